/*
 * Handles the confirm button of the exit confirmation dialog: it calls returnPullOut on the
 * task-back activity reached through the callback, then dismisses the dialog.
 */
package com.solrozo.app.inspector.activity;

import android.view.View;

class ExitConfirmClickListener implements View.OnClickListener {
    final TaskBackPassengerCallback callback;
    final MessageDialogFragment dialog;

    ExitConfirmClickListener(TaskBackPassengerCallback callback,MessageDialogFragment dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.callback.activity.returnPullOut();
        this.dialog.dismiss();
    }
}
