/*
 * Handles the reply to a station pull-out request from TaskStationActivity. On success it shows a
 * short centered toast confirming the pull-out and calls loadTaskDetail so the activity shows the
 * new station state. A failure gets only the base class handling.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;

class PulloutStationCallback extends ApiCallback {
    final TaskStationActivity activity;

    PulloutStationCallback(TaskStationActivity activity, Context context, Class target) {
        super(context, target);
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    protected void onSuccess(Http response) {
        super.onSuccess(response);

        Toast toast = Toast.makeText(activity, activity.getString(R.string.task_msg_pullout_station), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        activity.loadTaskDetail();
    }

}
