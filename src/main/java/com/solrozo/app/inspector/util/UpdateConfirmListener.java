/*
 * Confirm button of the update dialog: starts the APK download for the stored URL through the
 * updater, then closes the dialog.
 */
package com.solrozo.app.inspector.util;

import android.app.AlertDialog;
import android.view.View;

class UpdateConfirmListener implements View.OnClickListener {
    final AppUpdater updater;
    final String       url;
    final AlertDialog  dialog;

    UpdateConfirmListener(AppUpdater updater, String url, AlertDialog dialog) {
        this.updater = updater;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        updater.downloadApk(url);
        dialog.dismiss();
    }
}
