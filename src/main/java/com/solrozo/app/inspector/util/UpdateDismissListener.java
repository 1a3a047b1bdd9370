/*
 * Cancel button of the update dialog; it only closes the dialog and leaves the updater untouched,
 * so no download starts.
 */
package com.solrozo.app.inspector.util;

import android.app.AlertDialog;
import android.view.View;

class UpdateDismissListener implements View.OnClickListener {
    final AppUpdater updater;
    final AlertDialog  dialog;

    UpdateDismissListener(AppUpdater updater, AlertDialog dialog) {
        this.updater = updater;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
