/*
 * Every response of a request passes through deliver, which first calls onStart(response) and then
 * sends it to exactly one outcome method: onFailure, onResponseFailure, onSuccess or
 * handleError(Http). ApiClient calls onStart() before the request is queued, so it always comes
 * before any of these. The target class chosen at construction decides which Http subclass deliver
 * builds, so onSuccess and handleError may cast to that class.
 */
package com.solrozo.app.inspector.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.model.Http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the outcome of one api request, always on the main thread. A response is parsed into
 * the target Http class; its header status picks onSuccess or handleError(Http). A transport
 * failure goes to onFailure, and so does a status outside 2xx, with an HttpException that carries
 * the status code and the body as its message; an unusable 2xx response (empty body, JSON that
 * does not parse) goes to onResponseFailure. The base methods tell the user with a toast; a
 * subclass that overrides one without calling super takes the message over.
 */
public class ApiCallback {
    protected final Context context;
    protected final Class target;

    public ApiCallback(Context context) {
        this(context, Http.class);
    }

    public ApiCallback(Context context, Class target) {
        this.context = context;
        // A null target falls back to Http.class, so deliver always has a class to instantiate.
        this.target = target == null ? Http.class : target;
    }

    /**
     * Called before the request is sent.
     */
    public void onStart() {
    }

    /**
     * Called when a response arrives, before it is parsed.
     */
    public void onStart(ResponseInfo response) {
    }

    /**
     * The request did not get a response (no connection, refused, timed out), or the server
     * answered with a status outside 2xx (error.getExceptionCode()).
     */
    public void onFailure(HttpException error, String msg) {
        toast(R.string.app_msg_error_net);
    }

    /**
     * A 2xx response arrived that can't be used.
     */
    public void onResponseFailure(ResponseInfo response) {
        // The unusable-response path goes through handleError(ResponseInfo), so overriding that
        // method changes what happens for every empty or unparseable 2xx body.
        handleError(response);
    }

    public void handleError(ResponseInfo response) {
        toast(R.string.app_msg_http_error);
    }

    /**
     * A parsed response whose status is not STATUS_SUCCESS. Returns true when the error is
     * handled; the base only tells the user and returns false.
     */
    protected boolean handleError(Http response) {
        toast(R.string.app_msg_http_error);
        return false;
    }

    protected void onSuccess(Http response) {
    }

    /**
     * Runs on the main thread with a response of the server.
     */
    final void deliver(ResponseInfo response) {
        onStart(response);
        // The status is checked before the body, so a 404 with an empty body still reaches
        // onFailure and not onResponseFailure.
        if (response.statusCode < 200 || response.statusCode >= 300) {
            onFailure(new HttpException(response.statusCode, response.result, null), response.result);
            return;
        }
        if (TextUtils.isEmpty(response.result)) {
            onResponseFailure(response);
            return;
        }
        Http http;
        try {
            // The target needs a no-argument constructor and must extend Http; a wrong class
            // throws ClassCastException, a RuntimeException, which the catch below turns into
            // onResponseFailure.
            http = (Http) target.newInstance();
            http.json2Me(new JSONObject(response.result));
        } catch (JSONException | ReflectiveOperationException | RuntimeException e) {
            // A missing header or a field of the wrong type throws from json2Me too.
            onResponseFailure(response);
            return;
        }
        // Only an exact match with STATUS_SUCCESS counts as success; any other parsed status, even
        // a 2xx HTTP answer, goes to handleError.
        if (http.status == Http.STATUS_SUCCESS) {
            onSuccess(http);
        } else {
            handleError(http);
        }
    }

    private void toast(int resId) {
        // Without a context the message is dropped, and no toast is shown.
        if (context != null) {
            Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
        }
    }
}
