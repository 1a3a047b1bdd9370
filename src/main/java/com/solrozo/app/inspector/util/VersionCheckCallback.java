/*
 * Handles the version-check response for AppUpdater. It compares the server's version with the
 * installed one. When the server's is newer, it shows the update dialog with the download URL and
 * saves latestVersion under sys_new_version in Prefs.
 */
package com.solrozo.app.inspector.util;

import android.content.Context;

import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpVersionInfo;

class VersionCheckCallback extends ApiCallback {
    final AppUpdater updater;
    final String       currentVersion;
    final String       latestVersion;

    VersionCheckCallback(AppUpdater updater, Context context, Class cls, String currentVersion, String latestVersion) {
        super(context, cls);

        this.updater = updater;
        this.currentVersion = currentVersion;
        this.latestVersion = latestVersion;
    }

    public void onVersionInfo(HttpVersionInfo versionInfo) {
        super.onSuccess(versionInfo);

        if (updater.isNewerVersion(versionInfo.versionInfo.version, currentVersion)) {
            // The empty description makes the dialog show its default message.
            updater.showUpdateDialog(versionInfo.versionInfo.downLoadUrl, "");
            Prefs.putString(updater.context.getApplicationContext(), "sys_new_version", latestVersion);
        }
    }

    @Override
    public void onSuccess(Http http) {
        onVersionInfo((HttpVersionInfo) http);
    }
}
