package com.solrozo.app.inspector.activity;

import android.view.View;

/**
 * Confirm button of the update offer. Requests the APK download through the fragment, then closes
 * the dialog.
 */
class DownloadClickListener implements View.OnClickListener {
    final VersionCheckCallback versionCallback;
    final String url;
    final MessageDialogFragment dialog;

    DownloadClickListener(VersionCheckCallback value1,String value2,MessageDialogFragment value3) {
        this.versionCallback = value1;
        this.url = value2;
        this.dialog = value3;
    }

    @Override
    public void onClick(View view) {
        this.versionCallback.activity.downloadApk(this.url);
        this.dialog.dismiss();
    }
}
