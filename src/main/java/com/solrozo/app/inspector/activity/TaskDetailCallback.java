/*
 * Loads the task detail for TaskCurrentActivity. Success stores the task in the activity and in
 * NpApplication.currentTask, stops the loading animation and calls showTask. Failures also stop
 * the animation. A transport failure also shows a one-button error dialog, while a server error
 * leaves the message to the base handling.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpTaskDetail;

class TaskDetailCallback extends ApiCallback {
    final TaskCurrentActivity activity;

    TaskDetailCallback(TaskCurrentActivity activity,Context context,Class target) {
        super(context,target);
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException httpException,String msg) {
        super.onFailure(httpException,msg);
           this.activity.stopLoadingAnimation();
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(this.activity.getResources().getString(R.string.app_msg_http_error));
        dialogFragment.setLeftButton(new DialogButton(dialogFragment, this.activity.getString(R.string.app_btn_confirm), dialogFragment.dismissListener));
        android.support.v4.app.FragmentTransaction fragmentTransaction = this.activity.fragmentManager.beginTransaction();
        fragmentTransaction.add(dialogFragment, "");
        fragmentTransaction.commit();
    }

    protected void showDetail(HttpTaskDetail httpTaskDetail){
        super.onSuccess(httpTaskDetail);
        this.activity.task = httpTaskDetail.task;
        // The passenger list requests read the task id from NpApplication.currentTask, so this
        // assignment must happen before they load.
        NpApplication.currentTask = httpTaskDetail.task;
        this.activity.stopLoadingAnimation();
        this.activity.showTask();
    }

    @Override
    protected boolean handleError(Http http){
        return this.checkDetail((HttpTaskDetail)http);
    }

    @Override
    protected void onSuccess(Http http){
        this.showDetail((HttpTaskDetail)http);
    }

    /**
     * Stops the animation and then returns the base handler's result unchanged.
     */
    protected boolean checkDetail(HttpTaskDetail httpTaskDetail){
        this.activity.stopLoadingAnimation();
        return super.handleError(httpTaskDetail);
    }
}
