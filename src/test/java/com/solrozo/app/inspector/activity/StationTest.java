/*
 * Exercises the station screens under Robolectric against the harness's backend. Each test logs in
 * as driver 1001, opens task 2001 on TaskCurrentActivity, presses the station button, and builds
 * TaskStationListActivity from the intent that press started. Rows of that list are clicked to
 * build TaskStationActivity, whose buttons are checked both on screen and in the backend's JSON
 * state. Asynchronous work is awaited with AppHarness.waitFor and by idling the main looper before
 * views are read.
 */
package com.solrozo.app.inspector.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.solrozo.app.inspector.AppHarness;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.zxing.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StationTest {
    /**
     * JUnit 4 makes a new instance for every test method, so each test gets its own harness, which
     * tearDown stops.
     */
    private final AppHarness harness = new AppHarness();
    /**
     * Set by openStationList before every test; the helpers below read from it.
     */
    private TaskStationListActivity list;

    /**
     * Returns only after the activity's task field is filled, so callers can rely on it being
     * non-null. The taskid extra is put as a long.
     */
    static TaskCurrentActivity openCurrentTask(AppHarness harness) {
        harness.loginAs(1001);
        Intent intent = new Intent(harness.context, TaskCurrentActivity.class).putExtra("taskid", 2001L);
        TaskCurrentActivity current = Robolectric.buildActivity(TaskCurrentActivity.class, intent).setup().get();
        AppHarness.waitFor(() -> current.task != null);
        return current;
    }

    static JSONObject backendTask(AppHarness harness) throws Exception {
        JSONArray tasks = harness.server.state().getJSONArray("tasks");
        // The loop has no upper bound. If no task has id 2001, getJSONObject throws JSONException
        // once i passes the end, so this never returns null.
        for (int i = 0; ; i++) {
            if (tasks.getJSONObject(i).getLong("taskId") == 2001) {
                return tasks.getJSONObject(i);
            }
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Pending transactions are run first so that a dialog shown by a just-committed transaction is
     * already in the fragment list. Returns the first MessageDialogFragment found, or null if
     * there is none.
     */
    static MessageDialogFragment dialog(BaseActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageDialogFragment) {
                return (MessageDialogFragment) f;
            }
        }
        return null;
    }

    @Before
    public void openStationList() {
        // Each test starts from the station list reached the way a user reaches it: from the
        // current task's station button.
        TaskCurrentActivity current = openCurrentTask(harness);
        current.findViewById(R.id.btn_task_station).performClick();
        AppHarness.waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
        Intent next = shadowOf(current).getNextStartedActivity();
        // Confirms the station button led to the list screen before that intent is used to build
        // it.
        assertEquals(TaskStationListActivity.class.getName(), next.getComponent().getClassName());
        list = Robolectric.buildActivity(TaskStationListActivity.class, next).setup().get();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    private ListView stationRows() {
        // Runs everything queued on the main looper, such as adapter updates and event deliveries,
        // so the rows read below are current.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) list.findViewById(R.id.lv_task_station);
    }

    private static int icon(View row) {
        // Gives the resource id the row's drawable was created from, so tests can compare it with
        // R.drawable ids instead of with bitmaps.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_task_station)).getDrawable()).getCreatedFromResId();
    }

    private TaskStationActivity openStation(int position) {
        ListView rows = stationRows();
        // The click goes through the list's item-click path with the row's view, position and
        // adapter id, as a tap would.
        rows.performItemClick(rows.getChildAt(position), position, rows.getItemIdAtPosition(position));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(TaskStationActivity.class.getName(), intent.getComponent().getClassName());
        TaskStationActivity station = Robolectric.buildActivity(TaskStationActivity.class, intent).setup().get();
        // Waits for the passengers to load, then idles the looper so their rows are laid out
        // before the caller reads them.
        AppHarness.waitFor(() -> station.passengers != null);
        shadowOf(Looper.getMainLooper()).idle();
        return station;
    }

    private int stationStatus(int index) throws Exception {
        // Reads the station by its index in the backend task's stations array. In these tests 0
        // means not pulled out and 2 means pulled out.
        return backendTask(harness).getJSONArray("stations").getJSONObject(index).getInt("status");
    }

    @Test
    public void stationsShowInOrderAndPullOutFollowsIt() throws Exception {
        ListView rows = stationRows();
        // ListViewForScrollView shows every row inside the ScrollView.
        assertEquals(3, rows.getChildCount());
        assertEquals("望京花园东门", text(rows.getChildAt(0), R.id.tv_task_station_item_name));
        assertEquals("太阳宫地铁站", text(rows.getChildAt(1), R.id.tv_task_station_item_name));
        assertEquals("健德门桥", text(rows.getChildAt(2), R.id.tv_task_station_item_name));
        assertEquals("12-16 08:20", text(rows.getChildAt(1), R.id.tv_task_station_item_time));
        assertEquals(R.drawable.ic_station_indicate, icon(rows.getChildAt(0)));

        // Station 2 before station 1: the order notice, and nothing is pulled out.
        TaskStationActivity second = openStation(1);
        second.findViewById(R.id.btn_pull_out_station).performClick();
        // dialog(second) must find the notice; a null here would fail the test with a
        // NullPointerException.
        assertEquals("请依次出站", text(dialog(second).getView(), R.id.tv_dialog_message));

        openStation(0).findViewById(R.id.btn_pull_out_station).performClick();
        // The reloaded task reaches the list through the sticky EventTask.
        AppHarness.waitFor(() -> list.task.stations.get(0).status == 2);
        // The backend now records station 0 as pulled out, and a toast confirms it on screen.
        assertEquals(2, stationStatus(0));
        assertEquals("出站成功", ShadowToast.getTextOfLatestToast());
        // The refused attempt on the second station left its status at 0 on the backend.
        assertEquals(0, stationStatus(1));
        rows = stationRows();
        assertEquals(R.drawable.ic_station_indicate_red, icon(rows.getChildAt(0)));
        // Besides the row icon, the screen's top image also switches to its red drawable once the
        // first station is out.
        assertEquals(R.drawable.ic_station_top_red, shadowOf(list.topImage.getDrawable()).getCreatedFromResId());

        // Now station 2 may pull out.
        openStation(1).findViewById(R.id.btn_pull_out_station).performClick();
        AppHarness.waitFor(() -> stationStatus(1) == 2);
    }

    @Test
    public void stationShowsOnMapAndPassengerClickOffersCallAndInspectOpensScanner() {
        TaskStationActivity station = openStation(0);
        assertEquals("望京花园东门", text(station.getWindow().getDecorView(), R.id.tv_task_station_name));
        // The station marker is expected as the first overlay on the map, placed at the station's
        // coordinates. The map status is also centred on it.
        Marker marker = (Marker) station.baiduMap.getOverlays().get(0);
        assertEquals(new LatLng(39.996549, 116.481488), marker.getPosition());
        assertEquals(marker.getPosition(), station.baiduMap.getMapStatus().target);

        ListView passengers = (ListView) station.findViewById(R.id.lv_task_station);
        // The first passenger row shows that passenger's voucher number in its ticket text.
        assertEquals("拿票券：VC20010001", text(passengers.getChildAt(0), R.id.tv_task_passenger_ticket));
        // Tapping the second passenger opens a dialog giving the name and phone number. Its right
        // button then starts an ACTION_CALL intent with that number as a tel: URI.
        passengers.performItemClick(passengers.getChildAt(1), 1, 1);
        MessageDialogFragment call = dialog(station);
        assertEquals("刘芳:13700000002", text(call.getView(), R.id.tv_dialog_message));
        call.getView().findViewById(R.id.btn_dialog_right).performClick();
        Intent dial = shadowOf(station).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13700000002", dial.getDataString());

        station.findViewById(R.id.btn_inspect).performClick();
        Intent scan = shadowOf(station).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The inspect button passes stage 0 to the scanner, the stage CaptureActivityTest also
        // uses when scanning at boarding.
        assertEquals(0, scan.getIntExtra("stage", -1));
    }
}
