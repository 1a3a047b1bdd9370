/*
 * Shows the bus of the task passed as the Parcelable "task" extra: the title joins the community
 * and attraction names, then bindBusInfo loads the bus image and fills the model, number and
 * registration labels, each prefixed by its caption string.
 */
package com.solrozo.app.inspector.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.util.ImageLoader;
import com.solrozo.app.inspector.model.base.TaskDetail;

public class TaskBusInfoActivity extends BaseActivity {
    private ImageView busImage;
    private TextView busModelText;
    private TextView busNoText;
    private TextView busRegistNoText;

    private TaskDetail task;

    private void bindBusInfo() {
        if (task != null) {
            ImageLoader.display(busImage, task.imageUrl);
            // Each label is its caption concatenated with a value, so a null field shows as the
            // text "null".
            busModelText.setText(getString(R.string.task_label_bus_type) + task.busModel);
            busNoText.setText(getString(R.string.task_label_bus_solrozo_no) + task.busNo);
            busRegistNoText.setText(getString(R.string.task_label_bus_no) + task.busRegistNo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_bus_info);

        // The extra is read before the views are found, and the title uses it at once.
        task = getIntent().getParcelableExtra("task");
        setTitleWithBack(task.communityName + "-" + task.attractionName, true);
        busImage = (ImageView) findViewById(R.id.iv_task_current);
        busModelText = (TextView) findViewById(R.id.tv_task_busmodel);
        busNoText = (TextView) findViewById(R.id.tv_task_busno);
        busRegistNoText = (TextView) findViewById(R.id.tv_task_busregisterno);

        bindBusInfo();
    }

}
