/*
 * After a successful request, opens TaskStationListActivity and passes the activity's current task
 * as the task extra. A transport failure shows a one-button error dialog instead. Server errors
 * use only the base handling.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;

class ToStationListCallback extends ApiCallback {
    final TaskCurrentActivity activity;

    ToStationListCallback(TaskCurrentActivity activity, Context context,Class cls) {
        super(context,cls);
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException httpException,String msg) {
        super.onFailure(httpException,msg);
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(this.activity.getResources().getString(R.string.app_msg_http_error));
        dialogFragment.setLeftButton(new DialogButton(dialogFragment, this.activity.getString(R.string.app_btn_confirm), dialogFragment.dismissListener));
        android.support.v4.app.FragmentTransaction fragmentTransaction = this.activity.fragmentManager.beginTransaction();
        fragmentTransaction.add(dialogFragment, "");
        fragmentTransaction.commit();
    }

    @Override
    protected void onSuccess(Http http){
        super.onSuccess(http);
        Intent intent = new Intent();
        // The task must be Serializable or Parcelable for putExtra to accept it.
        intent.putExtra("task", this.activity.task);
        // The explicit class target opens this one screen, with the activity as the context.
        intent.setClass(activity, TaskStationListActivity.class);
        activity.startActivity(intent);
    }
}
