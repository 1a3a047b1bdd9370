/*
 * Covers the task screens under Robolectric against the harness's backend: the current task's
 * detail, the current and history task lists, trip and bus info, the group-buying station screen,
 * and the agreement web page. Tests change the backend's JSON state before opening a screen, then
 * check both the views and the state the screens' requests leave behind. The helpers open an
 * activity from an intent, follow a button to the intent it starts, and read TextView text.
 */
package com.solrozo.app.inspector.activity;

import static com.solrozo.app.inspector.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrozo.app.inspector.AppHarness;
import com.solrozo.app.inspector.Flags;
import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.model.base.TaskDetail;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Task detail, task lists, trip and bus info, league screens and web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {
    private final AppHarness harness = new AppHarness();

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Picks a task by its position in the backend's tasks array. The tests edit task(0) before
     * opening task 2001 and read it afterwards, so they rely on index 0 holding that task.
     */
    private JSONObject task(int index) throws Exception {
        return harness.server.state().getJSONArray("tasks").getJSONObject(index);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The task name appearing in its view is taken as the sign that the detail has loaded.
     */
    private TaskCurrentActivity openDetail() {
        harness.loginAs(1001);
        TaskCurrentActivity a = open(TaskCurrentActivity.class, new Intent(harness.context, TaskCurrentActivity.class).putExtra("taskid", 2001L));
        waitFor(() -> text(a, R.id.tv_task_name).equals("八达岭长城"));
        return a;
    }

    /**
     * Waits because the next activity may only start after asynchronous work. peek leaves the
     * intent in place; get then removes it, so each intent is returned once.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsAndStationButtonStartsTheJourney() throws Exception {
        // The task starts at status 2. After the station button is pressed, the backend holds
        // status 4 (checked below).
        task(0).put("status", 2);
        TaskCurrentActivity a = openDetail();
        assertEquals("八达岭长城", a.getTitle().toString());
        assertEquals(Long.valueOf(2001), NpApplication.currentTask.taskId);
        Intent next = click(a, R.id.btn_task_station);
        assertEquals(TaskStationListActivity.class.getName(), next.getComponent().getClassName());
        TaskDetail sent = next.getParcelableExtra("task");
        assertEquals(Long.valueOf(2001), sent.taskId);
        assertEquals(4, task(0).getInt("status"));
        // Parcelled, the task keeps its fee and the detail fields after it.
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the first written byte and not at the end of the
        // data.
        parcel.setDataPosition(0);
        TaskDetail copy = TaskDetail.CREATOR.createFromParcel(parcel);
        assertEquals(120000, copy.totalFee);
        assertEquals(sent.kilometers, copy.kilometers);
    }

    @Test
    public void groupTaskOpensLeagueStationAndTransportFailureShowsDialog() throws Exception {
        // With isGroupBuying 0, the station button leads to the group-buying station screen, and
        // the task's status stays at 2.
        task(0).put("isGroupBuying", 0).put("status", 2);
        Intent league = click(openDetail(), R.id.btn_task_station);
        assertEquals(2, task(0).getInt("status"));
        assertEquals("站点列表", open(TaskLeagueStationActivity.class, league).getTitle().toString());

        // With the server stopped, loading the detail fails. The activity's first fragment is
        // expected to be the message dialog showing the HTTP error string.
        harness.server.stop();
        TaskCurrentActivity a = open(TaskCurrentActivity.class, new Intent(harness.context, TaskCurrentActivity.class).putExtra("taskid", 2001L));
        waitFor(() -> !a.getSupportFragmentManager().getFragments().isEmpty());
        MessageDialogFragment dialog = (MessageDialogFragment) a.getSupportFragmentManager().getFragments().get(0);
        assertEquals(a.getString(R.string.app_msg_http_error), ((TextView) dialog.getView().findViewById(R.id.tv_dialog_message)).getText().toString());
    }

    @Test
    public void tripAndBusInfoShowTheTask() {
        TaskCurrentActivity a = openDetail();
        TaskTripInfoActivity trip = open(TaskTripInfoActivity.class, click(a, R.id.tv_task_trip));
        assertEquals("望京花园-八达岭长城", trip.getTitle().toString());
        assertEquals("行程距离：72.5千米", text(trip, R.id.tv_task_current_journey));
        assertEquals("途经站点：3站", text(trip, R.id.tv_task_current_station_num));
        TaskBusInfoActivity bus = open(TaskBusInfoActivity.class, click(a, R.id.tv_task_bus));
        assertEquals("车型：45座大巴", text(bus, R.id.tv_task_busmodel));
    }

    @Test
    public void historyListsFinishedTasksAndRowOpensItsTripInfo() throws Exception {
        harness.loginAs(1001);
        TaskListActivity a = open(TaskListActivity.class, new Intent(harness.context, TaskListActivity.class).putExtra("flag", Flags.TASK_LIST_HISTORY));
        // The list is a refreshable wrapper; the ListView inside it holds the rows that are read
        // and clicked.
        ListView list = a.listView.getRefreshableView();
        // Waits for both the data and the laid-out rows. Position 2 is read below, so at least
        // three children must exist.
        waitFor(() -> a.adapter.getCount() == 2 && list.getChildCount() > 2);
        assertEquals("历史任务", a.getTitle().toString());
        assertEquals("香山公园", ((TextView) list.getChildAt(2).findViewById(R.id.tv_order_item_scenic)).getText().toString());
        assertEquals("已完成", ((TextView) list.getChildAt(2).findViewById(R.id.btn_order_item)).getText().toString());

        shadowOf(list).performItemClick(2);
        Intent next = shadowOf(a).getNextStartedActivity();
        // The row's intent carries the chosen task's id as a long extra; the trip screen then
        // loads that task.
        assertEquals(2003L, next.getLongExtra("taskid", -1));
        TaskTripInfoActivity trip = open(TaskTripInfoActivity.class, next);
        waitFor(() -> text(trip, R.id.tv_task_current_journey).equals("行程距离：43.0千米"));
        assertEquals("途经站点：1站", text(trip, R.id.tv_task_current_station_num));

        // The current task ends on the server; pulling the list down shows it among the history.
        task(0).put("status", 9);
        // Sends one gesture at x=10: down at y=10, then a move and an up at y=310, a 300-pixel
        // downward drag. All three events share the same time t.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            a.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, action == MotionEvent.ACTION_DOWN ? 10 : 310, 0));
        }
        // The refresh picks up the task ended on the server, so the history grows from 2 to 3
        // tasks.
        waitFor(() -> a.adapter.getCount() == 3);
    }

    @Test
    public void currentListMarksTasksIncomplete() {
        harness.loginAs(1001);
        // Without the flag extra, the list shows current tasks instead of history.
        TaskListActivity a = open(TaskListActivity.class, new Intent(harness.context, TaskListActivity.class));
        ListView list = a.listView.getRefreshableView();
        waitFor(() -> a.adapter.getCount() == 1 && list.getChildCount() > 1);
        assertEquals("任务", a.getTitle().toString());
        assertEquals("未完成", ((TextView) list.getChildAt(1).findViewById(R.id.btn_order_item)).getText().toString());
    }

    @Test
    public void agreementOpensInTheWebPageAndStaticScreensHaveTitles() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, new Intent(harness.context, RegisterActivity.class));
        // The handler is called directly with a null view, and its started intent opens the web
        // page screen.
        register.onTextClick(null);
        AppWebViewActivity page = open(AppWebViewActivity.class, shadowOf(register).getNextStartedActivity());
        assertEquals("用户协议", page.getTitle().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.wv_webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/useragreement.html", url);
        // Opening and closing the asset throws IOException if useragreement.html is not packaged,
        // so this also checks that the loaded file exists.
        page.getAssets().open("useragreement.html").close();

        // These screens are built from an empty Intent, and only their titles are checked.
        assertEquals("返程检票", open(TaskLeagueBackInspectActivity.class, new Intent()).getTitle().toString());
        assertEquals("关于我们", open(PersonAboutActivity.class, new Intent()).getTitle().toString());
    }
}
