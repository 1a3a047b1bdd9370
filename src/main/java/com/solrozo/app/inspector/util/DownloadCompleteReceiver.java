/*
 * Starts the package installer for the APK that AppUpdater downloaded, once a download-complete
 * broadcast arrives after a file has been queued. The install intent carries
 * FLAG_ACTIVITY_NEW_TASK because it is started from the updater's stored Context, which need not
 * be an Activity.
 */
package com.solrozo.app.inspector.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    final AppUpdater updater;

    public DownloadCompleteReceiver(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onReceive(Context context, Intent i) {

        if (i.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE) && updater.apkFile != null) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(updater.apkFile), "application/vnd.android.package-archive");
            install.addCategory(Intent.CATEGORY_DEFAULT);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            updater.context.startActivity(install);
        }
    }
}
