/*
 * Drives the route screen end to end under Robolectric. A helper logs in, opens the current task
 * screen, clicks its navigate entry and hands the captured intent to NavigateActivity, so the
 * route screen always starts from the extras the app itself builds. Before each launch the shadow
 * LocationManager gets a last known GPS fix, and the screen places its start marker there. The
 * overlay helpers sort the Baidu map's overlays by class, and markers by icon resource, so the
 * tests can count the station markers, the route polyline and the start marker. The harness's
 * server state can be edited before launch to change what the task returns.
 */
package com.solrozo.app.inspector.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.solrozo.app.inspector.AppHarness;
import com.solrozo.app.inspector.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NavigateTest {
    private final AppHarness harness = new AppHarness();

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * The current task screen's navigate entry, as a user reaches it, gives the route screen's intent.
     */
    private Intent navigateIntentOfTask(long taskId) {
        harness.loginAs(1001);
        Intent intent = new Intent(harness.context, TaskCurrentActivity.class).putExtra("taskid", taskId);
        TaskCurrentActivity task = Robolectric.buildActivity(TaskCurrentActivity.class, intent).setup().get();
        // The click is made only after the task has loaded, so the intent is captured from a
        // screen that holds its task rather than racing the fetch.
        AppHarness.waitFor(() -> task.task != null);
        task.findViewById(R.id.ll_task_navigate).performClick();
        // getNextStartedActivity gives the intent the click started, or null if it started
        // nothing.
        return shadowOf(task).getNextStartedActivity();
    }

    private void locateAt(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        LocationManager manager = (LocationManager) harness.context.getSystemService(Context.LOCATION_SERVICE);
        // Only the shadow's stored last-known fix changes, so calling this again and then idling
        // the looper is how a moving vehicle is simulated.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static <T> List<T> overlays(NavigateActivity activity, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Matches keep getOverlays order, so index 1 of the result is the second matching overlay
        // as the map holds it.
        for (Overlay overlay : activity.baiduMap.getOverlays()) {
            if (type.isInstance(overlay)) {
                found.add(type.cast(overlay));
            }
        }
        return found;
    }

    private static List<Marker> markers(NavigateActivity activity, int icon) {
        List<Marker> found = new ArrayList<Marker>();
        for (Marker marker : overlays(activity, Marker.class)) {
            // Markers are told apart by icon resource id: ic_map_bus marks stations and
            // ic_info_start marks the marker that follows the GPS fix.
            if (marker.getIcon().getResourceId() == icon) {
                found.add(marker);
            }
        }
        return found;
    }

    private static void assertAt(double lat, double lng, LatLng point) {
        // A tolerance of 1e-6 degrees, about a tenth of a metre of latitude, allows for
        // floating-point drift in the stored coordinates.
        assertEquals(lat, point.latitude, 1e-6);
        assertEquals(lng, point.longitude, 1e-6);
    }

    @Test
    public void navigatePlansRouteThroughStationsAndFollowsFix() {
        Intent intent = navigateIntentOfTask(2001);
        // The fix is set before the activity is built, so it is already in place when setup runs.
        locateAt(39.99, 116.47);
        NavigateActivity activity = Robolectric.buildActivity(NavigateActivity.class, intent).setup().get();
        assertEquals("望京花园东门", ((TextView) activity.findViewById(R.id.tv_task_nagitive_start)).getText().toString());
        assertEquals("八达岭长城", ((TextView) activity.findViewById(R.id.tv_task_nagitive_end)).getText().toString());
        assertEquals("72.5公里", ((TextView) activity.findViewById(R.id.tv_task_nagitive_journey)).getText().toString());
        List<Marker> buses = markers(activity, R.drawable.ic_map_bus);
        assertEquals(3, buses.size());
        assertAt(39.973164, 116.447862, buses.get(1).getPosition());
        // Until the navigate button is pressed, the loading animation keeps running and the button
        // stays visible, because the route is planned only on that click.
        assertTrue(activity.loadingAnimation.isRunning());
        assertTrue(activity.navigateButton.isShown());

        activity.navigateButton.performClick();
        // Idling the main looper runs the work the click posted, so the polyline is on the map
        // before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<Polyline> lines = overlays(activity, Polyline.class);
        assertEquals(1, lines.size());
        List<LatLng> route = lines.get(0).getPoints();
        // The planned route holds five points, and the first, fourth and last are pinned so that a
        // change in their order shows up.
        assertEquals(5, route.size());
        assertAt(39.996549, 116.481488, route.get(0));
        assertAt(39.978211, 116.386307, route.get(3));
        assertAt(40.356188, 116.016802, route.get(4));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_loading).getVisibility());

        for (double lat : new double[] {39.98, 39.97}) {
            locateAt(lat, 116.46);
            // Each pass moves the fix and advances the main looper's clock by five seconds, which
            // is enough for the screen's scheduled work to pick up the new fix.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            List<Marker> starts = markers(activity, R.drawable.ic_info_start);
            // Exactly one start marker must remain, at the new fix, so an update replaces the old
            // marker rather than adding one.
            assertEquals(1, starts.size());
            assertAt(lat, 116.46, starts.get(0).getPosition());
        }
        // Following the fix never redraws the route, so the single polyline from planning is still
        // the only one.
        assertEquals(1, overlays(activity, Polyline.class).size());
    }

    @Test
    public void taskWithoutStationsShowsMapOnly() throws Exception {
        // The first task's stations are emptied in the server state before the task is fetched, so
        // the route screen opens with no stations.
        harness.server.state().getJSONArray("tasks").getJSONObject(0).put("stations", new JSONArray());
        Intent intent = navigateIntentOfTask(2001);
        locateAt(39.99, 116.47);
        NavigateActivity activity = Robolectric.buildActivity(NavigateActivity.class, intent).setup().get();
        activity.navigateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no stations nothing is drawn, even after a navigate click, and the start label
        // stays empty.
        assertTrue(activity.baiduMap.getOverlays().isEmpty());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_task_nagitive_start)).getText().toString());
    }
}
