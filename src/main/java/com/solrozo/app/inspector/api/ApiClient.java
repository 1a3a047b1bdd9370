/*
 * A request starts on the caller's thread: the parameters are form-encoded, the server address is
 * resolved, and the session's driver id and token are read at that moment. The request then runs
 * on a pooled thread. That thread always posts one result back to the main looper: the whole
 * response for ApiCallback.deliver, or an IOException for onFailure. The callback's context is
 * used only to resolve the server address. Its other work runs on the main thread.
 */
package com.solrozo.app.inspector.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.util.Prefs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends the api requests with HttpURLConnection on a small pool of background threads and hands
 * the outcome to the callback on the main thread. GET carries the parameters in the query, POST as
 * a form body; every request carries the session's driver id and token as the headers X-Driver-Id
 * and X-Token. The server address is the preference "api_server", else R.string.api_server.
 */
final class ApiClient {
    static final String PREF_API_SERVER = "api_server";

    /**
     * The pool has three threads, so a fourth concurrent request waits in the queue. The threads
     * are daemons, so an unfinished request does not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "api-request");
            thread.setDaemon(true);
            return thread;
        }
    });

    private ApiClient() {
    }

    /**
     * Builds a parameter map from name/value pairs; null values are left out.
     */
    static Map<String, Object> params(Object... namesAndValues) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        // Pairs are read two at a time, and a trailing name without a value is ignored;
        // params("a", 1, "b") gives {a=1}. A null value drops its name from the request entirely.
        // The LinkedHashMap keeps the order of the encoded form the same as the order of the
        // arguments.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                params.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        return params;
    }

    static void get(String path, Map<String, Object> params, ApiCallback callback) {
        send("GET", path, params, callback);
    }

    static void post(String path, Map<String, Object> params, ApiCallback callback) {
        send("POST", path, params, callback);
    }

    private static Handler mainHandler() {
        // Each call builds a new Handler on the main looper, so background threads can post
        // without any shared handler state.
        return new Handler(Looper.getMainLooper());
    }

    static String serverUrl(Context context) {
        String url = Prefs.getString(context, PREF_API_SERVER, context.getString(R.string.api_server));
        // The slash is added so that a path such as "order/bids" joins cleanly; base "x/api"
        // becomes "x/api/order/bids", and the base must not already end in more than one slash.
        return url.endsWith("/") ? url : url + "/";
    }

    private static void send(final String method, final String path, Map<String, Object> params, final ApiCallback callback) {
        // Encoding and reading the session values happen here, before the request is queued, so a
        // later change to NpApplication.token does not alter a request that is already waiting.
        final String form = encode(params);
        final String url = serverUrl(callback.context) + path;
        final Long driverId = NpApplication.driverId;
        final String token = NpApplication.token;
        final Runnable request = new Runnable() {
            @Override
            public void run() {
                execute(method, url, form, driverId, token, callback);
            }
        };
        // onStart runs on the caller's thread before the request is queued, so it always precedes
        // deliver or onFailure.
        callback.onStart();
        EXECUTOR.execute(request);
    }

    /**
     * Runs on a background thread. Only the method and the address are logged, never parameters.
     */
    private static void execute(String method, String url, String form, Long driverId, String token, final ApiCallback callback) {
        HttpURLConnection connection = null;
        try {
            boolean post = "POST".equals(method);
            // POST never adds a query; a GET with no parameters gets no trailing "?".
            connection = (HttpURLConnection) new URL(post || form.isEmpty() ? url : url + "?" + form).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (driverId != null) {
                connection.setRequestProperty("X-Driver-Id", String.valueOf(driverId));
            }
            if (token != null) {
                connection.setRequestProperty("X-Token", token);
            }
            if (post) {
                byte[] body = form.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The body length is known in advance, so it is streamed with a fixed
                // Content-Length instead of being buffered by the connection.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int statusCode = connection.getResponseCode();
            // A status of 400 or more is read from the error stream, which can be null when there
            // is no body; that case becomes an empty result. deliver then reports it as a failure
            // because the status is outside 2xx.
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            final ResponseInfo response = new ResponseInfo(statusCode, in == null ? "" : read(in));
            // The log line carries only the method, URL and status. The URL of a GET includes its
            // query.
            LogUtils.d(method + " " + url + " -> " + statusCode);
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.deliver(response);
                }
            });
        } catch (final IOException e) {
            LogUtils.d(method + " " + url + " failed: " + e);
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Both the exception and the message are taken from the IOException; the
                    // message may be null.
                    callback.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
                }
            });
        } finally {
            if (connection != null) {
                // Disconnect runs only after the body has been fully read into a String, so the
                // response no longer depends on the connection.
                connection.disconnect();
            }
        }
    }

    private static String encode(Map<String, Object> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on Java and Android, so this branch does not occur in
            // practice.
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The body is always decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
