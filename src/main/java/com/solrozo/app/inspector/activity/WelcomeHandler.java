/*
 * Handles a message for WelcomeActivity. It creates the activity's AppUpdater and adds a
 * "newVersion" extra when both version checks pass. It then starts MainActivity if the app reports
 * a login, or LoginActivity otherwise, and finishes the welcome screen.
 */
package com.solrozo.app.inspector.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.solrozo.app.inspector.util.AppInfoUtil;
import com.solrozo.app.inspector.util.AppUpdater;
import com.solrozo.app.inspector.util.Prefs;

class WelcomeHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.appUpdater = new AppUpdater(activity);
        Intent intent = new Intent();
        String currentVersion = AppInfoUtil.getPackageInfo(activity).versionName;
        String newVersion = Prefs.getString(activity.getApplicationContext(), "sys_new_version","1.0.0");
        //判断是否是最新的版本
        if(activity.appUpdater.isNewerVersion(activity.versionName,newVersion) && activity.appUpdater.isNewerVersion(activity.versionName,currentVersion) ){
            intent.putExtra("newVersion",activity.versionName);
        }

        if (activity.app.isLoggedIn()) {
            intent.setClass(activity.getApplicationContext(), MainActivity.class);
        } else {
            intent.setClass(activity.getApplicationContext(), LoginActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
