/*
 * Return-trip inspection screen. onCreate builds a ViewPager backed by InspectPagerAdapter, with a
 * ViewPagerIndicator starting at tab 0, and keeps tabTitles and fragmentManager as package-private
 * fields. As an InspectCountListener it receives counts through updateCount and writes them into
 * the yes and no labels. onViewClick either asks the server for the inspected return passengers or
 * opens the scanner.
 */
package com.solrozo.app.inspector.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.DriverApi;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpTaskPassengerList;
import com.solrozo.app.inspector.model.base.Passenger;
import com.solrozo.app.inspector.view.ViewPagerIndicator;
import com.solrozo.app.inspector.zxing.CaptureActivity;

public class TaskBackInspectActivity extends BaseActivity implements InspectCountListener {
    private TextView yesText;
    private TextView noText;

    /**
     * Shared mutable statics that both start at -5; nothing in this class reads or changes them.
     */
    public static int statusYes = -5;
    public static int statusNo = -5;
    FragmentManager fragmentManager;
    String[] tabTitles;

    /**
     * Reports the return pull-out of NpApplication.currentTask to the server, with
     * TaskBackCompleteCallback handling the plain Http reply; currentTask must be set before this
     * is called.
     */
    final void returnPullOut() {
        DriverApi.returnPullOut(NpApplication.currentTask.taskId, new TaskBackCompleteCallback(this, this, Http.class));
    }

    /**
     * Only STATUS_BACK and STATUS_INSPECTED update a label; any other id is ignored.
     */
    @Override
    public void updateCount(int statusId, int count) {
        // Label text is the status caption, a line break, then the count, and the colour span
        // starts at the caption length, e.g. caption "abc" with count 12 gives "abc\n12" and
        // colours indexes 3 to 6, the newline and digits.
        if (statusId == Passenger.STATUS_BACK) {
            String yesString = getString(R.string.task_label_inspector_status_yes);
            SpannableString spanYes = new SpannableString(yesString + "\n" + count);
            spanYes.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_d)), yesString.length(), spanYes.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            yesText.setText(spanYes);
        } else if (statusId == Passenger.STATUS_INSPECTED) {
            String noString = getString(R.string.task_label_inspector_status_no);
            SpannableString spanNo = new SpannableString(noString + "\n" + count);
            spanNo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_d)), noString.length(), spanNo.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            noText.setText(spanNo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_back_inspect);
        setTitleWithBack(getString(R.string.app_title_task_back_inspect), true);

        fragmentManager = getSupportFragmentManager();
        tabTitles = getResources().getStringArray(R.array.task_label_back_inspect_tab);

        yesText = (TextView) findViewById(R.id.tv_task_back_inspect_yes);
        noText = (TextView) findViewById(R.id.tv_task_back_inspect_no);

        // The adapter gets this activity as its listener source and the support fragment manager;
        // the indicator selects page 0.
        InspectPagerAdapter adapter = new InspectPagerAdapter(this, getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.vp_task_back_inspect);
        pager.setAdapter(adapter);

        ViewPagerIndicator indicator = (ViewPagerIndicator) findViewById(R.id.vpi_back_inspect);
        indicator.setViewPager(pager, 0);
    }

    /**
     * btn_inspect opens the scanner with stage 1, where TaskStationActivity passes stage 0.
     * btn_pull_out_station requests the return passengers of STATUS_INSPECTED.
     */
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pull_out_station:
                // Uses the current task id; TaskBackPassengerCallback receives the reply parsed as
                // HttpTaskPassengerList.
                DriverApi.getReturnPassengers(NpApplication.currentTask.taskId, Passenger.STATUS_INSPECTED, new TaskBackPassengerCallback(this, this, HttpTaskPassengerList.class));
                break;
            case R.id.btn_inspect:
                Intent intent = new Intent();
                intent.setClass(this, CaptureActivity.class);
                intent.setAction("com.google.zxing.client.android.SCAN");
                // The flag extra is 0 here, as in TaskStationActivity; only the stage differs.
                intent.putExtra("stage", 1);
                intent.putExtra("flag", 0);
                startActivity(intent);
                break;
        }
    }
}
