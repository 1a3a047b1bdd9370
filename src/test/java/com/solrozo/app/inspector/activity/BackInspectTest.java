/*
 * Robolectric tests of back inspection, the screen reached from the current task's detail. Before
 * each test, the shared tab counters are reset, the task detail is opened and the backend's
 * passenger array is held. The array belongs to the server's live state, so statuses changed here
 * are what the app's next request reads. open() clicks through from the detail screen and waits
 * until both tab labels have received their counts. The tests then check the counts, tab
 * switching, calling and scanning, pull to refresh, and leaving the station, both with
 * confirmation and without it.
 */
package com.solrozo.app.inspector.activity;

import static com.solrozo.app.inspector.activity.StationTest.dialog;
import static com.solrozo.app.inspector.activity.StationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrozo.app.inspector.AppHarness;
import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.zxing.CaptureActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackInspectTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own harness and server.
     */
    private final AppHarness harness = new AppHarness();
    private JSONArray passengers;
    private TaskCurrentActivity current;

    @Before
    public void loadCurrentTask() throws Exception {
        // The tab counts live in statics; a fresh process starts them at -5.
        TaskBackInspectActivity.statusNo = -5;
        TaskBackInspectActivity.statusYes = -5;
        current = StationTest.openCurrentTask(harness);
        // This is the live backend array, not a copy. Changes made before a request change that
        // request's answer.
        passengers = StationTest.backendTask(harness).getJSONArray("passengers");
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    private int taskStatus() throws Exception {
        return StationTest.backendTask(harness).getInt("status");
    }

    /** Opens back inspection from the task detail's button. */
    private TaskBackInspectActivity open() {
        current.findViewById(R.id.btn_task_back_inspect).performClick();
        Intent intent = shadowOf(current).getNextStartedActivity();
        assertEquals(TaskBackInspectActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent passes on the extras that the detail screen set.
        TaskBackInspectActivity activity = Robolectric.buildActivity(TaskBackInspectActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // Each label reads "label\ncount". A newline in both means both counts have arrived.
        AppHarness.waitFor(() -> text(root, R.id.tv_task_back_inspect_no).contains("\n")
                && text(root, R.id.tv_task_back_inspect_yes).contains("\n"));
        return activity;
    }

    @Test
    public void tabsCountPassengersAndPullOutAsksFirst() throws Exception {
        // One passenger already back (4), three still out (1).
        passengers.getJSONObject(0).put("status", 4);
        passengers.getJSONObject(2).put("status", 1);
        passengers.getJSONObject(3).put("status", 1);
        TaskBackInspectActivity activity = open();
        View root = activity.getWindow().getDecorView();
        assertEquals("未检票\n3", text(root, R.id.tv_task_back_inspect_no));
        assertEquals("已检票\n1", text(root, R.id.tv_task_back_inspect_yes));

        // While passengers are still out, leaving the station first asks for confirmation.
        activity.findViewById(R.id.btn_pull_out_station).performClick();
        AppHarness.waitFor(() -> dialog(activity) != null);
        MessageDialogFragment confirm = dialog(activity);
        assertEquals("确认出站", text(confirm.getView(), R.id.tv_dialog_message));
        confirm.getView().findViewById(R.id.btn_dialog_right).performClick();
        AppHarness.waitFor(activity::isFinishing);
        // Confirming sets status 8 on the backend and in the in-memory current task, so both are
        // asserted.
        assertEquals(8, taskStatus());
        assertEquals(8, (int) NpApplication.currentTask.status);

        // A group task has its own back inspection.
        current.task.isGroupBuying = 0;
        // Only the in-memory flag is changed. The button reads it when clicked, so no reload is
        // needed.
        current.findViewById(R.id.btn_task_back_inspect).performClick();
        assertEquals(TaskLeagueBackInspectActivity.class.getName(),
                shadowOf(current).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchRefreshAndOfferCallsAndPullOutWithNoneLeftGoesAtOnce() throws Exception {
        TaskBackInspectActivity activity = open();
        View root = activity.getWindow().getDecorView();
        assertEquals("返程检票", activity.getTitle().toString());
        // Only the home-as-up bit is tested. Other display options may vary.
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_task_back_inspect);
        TextView yes = (TextView) activity.findViewById(R.id.tv_task_back_inspect_yes);
        // The yes tab moves the pager to page 1 and colours its label app_a. The no tab moves it
        // back to page 0.
        yes.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(activity.getResources().getColor(R.color.app_a), yes.getCurrentTextColor());
        activity.findViewById(R.id.tv_task_back_inspect_no).performClick();
        assertEquals(0, pager.getCurrentItem());

        // Row 0 is the list's header, so row 2 is the second passenger.
        ListView rows = ((PassengerListFragment) pager.getAdapter().instantiateItem(pager, 0)).listView;
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        MessageDialogFragment call = dialog(activity);
        assertEquals("刘芳:13700000002", text(call.getView(), R.id.tv_dialog_message));
        // The right button dials directly with ACTION_CALL. Nothing opens the dialer first.
        call.getView().findViewById(R.id.btn_dialog_right).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13700000002", dial.getDataString());

        activity.findViewById(R.id.btn_inspect).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scan screen receives stage 1 from this screen.
        assertEquals(1, scan.getIntExtra("stage", -1));

        // 张伟 got back: pulling the list down moves one from the first count to the second.
        passengers.getJSONObject(0).put("status", 4);
        long t = SystemClock.uptimeMillis();
        // A drag of 300 pixels down from near the top of the list sets off the pull-to-refresh
        // reload.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 310, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 310, 0));
        // The reload arrives asynchronously, so the test waits for the exact new text and does not
        // assert at once.
        AppHarness.waitFor(() -> text(root, R.id.tv_task_back_inspect_no).equals("未检票\n1"));
        assertEquals("已检票\n1", text(root, R.id.tv_task_back_inspect_yes));

        // Everyone back: no question, straight to the return trip.
        for (int i = 0; i < passengers.length(); i++) {
            passengers.getJSONObject(i).put("status", 4);
        }
        // With no one left out, the click finishes the activity without a dialog.
        activity.findViewById(R.id.btn_pull_out_station).performClick();
        AppHarness.waitFor(activity::isFinishing);
        assertEquals(8, taskStatus());
    }
}
