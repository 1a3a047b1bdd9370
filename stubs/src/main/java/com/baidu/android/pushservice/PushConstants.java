/*
 * Stand-in for the Baidu push SDK's PushConstants: the login type and the broadcast actions and
 * extras the stand-in push service sends to the app's PushMessageReceiver.
 */
package com.baidu.android.pushservice;

public class PushConstants {
    public static final int LOGIN_TYPE_API_KEY = 0;

    /** Result of a bind or unbind request (EXTRA_METHOD tells which). */
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    /** A pass-through message (EXTRA_MESSAGE, EXTRA_CUSTOM_CONTENT). */
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    /** The user tapped a notification (EXTRA_TITLE, EXTRA_DESCRIPTION, EXTRA_CUSTOM_CONTENT). */
    public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    public static final String EXTRA_METHOD = "method";
    public static final String METHOD_BIND = "method_bind";
    public static final String METHOD_UNBIND = "method_unbind";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
}
