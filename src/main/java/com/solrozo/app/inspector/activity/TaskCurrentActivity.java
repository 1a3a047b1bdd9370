/*
 * Current task screen. onCreate turns the "taskid" extra into taskId, starts the loading
 * animation, requests the task detail and registers for sticky EventBus events. The task itself
 * arrives in onEventMainThread and fills the title, image and name. The handlers then branch on
 * the task: group-buying tasks open the league station and inspection screens, others start the
 * journey on the server or open the normal back inspection screen. The navigation, trip and bus
 * views pass the task on.
 */
package com.solrozo.app.inspector.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.DriverApi;
import com.solrozo.app.inspector.model.base.TaskSummary;
import com.solrozo.app.inspector.util.ImageLoader;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpTaskDetail;
import com.solrozo.app.inspector.model.base.TaskDetail;
import com.solrozo.app.inspector.model.event.EventTask;

import de.greenrobot.event.EventBus;

public class TaskCurrentActivity extends BaseActivity implements View.OnClickListener {
    private ScrollView contentScroll;
    private ImageView attractionImage;
    private ImageView loadingImage;
    private TextView nameText;
    private LinearLayout navigateLayout;
    TaskDetail task;

    /**
     * Background drawable of loadingImage; loadTaskDetail starts it and stopLoadingAnimation stops
     * it.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * Null when the intent carries no "taskid", which the -1 default marks.
     */
    private Long taskId;

    private void loadTaskDetail() {
        loadingAnimation.start();
        // TaskDetailCallback receives the reply; within this class the task field is only set by
        // onEventMainThread.
        DriverApi.getTaskDetail(taskId, new TaskDetailCallback(this, this, HttpTaskDetail.class));
    }

    /**
     * Package-private so other classes in the package can refresh the view; with no task it does
     * nothing.
     */
    final void showTask() {
        if (task != null) {
            setTitleWithBack(task.attractionName, true);
            ImageLoader.display(attractionImage, task.imageUrl);
            nameText.setText(task.attractionName);

        }
    }

    /**
     * When isGroupBuying is FLAG_GROUP, TaskLeagueStationActivity opens locally. Any other value calls
     * startJourney with the task id instead.
     */
    private void goToStation() {
        if (task.isGroupBuying == TaskSummary.FLAG_GROUP) {
            Intent intent = new Intent();
            intent.setClass(this, TaskLeagueStationActivity.class);
            startActivity(intent);
        } else {
            // ToStationListCallback receives the server reply as a plain Http result.
            DriverApi.startJourney(task.taskId, new ToStationListCallback(this, this, Http.class));
        }
    }

    /**
     * Acts only while the loading image is visible, so later calls do nothing; the first call
     * swaps the loading image for the content scroll view.
     */
    final void stopLoadingAnimation() {
        if (loadingImage.getVisibility() == View.VISIBLE) {
            if (loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
            loadingImage.setVisibility(View.GONE);
            contentScroll.setVisibility(View.VISIBLE);
        }
    }

    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_task_station:
                goToStation();
                break;
            case R.id.btn_task_back_inspect:
                Intent intent = new Intent();
                // Uses the same group-buying test as goToStation to choose between the league and
                // normal back inspection screens.
                intent.setClass(this, task.isGroupBuying == TaskSummary.FLAG_GROUP ? TaskLeagueBackInspectActivity.class : TaskBackInspectActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Switching on a null Integer would throw on unboxing, so a null status is first
        // overwritten with 5 on the task object itself.
        if (task.status == null) {
            task.status = 5;
        }

        // Only TASK_STATUS_STRAT leads anywhere; every other status is ignored.
        switch (task.status) {
            case TaskDetail.TASK_STATUS_STRAT:
                goToStation();
                break;
            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_current);
        setTitleWithBack("", true);

        taskId = getIntent().getLongExtra("taskid", -1);
        if (taskId == -1) {
            taskId = null;
        }

        attractionImage = (ImageView) findViewById(R.id.iv_task_current);
        nameText = (TextView) findViewById(R.id.tv_task_name);
        navigateLayout = (LinearLayout) findViewById(R.id.ll_task_navigate);
        contentScroll = (ScrollView) findViewById(R.id.sc_task_current);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();

        loadTaskDetail();
        // registerSticky delivers the last posted sticky EventTask straight away, so a task can
        // show before the new detail request returns.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventTask event) {
        // Events without a task are ignored, keeping any task already shown.
        if (event.task != null) {
            task = event.task;
            showTask();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onViewClick(View v) {
        // Taps are ignored until a task has arrived; each target activity receives the task as the
        // "task" Parcelable extra.
        if (task != null) {
            switch (v.getId()) {
                case R.id.ll_task_navigate:
                    Intent intentNavi = new Intent();
                    intentNavi.putExtra("task", task);
                    intentNavi.setClass(this, NavigateActivity.class);
                    startActivity(intentNavi);
                    break;
                case R.id.tv_task_trip:
                    Intent intentTrip = new Intent();
                    intentTrip.putExtra("task", task);
                    intentTrip.setClass(this, TaskTripInfoActivity.class);
                    startActivity(intentTrip);
                    break;
                case R.id.tv_task_bus:
                    Intent intent = new Intent();
                    intent.putExtra("task", task);
                    intent.setClass(this, TaskBusInfoActivity.class);
                    startActivity(intent);
                    break;
                default: break;
            }
        }

    }
}
