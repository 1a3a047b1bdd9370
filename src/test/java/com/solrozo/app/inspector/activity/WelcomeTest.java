/*
 * Checks where WelcomeActivity routes at start-up: to LoginActivity without a session, and to
 * MainActivity with one. The first case also checks that the backend's system info lands in Prefs
 * and the last known GPS fix lands in NpApplication. The second checks that a newer client version
 * from the backend is passed on in the intent.
 */
package com.solrozo.app.inspector.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.solrozo.app.inspector.AppHarness;
import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.util.Prefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    private final AppHarness harness = new AppHarness();

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Builds the welcome screen and waits for the activity it starts, which follows asynchronous
     * work.
     */
    private Intent routeFromWelcome() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppHarness.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withoutSessionGoesToLoginAndKeepsSystemInfo() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.996549);
        fix.setLongitude(116.481488);
        // The fix is set before the welcome screen is built, so the coordinates asserted below
        // must have come from this last known location.
        shadowOf((LocationManager) harness.context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Intent next = routeFromWelcome();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The reminder stored under sys_tips must equal the backend's current system reminder.
        assertEquals(harness.server.state().getJSONObject("system").optString("reminder"), Prefs.getString(harness.context, "sys_tips", null));
        assertEquals("01012345678", Prefs.getString(harness.context, "sys_customtel", null));
        // A delta of 0 demands that the coordinates are exactly the ones given to the fix.
        assertEquals(39.996549, NpApplication.latitude, 0);
        assertEquals(116.481488, NpApplication.longitude, 0);
    }

    @Test
    public void storedSessionGoesToMain() throws Exception {
        harness.loginAs(1001);
        // Clears the in-memory token, so MainActivity can only be reached from what loginAs left
        // elsewhere.
        NpApplication.token = null;
        harness.server.state().getJSONObject("system").put("clientVersion", "1.0.0.1");
        Intent next = routeFromWelcome();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A version that only adds a part to the installed 1.0.0 is handed on as newer.
        assertEquals("1.0.0.1", next.getStringExtra("newVersion"));
    }
}
