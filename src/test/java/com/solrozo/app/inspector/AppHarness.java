/*
 * Prepares each Robolectric test run. The constructor clears static app state, starts a
 * BackendServer and points the "api_server" preference at it. Tests build one harness per test
 * instance, may call loginAs, and must call stop when they finish. loginAs writes a token both
 * into the server's live JSON state and into the app session, so the app's requests are then
 * accepted. waitFor runs the main looper repeatedly until a condition holds.
 */
package com.solrozo.app.inspector;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.solrozo.app.inspector.util.Prefs;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;
import de.greenrobot.event.EventBus;

/**
 * Test helper: a fresh backend replacement on a free loopback port that the app is pointed at,
 * static state of the app reset, and a wait that runs the main looper until a condition holds.
 */
public class AppHarness {
    public final BackendServer server;
    public final Context context;

    public AppHarness() {
        context = RuntimeEnvironment.getApplication();
        // As on a device, unbinding a service does not report it disconnected.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        // The static Prefs and EventBus fields are nulled so nothing cached by an earlier test
        // carries over into this one.
        reset(Prefs.class, "prefs");
        reset(EventBus.class, "defaultInstance");
        // NpApplication's session and location fields are static, so they would otherwise survive
        // from one test to the next in the same JVM.
        NpApplication.driverId = null;
        NpApplication.token = null;
        NpApplication.currentTask = null;
        NpApplication.longitude = null;
        NpApplication.latitude = null;
        try {
            // With port 0 the server gets its port from the system, and port() reports the port it
            // actually got.
            server = BackendServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // This runs after the Prefs reset, so the address is written into the fresh state.
        Prefs.putString(context, "api_server", "http://127.0.0.1:" + server.port() + "/");
    }

    /**
     * Logs the driver in as a finished login would: a token the backend knows, kept in the session.
     */
    public void loginAs(long driverId) {
        // The token is derived from the id, so driver 1001 gets "test-token-1001".
        String token = "test-token-" + driverId;
        try {
            JSONArray drivers = server.state().getJSONArray("drivers");
            // Every driver entry with that id gets the token. If no entry matches, the backend
            // knows no token, but the app session is still saved.
            for (int i = 0; i < drivers.length(); i++) {
                if (drivers.getJSONObject(i).getLong("driverId") == driverId) {
                    drivers.getJSONObject(i).put("token", token);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        NpApplication.saveSession(context, token, driverId);
    }

    public void stop() {
        server.stop();
    }

    /**
     * Sets a private static field to null through reflection. A field name that does not exist
     * causes an IllegalStateException.
     */
    private static void reset(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (HTTP answers arrive from other threads).
     */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is 10 seconds from the first call.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Idling first delivers callbacks that other threads have posted to the main
                // looper, so the condition sees their effects.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // The condition is checked before the deadline, so a condition that becomes true
                // at the last moment still passes.
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
