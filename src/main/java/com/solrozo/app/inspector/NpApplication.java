/*
 * Process-wide static state for one running app: the driver's session, the last location fix, the
 * current task and the push ids. onCreate sets up the image loader, map library and push service
 * once per process start, before any screen runs. The session lives in two places at once:
 * saveSession writes the statics and Prefs together, loadSession copies Prefs back into the
 * statics, and clearSession wipes both. isLoggedIn reads only the statics, so after a restart it
 * stays false until loadSession has run.
 */
package com.solrozo.app.inspector;

import android.app.Application;
import android.content.Context;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.baidu.mapapi.SDKInitializer;
import com.solrozo.app.inspector.model.base.TaskDetail;
import com.solrozo.app.inspector.util.ImageLoader;
import com.solrozo.app.inspector.util.Prefs;
import com.solrozo.app.inspector.util.TrustAllManager;

/**
 * Holds the session of the logged-in driver. The token and the driver id are stored in Prefs, so
 * loadSession brings them back after a restart.
 */
public class NpApplication extends Application {
    /**
     * All these statics are lost when the process ends; only token and driverId are written to
     * Prefs.
     */
    public static Long driverId;
    public static String token;
    public static String clientId = "android";
    public static Double longitude;
    public static Double latitude;
    public static TaskDetail currentTask;
    public static String pushChannelId;
    public static String pushUserId;

    @Override
    public void onCreate() {
        super.onCreate();
        TrustAllManager.installTrustAll();
        // These run once per process start, before any activity is created; the push service gets
        // its API key from the string resources.
        ImageLoader.init(this);
        SDKInitializer.initialize(this);
        PushManager.startWork(this, PushConstants.LOGIN_TYPE_API_KEY, getString(R.string.push_api_key));
    }

    public static void saveSession(Context context, String token, Long driverId) {
        NpApplication.token = token;
        NpApplication.driverId = driverId;
        Prefs.putString(context, "session_token", token);
        Prefs.putLong(context, "session_driver_id", driverId);
    }

    public static void loadSession(Context context) {
        token = Prefs.getString(context, "session_token", null);
        // A missing id comes back as the default -1, which is then mapped to null. For example,
        // with no saved id, driverId becomes null and isLoggedIn returns false.
        long id = Prefs.getLong(context, "session_driver_id", -1);
        driverId = id == -1 ? null : id;
    }

    /**
     * This takes an Application rather than a Context, so callers pass the application object.
     */
    public static void clearSession(Application application) {
        token = null;
        driverId = null;
        Prefs.remove(application, "session_token");
        Prefs.remove(application, "session_driver_id");
    }

    public static boolean isLoggedIn() {
        // Both values are required, so a token without a driver id still counts as logged out.
        return token != null && driverId != null;
    }
}
