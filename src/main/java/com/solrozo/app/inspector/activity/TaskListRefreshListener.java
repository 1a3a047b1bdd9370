/*
 * Connects TaskListActivity's pull-to-refresh list to its reload. Pulling down calls reloadTasks;
 * the load-more callback does nothing here.
 */
package com.solrozo.app.inspector.activity;

import com.lidroid.xutils.util.LogUtils;
import com.solrozo.lib.base.ui.widget.ptrlistview.NpPullToRefreshListView;
import com.solrozo.lib.base.ui.widget.ptrlistview.OnPullRefreshListener;

class TaskListRefreshListener implements OnPullRefreshListener {
    final TaskListActivity activity;

    TaskListRefreshListener(TaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(NpPullToRefreshListView refreshView) {
    }

    @Override
    public void onRefresh(NpPullToRefreshListView refreshView) {
        LogUtils.d("======onRefresh========");
        activity.reloadTasks();
    }
}
