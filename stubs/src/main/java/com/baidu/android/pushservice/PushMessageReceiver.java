/*
 * Stand-in for the Baidu push SDK's PushMessageReceiver: a broadcast receiver that hands the push
 * broadcasts (see PushConstants) to the callbacks below. The tag callbacks and
 * onNotificationArrived are never called by the stand-in service.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (PushConstants.ACTION_RECEIVE.equals(action)) {
            String method = intent.getStringExtra(PushConstants.EXTRA_METHOD);
            int errorCode = intent.getIntExtra(PushConstants.EXTRA_ERROR_CODE, -1);
            String requestId = intent.getStringExtra(PushConstants.EXTRA_REQUEST_ID);
            if (PushConstants.METHOD_BIND.equals(method)) {
                onBind(context, errorCode, intent.getStringExtra(PushConstants.EXTRA_APP_ID),
                        intent.getStringExtra(PushConstants.EXTRA_USER_ID),
                        intent.getStringExtra(PushConstants.EXTRA_CHANNEL_ID), requestId);
            } else if (PushConstants.METHOD_UNBIND.equals(method)) {
                onUnbind(context, errorCode, requestId);
            }
        } else if (PushConstants.ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra(PushConstants.EXTRA_MESSAGE),
                    intent.getStringExtra(PushConstants.EXTRA_CUSTOM_CONTENT));
        } else if (PushConstants.ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra(PushConstants.EXTRA_TITLE),
                    intent.getStringExtra(PushConstants.EXTRA_DESCRIPTION),
                    intent.getStringExtra(PushConstants.EXTRA_CUSTOM_CONTENT));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appId,
                                String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode,
                                   List<String> sucessTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode,
                                   List<String> sucessTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title,
                                               String description, String customContent);

    public abstract void onNotificationClicked(Context context, String title,
                                               String description, String customContent);
}
