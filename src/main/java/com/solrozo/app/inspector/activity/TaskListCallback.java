/*
 * Applies the reply to TaskListActivity's task-list request. Success replaces items with the
 * returned tasks; a transport failure or an error reply sets items to null, which empties the
 * list. Each path stops the loading animation, notifies the adapter, ends the refresh and
 * load-more states and updates the refresh time.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpTaskList;

class TaskListCallback extends ApiCallback {
    final TaskListActivity activity;

    TaskListCallback(TaskListActivity activity, Context context, Class target) {
        super(context, target);
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        activity.stopLoadingAnimation();
        activity.items = null;
        activity.adapter.notifyDataSetChanged();
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.listView.updateRefreshTime();
    }

    @Override
    protected boolean handleError(Http response) {
        return processTaskList((HttpTaskList) response);
    }

    @Override
    protected void onSuccess(Http response) {
        onTaskListLoaded((HttpTaskList) response);
    }

    protected void onTaskListLoaded(HttpTaskList response) {
        super.onSuccess(response);
        activity.stopLoadingAnimation();
        if (activity.items != null) {
            // The old list is emptied in place, so any other holder of that same list object sees
            // it empty.
            activity.items.clear();
        }
        activity.items = response.tasks;
        activity.adapter.notifyDataSetChanged();
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.listView.updateRefreshTime();
    }

    protected boolean processTaskList(HttpTaskList response) {
        activity.stopLoadingAnimation();
        activity.items = null;
        activity.adapter.notifyDataSetChanged();
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.listView.updateRefreshTime();
        // Error replies empty the list first, then return the base class's result.
        return super.handleError(response);
    }

}
