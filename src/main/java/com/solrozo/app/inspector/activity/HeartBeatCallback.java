/*
 * Receives the heartbeat-interval response for OrderListFragment, logs the interval and hands the
 * returned heart settings to MainActivity through sendHeartBeatInterval. Failures and error
 * responses get only the base ApiCallback handling, so nothing in the fragment changes when the
 * request fails.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpHeartBeatInterval;

// ================heartbeat callback==========================
class HeartBeatCallback extends ApiCallback {
    final OrderListFragment fragment;

    HeartBeatCallback(OrderListFragment fragment, Context context, Class cls) {
        super(context, cls);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        super.onFailure(exception, msg);
    }

    @Override
    public void handleError(ResponseInfo info) {
        super.handleError(info);
    }

    protected void onHeartBeatInterval(HttpHeartBeatInterval heartBeatInterval) {
        super.onSuccess(heartBeatInterval);
        LogUtils.d("=============HeartBeatInterval = " + heartBeatInterval.heart.heartbeatInterval);
        fragment.mainActivity.sendHeartBeatInterval(heartBeatInterval.heart);
    }

    @Override
    protected void onSuccess(Http http) {
        // The cast assumes the callback was built with HttpHeartBeatInterval.class, as
        // requestHeartBeat does.
        onHeartBeatInterval((HttpHeartBeatInterval) http);
    }
}
