/*
 * Checks the passenger list before leaving the station. The response decides whether
 * TaskBackInspectActivity's returnPullOut runs at once or only after the user confirms in a
 * dialog. Server errors go straight to the base handling with no extra UI.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;

import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpTaskPassengerList;

class TaskBackPassengerCallback extends ApiCallback {
    final TaskBackInspectActivity activity;
    TaskBackPassengerCallback(TaskBackInspectActivity activity, Context context , Class target) {
        super(context,target);
        this.activity = activity;
    }

    protected void showExitConfirm(HttpTaskPassengerList httpTaskPassengerList) {
        super.onSuccess(httpTaskPassengerList);

        // A non-empty list asks for confirmation, and its confirm button calls returnPullOut.
        // A null or empty list calls it at once. Cancel only closes the dialog.
        if(httpTaskPassengerList.passengers != null && httpTaskPassengerList.passengers.size() > 0) {
            // The dialog text is a literal string, not a resource.
            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance("确认出站");
            dialogFragment.setLeftButton(new DialogButton(dialogFragment, this.activity.getString(R.string.app_btn_cancel), dialogFragment.dismissListener));
            // The confirm listener gets this callback and the dialog, so one click calls
            // returnPullOut and then dismisses the dialog.
            dialogFragment.setRightButton(new DialogButton(dialogFragment, this.activity.getString(R.string.app_btn_confirm), new ExitConfirmClickListener(this,dialogFragment)));
            android.support.v4.app.FragmentTransaction fragmentTransaction = this.activity.fragmentManager.beginTransaction();
            fragmentTransaction.add(dialogFragment, "");
            fragmentTransaction.commit();
        }
        else {
            this.activity.returnPullOut();
        }
    }

    @Override
    protected boolean handleError(Http http){
        return checkPassengers((HttpTaskPassengerList)http);
    }

    @Override
    protected void onSuccess(Http http){
        this.showExitConfirm((HttpTaskPassengerList)http);
    }

    /**
     * Adds nothing to the base error handling; it only narrows the response type.
     */
    protected boolean checkPassengers(HttpTaskPassengerList httpTaskPassengerList){
        return super.handleError(httpTaskPassengerList);
    }
}
