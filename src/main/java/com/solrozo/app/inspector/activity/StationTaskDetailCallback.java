/*
 * Callback for the task detail request of the station screen. On success it stores the task on the
 * activity and in NpApplication and posts it on the EventBus. A network failure or a failed
 * response closes the screen.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpTaskDetail;
import com.solrozo.app.inspector.model.event.EventTask;

import de.greenrobot.event.EventBus;

/**
 * Loads the task detail for the station screen; a network or response failure closes the activity.
 */
class StationTaskDetailCallback extends ApiCallback {
    final TaskStationActivity activity;

    StationTaskDetailCallback(TaskStationActivity activity, Context context, Class target) {
        super(context, target);
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);

        // The screen closes after the base handling has run.
        activity.finish();
    }

    @Override
    public void onResponseFailure(ResponseInfo response) {
        super.onResponseFailure(response);
        // A failed response also closes the screen, after the base handling.
        activity.finish();
    }

    @Override
    protected void onSuccess(Http response) {
        onDetailLoaded((HttpTaskDetail) response);
    }

    protected void onDetailLoaded(HttpTaskDetail response) {
        super.onSuccess(response);
        // The task is stored on the activity before posting. The sticky post lets subscribers that
        // register later still get the latest EventTask.
        activity.task = response.task;
        // The task is also stored process-wide, so other screens can read the current task.
        NpApplication.currentTask = response.task;
        EventTask task = new EventTask();
        task.task = activity.task;
        EventBus.getDefault().postSticky(task);// 发送任务信息
    }
}
