/*
 * Checks for and installs app updates. checkVersion reads the installed versionName and sends a
 * version request. Its VersionCheckCallback compares that with the server's version and calls
 * showUpdateDialog when the server's is newer. Confirming the dialog calls downloadApk, which
 * queues the file with the system DownloadManager and records its path in apkFile. The
 * DownloadCompleteReceiver registered in the constructor then opens that file, so it must stay
 * registered until the download ends, with unregisterReceiver called once the updater is no longer
 * needed.
 */
package com.solrozo.app.inspector.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.AccountApi;
import com.solrozo.app.inspector.model.HttpVersionInfo;

import java.io.File;

public class AppUpdater {
    private DownloadManager      downloadManager;
    private DownloadCompleteReceiver receiver;

    /**
     * Set by downloadApk and read by DownloadCompleteReceiver; it stays null until a download is
     * queued, and while null the receiver ignores completion broadcasts.
     */
    File         apkFile;
    Context context;

    public AppUpdater(Context context) {
        this.context = context;
        receiver = new DownloadCompleteReceiver(this);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        this.context.registerReceiver(receiver, filter);
    }

    @SuppressLint("NewApi")
    final void downloadApk(String url) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(context.getResources().getString(R.string.person_label_version_notify_title));
        request.setDescription(context.getResources().getString(R.string.person_label_version_notify_desc));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        File downloadDir = new File(AppInfoUtil.getCachePath(context) + File.separator + "apk");

        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        AppInfoUtil.prepareDir(downloadDir);

        // The timestamp in the name gives each download its own file, so a second update never
        // writes over an earlier one.
        apkFile = new File(downloadDir, "solrozo" + System.currentTimeMillis() + ".apk");

        request.setDestinationUri(Uri.fromFile(apkFile));
        downloadManager.enqueue(request);
    }

    public void checkVersion(String latestVersion) {

        // latestVersion is not compared here; the callback only saves it when the server reports a
        // newer version.
        String currentVersion = AppInfoUtil.getPackageInfo(context).versionName;

        AccountApi.checkVersion(new VersionCheckCallback(this, context, HttpVersionInfo.class, currentVersion, latestVersion));
    }

    public void showUpdateDialog(final String url, String description) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View alertView = LayoutInflater.from(context).inflate(R.layout.view_alert_tip2, null);
        Button confirmButton = (Button) alertView.findViewById(R.id.btn_app_alert_confirm);
        confirmButton.setText(context.getString(R.string.app_btn_update));

        Button cancelButton = (Button) alertView.findViewById(R.id.btn_app_alert_cancel);

        TextView msgView = (TextView) alertView.findViewById(R.id.tv_app_alert_msg);

        // Falls back to the default message when no description is given, including the empty
        // string that VersionCheckCallback passes.
        if (TextUtils.isEmpty(description)) {
            msgView.setText(context.getResources().getString(R.string.person_msg_version_check_success));
        } else {
            msgView.setText(description);
        }

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        confirmButton.setOnClickListener(new UpdateConfirmListener(this, url, alertDialog));

        cancelButton.setOnClickListener(new UpdateDismissListener(this, alertDialog));

        // The custom layout is set after show() because an AlertDialog installs its own content
        // when first shown, which would replace a view set earlier.
        alertDialog.setContentView(alertView);
    }

    public boolean unregisterReceiver() {
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver);
            return true;
        }
        return false;
    }

    /**
     * Compares dot-separated numeric versions segment by segment over the shorter length. 1.2.10
     * against 1.2.9 returns true at the third segment because 10 > 9, and 2.0 against 2.0.0
     * returns false. A null on either side gives false, and a non-numeric segment makes
     * Integer.parseInt throw NumberFormatException.
     */
    public boolean isNewerVersion(String recentVersion, String baseVersion) {
        if (recentVersion == null || baseVersion == null) {
            return false;
        }
        String[] rcntSegs = recentVersion.split("\\.");
        String[] currSegs = baseVersion.split("\\.");

        int len = (rcntSegs.length > currSegs.length) ? currSegs.length : rcntSegs.length;

        for (int i = 0; i < len; i++) {
            int recent = Integer.parseInt(rcntSegs[i]);
            int base = Integer.parseInt(currSegs[i]);
            if (recent > base) {
                return true;
            } else if (recent < base) {
                return false;
            }
        }
        // Parts beyond the second version count against 0, so 1.0.1 is newer than 1.0.
        for (int i = len; i < rcntSegs.length; i++) {
            if (Integer.parseInt(rcntSegs[i]) > 0) {
                return true;
            }
        }

        return false;
    }
}
