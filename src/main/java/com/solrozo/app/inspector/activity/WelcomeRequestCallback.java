/*
 * Callback for the system info request. Every path, whether success, network failure, failed
 * response or error response, sends message 0 to the welcome screen's handler, so the screen
 * always moves on. On success the reminder and customer phone are saved in Prefs first.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpRelatedInfo;
import com.solrozo.app.inspector.model.base.RelatedInfo;
import com.solrozo.app.inspector.util.Prefs;

/**
 * Keeps the system info that other screens read, then lets the welcome handler route; a failure
 * routes all the same.
 */
class WelcomeRequestCallback extends ApiCallback {
    final WelcomeActivity activity;

    WelcomeRequestCallback(WelcomeActivity activity, Context context, Class target) {
        super(context, target);
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onResponseFailure(ResponseInfo response) {
        super.onResponseFailure(response);
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    protected boolean handleError(Http response) {
        // Message 0 is sent before the base error handling runs.
        activity.handler.sendEmptyMessage(0);
        return super.handleError(response);
    }

    @Override
    protected void onSuccess(Http response) {
        onRelatedInfo((HttpRelatedInfo) response);
    }

    protected void onRelatedInfo(HttpRelatedInfo response) {
        super.onSuccess(response);
        RelatedInfo info = response.relatedInfo;
        // These Prefs keys are what other screens read; renaming them breaks those readers.
        Prefs.putString(activity.getApplicationContext(), "sys_tips", info.reminder);
        Prefs.putString(activity.getApplicationContext(), "sys_customtel", info.customMobile);
        // A null version keeps whatever versionName the activity already has.
        if (info.clientVersion != null) {
            activity.versionName = info.clientVersion;
        }
        // The message is sent last, after the Prefs writes and the version update, so the handler
        // sees the new values.
        activity.handler.sendEmptyMessage(0);
    }
}
