/*
 * Receives Baidu push service callbacks and turns a few of them into app state. A bind stores the
 * channel and user ids on NpApplication, reports them through AccountApi when a driver id is
 * known, and on errorCode 0 records the bind flag through PushUtils. An unbind with errorCode 0
 * clears that flag. A notification click opens an activity and hands any custom content to
 * subscribers as a sticky EventPush.
 */
package com.solrozo.app.inspector.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.lidroid.xutils.util.LogUtils;
import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.api.AccountApi;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.activity.MainActivity;
import com.solrozo.app.inspector.activity.WelcomeActivity;
import com.solrozo.app.inspector.model.event.EventPush;
import com.solrozo.lib.util.PushUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Baidu push callbacks. Most only log through LogUtils.d; binding, unbinding and notification clicks also
 * change app state.
 */
public class BDPushReceiver extends PushMessageReceiver {

    public static final String TAG = BDPushReceiver.class.getSimpleName();

    @Override
    public void onBind(Context context, int errorCode, String appId,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appId + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        LogUtils.d(responseString);
        // The ids are stored on NpApplication whatever errorCode is and whether or not a driver id
        // is set.
        NpApplication.pushChannelId = channelId;
        NpApplication.pushUserId = userId;
        // Null and -1L both mean there is no driver, and the upload is skipped. The null check has
        // to come first because the -1L comparison unboxes driverId, and && stops before that
        // unboxing when driverId is null.
        if(NpApplication.driverId != null && NpApplication.driverId != -1L) {
            // Sends the channel id and user id to the account API, with an ApiCallback built on
            // the receiver's context.
            AccountApi.addAppInfo(channelId, userId, new ApiCallback(context));
        }
        // 绑定成功，设置已绑定flag
        if (errorCode == 0) {
            PushUtils.setBind(context, true);
        }
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        LogUtils.d(responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        LogUtils.d(responseString);
    }

    /**
     * Pass-through messages are ignored; only notification arrival and clicks are acted on.
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
    }

    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContent) {
        LogUtils.d("=======onNotificationArrived");
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContent) {
        LogUtils.d("=======推送：" + customContent);

        // MainActivity.isActive picks the target: a live MainActivity is brought forward directly,
        // otherwise the app starts through WelcomeActivity. FLAG_ACTIVITY_NEW_TASK is required in
        // both branches because the activity is started from the application context rather than
        // from an activity.
        if (MainActivity.isActive) {
            Intent intent = new Intent();
            intent.setClass(context.getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        }else {
            Intent intent = new Intent();
            intent.setClass(context.getApplicationContext(), WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        }

        // A sticky post keeps the last EventPush in EventBus, so a subscriber that registers after
        // the activity has started still receives it. Null or empty custom content posts nothing,
        // but the activity is still opened.
        if (!TextUtils.isEmpty(customContent)) {
            LogUtils.d("=======推送：" + customContent);
            EventPush push = new EventPush(customContent);
            EventBus.getDefault().postSticky(push);
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        LogUtils.d(responseString);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        LogUtils.d(responseString);

        if (errorCode == 0) {
            // 解绑定成功，设置未绑定flag
            PushUtils.setBind(context, false);
        }

    }
}
