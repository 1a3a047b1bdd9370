/*
 * Callback for the login request. On success it stores the token and driver id, binds any push ids
 * already received, opens MainActivity and closes the login screen. Every path hides the loading
 * dialog.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.AccountApi;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpLogin;

/**
 * Stores the session and opens the main screen; a refused login or a failure stays on the login
 * screen.
 */
class LoginRequestCallback extends ApiCallback {
    final LoginActivity activity;

    LoginRequestCallback(LoginActivity activity, Context context, Class target) {
        super(context, target);
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        activity.hideLoading();
    }

    /**
     * This does not call super.handleError, unlike OrderCommitCallback. It shows its own failure
     * toast and returns true.
     */
    @Override
    protected boolean handleError(Http response) {
        activity.hideLoading();
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.login_msg_fail), Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    protected void onSuccess(Http response) {
        // The cast needs the response to be an HttpLogin, so this callback must be built with a
        // target that produces one.
        onLogin((HttpLogin) response);
    }

    protected void onLogin(HttpLogin response) {
        super.onSuccess(response);
        activity.hideLoading();
        // The session is saved before addAppInfo, because that request stores the push ids for the
        // logged-in driver.
        NpApplication.saveSession(activity.getApplicationContext(), response.token, response.driverId);
        // The push bind may have come before anyone was logged in.
        if (NpApplication.pushChannelId != null || NpApplication.pushUserId != null) {
            // Either push id being set is enough to send the request. A plain ApiCallback is used,
            // so the result only gets the base handling.
            AccountApi.addAppInfo(NpApplication.pushChannelId, NpApplication.pushUserId, new ApiCallback(activity.getApplicationContext()));
        }
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        // Finishing the login screen keeps the back button from returning to it.
        activity.finish();
    }
}
