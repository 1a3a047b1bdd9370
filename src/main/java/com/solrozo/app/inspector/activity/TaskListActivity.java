/*
 * Pull-to-refresh task list that shows current or history tasks, depending on the "flag" extra.
 * onCreate wires the list, its empty view, the refresh listener and TaskListAdapter, sets the
 * title from the flag and calls startLoading, which shows the loading animation and sends the
 * request. One TaskListCallback instance serves the initial load and every reload. Tapping a task
 * opens TaskTripInfoActivity with the row id.
 */
package com.solrozo.app.inspector.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lidroid.xutils.util.LogUtils;
import com.solrozo.app.inspector.Flags;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.api.DriverApi;
import com.solrozo.app.inspector.model.HttpTaskList;
import com.solrozo.app.inspector.model.base.TaskSummary;
import com.solrozo.lib.base.ui.widget.ptrlistview.NpPullToRefreshListView;

import java.util.List;

public class TaskListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    List<TaskSummary> items;
    NpPullToRefreshListView listView;
    TaskListAdapter adapter;

    int flag;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
    private FrameLayout contentLayout;
    private View emptyView;

    private void startLoading() {
        loadingImage.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        loadTasks();
    }

    /**
     * Acts only while the loading image is visible, so it can run after every load; the first call
     * swaps the image for the content layout.
     */
    final void stopLoadingAnimation() {
        if (loadingImage.getVisibility() == View.VISIBLE) {
            if (loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
            loadingImage.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built once during field initialisation, before onCreate runs, and reused by every loadTasks
     * call.
     */
    private ApiCallback requestCallback = new TaskListCallback(this, this, HttpTaskList.class);

    /**
     * Package-private reload that skips the loading animation, unlike startLoading.
     */
    final void reloadTasks() {
        loadTasks();
    }

    private void loadTasks() {
        LogUtils.d("======flag:" + flag);
        if (flag == Flags.TASK_LIST_CURRENT) {
            DriverApi.listTasks(requestCallback);
        } else if (flag == Flags.TASK_LIST_HISTORY) {
            DriverApi.listHistoryTasks(requestCallback);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        listView = (NpPullToRefreshListView) findViewById(R.id.ptrlv);
        emptyView = findViewById(R.id.fl_empty);
        contentLayout = (FrameLayout) findViewById(R.id.fl_content);
        // Defaults to TASK_LIST_CURRENT. A value other than TASK_LIST_CURRENT or TASK_LIST_HISTORY sets no title and sends
        // no request.
        flag = getIntent().getIntExtra("flag", Flags.TASK_LIST_CURRENT);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();

        listView.setEmptyView(emptyView);
        listView.setOnListViewListener(new TaskListRefreshListener(this));
        adapter = new TaskListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        if (flag == Flags.TASK_LIST_CURRENT) {
            setTitleWithBack(getString(R.string.app_title_task), true);
        } else if (flag == Flags.TASK_LIST_HISTORY) {
            setTitleWithBack(getString(R.string.app_title_task_history), true);
        }

        startLoading();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped, so rows from position 1 open a task; the id passed on is the
        // adapter's row id.
        if (position >= 1) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), TaskTripInfoActivity.class);
            intent.putExtra("taskid", id);
            startActivity(intent);
        }
    }
}
