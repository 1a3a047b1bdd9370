/*
 * Handles the reply to the current-task request sent by TaskCurrentFragment.loadTask, storing the
 * loaded task in the fragment's task field. A transport failure, an error reply and a success each
 * stop the fragment's loading animation and call refreshView.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpTaskSummary;

class CurrentTaskCallback extends ApiCallback {
    final TaskCurrentFragment fragment;

    CurrentTaskCallback(TaskCurrentFragment fragment, Context context, Class target) {
        super(context, target);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        fragment.stopLoadingAnimation();
        fragment.refreshView();
    }

    @Override
    public void onResponseFailure(ResponseInfo response) {
        super.onResponseFailure(response);
    }

    @Override
    protected boolean handleError(Http response) {
        return processSummary((HttpTaskSummary) response);
    }

    @Override
    protected void onSuccess(Http response) {
        onTaskLoaded((HttpTaskSummary) response);
    }

    protected void onTaskLoaded(HttpTaskSummary response) {
        super.onSuccess(response);
        // Clears the old task first, so a reply whose task has a null taskId leaves task null and
        // refreshView shows the empty view instead of the previous task.
        fragment.task = null;
        if (response.task.taskId != null) {
            fragment.task = response.task;
        }
        fragment.stopLoadingAnimation();
        fragment.refreshView();
    }

    protected boolean processSummary(HttpTaskSummary response) {
        fragment.stopLoadingAnimation();
        fragment.refreshView();
        // Redraws with whatever task the fragment already holds, then returns the base class's
        // result for the error.
        return super.handleError(response);
    }


}
