/*
 * Handles the confirm button of the update dialog. It asks the person fragment to download the
 * package at the url taken from the version check response, then closes the dialog.
 */
package com.solrozo.app.inspector.activity;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final VersionCheckCallback versionCallback;
    final String url;
    final MessageDialogFragment dialog;

    DownloadClickListener(VersionCheckCallback versionCallback,String url,MessageDialogFragment dialog) {
        this.versionCallback = versionCallback;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.versionCallback.fragment.downloadApk(this.url);
        this.dialog.dismiss();
    }
}
