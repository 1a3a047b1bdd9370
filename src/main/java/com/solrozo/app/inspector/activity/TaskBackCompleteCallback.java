/*
 * A successful completion request marks the current task as returning and closes
 * TaskBackInspectActivity. Errors and failures use only the base handling.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;

import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.base.TaskDetail;

class TaskBackCompleteCallback extends ApiCallback {
    final TaskBackInspectActivity activity;
    TaskBackCompleteCallback(TaskBackInspectActivity activity,Context context,Class target) {
        super(context,target);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Http http){
        super.onSuccess(http);

        // Status becomes TASK_STATUS_RETURNING only when a current task exists. The activity finishes either way.
        if(NpApplication.currentTask != null) {
            // This changes the task object held in the static NpApplication.currentTask, which
            // other screens read.
            NpApplication.currentTask.status = TaskDetail.TASK_STATUS_RETURNING;
        }

        this.activity.finish();
    }
}
