/*
 * Stand-in for the Baidu push SDK's PushManager: there is no push server, so startWork binds at
 * once and tells the app through a RECEIVE broadcast (method_bind, error 0) sent to the app's own
 * package. The user and channel ids come from an install id kept in the preferences file
 * "baidu_push" (key "install_id"), so they stay the same for one install. stopWork answers with
 * method_unbind.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final String PREFS_NAME = "baidu_push";
    private static final String KEY_INSTALL_ID = "install_id";

    public static void startWork(Context context, int loginType, String apiKey) {
        UUID installId = installId(context);
        Intent intent = resultIntent(context, PushConstants.METHOD_BIND);
        intent.putExtra(PushConstants.EXTRA_APP_ID, apiKey);
        intent.putExtra(PushConstants.EXTRA_USER_ID, Long.toString(installId.getMostSignificantBits() & Long.MAX_VALUE));
        intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, Long.toString(installId.getLeastSignificantBits() & Long.MAX_VALUE));
        context.sendBroadcast(intent);
    }

    public static void stopWork(Context context) {
        context.sendBroadcast(resultIntent(context, PushConstants.METHOD_UNBIND));
    }

    private static Intent resultIntent(Context context, String method) {
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConstants.EXTRA_METHOD, method);
        intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
        intent.putExtra(PushConstants.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        return intent;
    }

    private static UUID installId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_INSTALL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_INSTALL_ID, id).apply();
        }
        return UUID.fromString(id);
    }
}
