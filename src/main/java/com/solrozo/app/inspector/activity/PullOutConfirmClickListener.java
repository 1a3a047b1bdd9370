/*
 * Confirm action for the pull-out dialog of TaskStationActivity.
 */
package com.solrozo.app.inspector.activity;

import android.view.View;

/**
 * Pulls the activity out of the station before closing the dialog.
 */
class PullOutConfirmClickListener implements View.OnClickListener {
    final TaskStationActivity activity;
    final MessageDialogFragment dialog;
    PullOutConfirmClickListener(TaskStationActivity activity,MessageDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The pull-out runs before the dialog is dismissed.
        activity.pullOutStation();
        dialog.dismiss();
    }
}
