/*
 * Exercises the bid tab of MainActivity, the bid detail screen and the heartbeat service that
 * feeds bids, all against the harness's server state. Opening the order tab binds the service,
 * which shows as a non-null messenger. The tests then wait for rows and drive the pull-to-refresh
 * list through its scroll listener and raw touch events. Rows are read back only after the list
 * has laid out. Server JSON is edited mid-test to change prices, winners and open times, and the
 * next reload or grab shows the change. Private service fields are read by reflection. tearDown
 * switches tabs to unbind before stopping the harness, so no heartbeat thread outlives a test.
 */
package com.solrozo.app.inspector.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.solrozo.app.inspector.AppHarness;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.model.base.BidDetail;
import com.solrozo.app.inspector.model.base.HeartBeatInterval;
import com.solrozo.app.inspector.view.TimerBidTextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private final AppHarness harness = new AppHarness();
    private MainActivity main;

    @Before
    public void setUp() {
        harness.loginAs(1001);
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.findViewById(R.id.rb_main_task).performClick(); // unbinds: the heartbeat thread ends
            // Idling runs the unbind that the tab switch posted, before the harness stops.
            shadowOf(Looper.getMainLooper()).idle();
        }
        harness.stop();
    }

    private static Object field(Object object, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, so a field inherited from
        // a superclass is not found and NoSuchFieldException is thrown.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    private static JSONObject bid(AppHarness harness, int index) throws Exception {
        return harness.server.state().getJSONArray("bids").getJSONObject(index);
    }

    /** The row at the list position (the refresh header is 0) once the list has laid out (a frame later). */
    private static View row(ListView list, int position) {
        // Twenty milliseconds of main-looper time lets a pending layout pass run before the
        // children are read.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        // getChildAt counts only children that are laid out, so the list position is shifted by
        // the first visible position, and a position off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String dialogText(FragmentActivity activity) {
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only a dialog whose view has been created can be read; one still pending in the
            // fragment manager is skipped, so the result stays null until the dialog shows.
            if (fragment instanceof MessageDialogFragment && ((MessageDialogFragment) fragment).getView() != null) {
                return text(((MessageDialogFragment) fragment).getView(), R.id.tv_dialog_message);
            }
        }
        return null;
    }

    private OrderListFragment openOrderTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_order).performClick();
        // The fragment is fetched from the content container only once the service is bound.
        AppHarness.waitFor(() -> main.messenger != null);
        return (OrderListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
    }

    @Test
    public void heartbeatTakesServerIntervalAndReloadsBids() throws Exception {
        // The interval is set before the tab opens, so the first heartbeat already carries 45.
        harness.server.state().getJSONObject("system").put("heartbeatInterval", 45);
        OrderListFragment fragment = openOrderTab();
        // The binder's enclosing instance, reached through the synthetic this$0 field of an inner
        // class, holds the service; its interval, thread and running fields are then read
        // directly.
        Object service = field(field(main.messenger.getBinder(), "this$0"), "service");
        // The bids come only with a heartbeat.
        AppHarness.waitFor(() -> (Long) field(service, "interval") == 45 && fragment.adapter.getCount() == 2);

        // The thread is captured before the switch, so the same thread can be joined after the
        // service stops running.
        Thread thread = (Thread) field(service, "thread");
        main.findViewById(R.id.rb_main_task).performClick();
        AppHarness.waitFor(() -> !(Boolean) field(service, "running"));
        // join returns after at most five seconds, and isAlive then tells whether the thread ended
        // on unbind.
        thread.join(5000);
        assertFalse(thread.isAlive());

        // Shown again, the tab hands its interval to the newly bound service.
        main.findViewById(R.id.rb_main_order).performClick();
        AppHarness.waitFor(() -> main.messenger != null);
        Object again = field(field(main.messenger.getBinder(), "this$0"), "service");
        // The reference comparison proves a fresh service object was bound rather than the old one
        // reused.
        AppHarness.waitFor(() -> again != service && (Long) field(again, "interval") == 45);

        // An interval the server left out still crosses a parcel.
        Parcel parcel = Parcel.obtain();
        new HeartBeatInterval().writeToParcel(parcel, 0);
        // Resetting the data position to 0 makes CREATOR read from the start of what writeToParcel
        // wrote.
        parcel.setDataPosition(0);
        assertNull(((HeartBeatInterval) HeartBeatInterval.CREATOR.createFromParcel(parcel)).heartbeatInterval);
    }

    @Test
    public void bidListShowsReloadsAndGrabs() throws Exception {
        OrderListFragment fragment = openOrderTab();
        AppHarness.waitFor(() -> fragment.adapter.getCount() == 2);
        // The refreshable view is the inner ListView, where position 0 is the refresh header, so
        // the first bid sits at position 1.
        ListView list = fragment.listView.getRefreshableView();
        View row = row(list, 1);
        assertEquals("任务单号：5001", text(row, R.id.tv_order_item_num));
        assertEquals("十渡风景区", text(row, R.id.tv_order_item_scenic));
        assertEquals("出发地点：大望路", text(row, R.id.tv_order_item_start_add));
        assertEquals("出发时间：2026-12-20 07:00", text(row, R.id.tv_order_item_start_time));
        // Prices are held in hundredths: the price extra of 150000 checked below is shown here as
        // 1500.0元.
        assertEquals("1500.0元", text(row, R.id.tv_order_item_money));
        assertEquals("车型：45座大巴", text(row, R.id.tv_order_item_bus_num));
        assertEquals("抢单", text(row, R.id.btn_order_item));
        // The second bid's button starts disabled because its countdown has not ended.
        assertFalse(row(list, 2).findViewById(R.id.btn_order_item).isEnabled());

        list.performItemClick(row, 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3001L, detail.getLongExtra("taskid", 0));
        assertEquals(5001L, detail.getLongExtra("journeyid", 0));
        assertEquals(150000L, detail.getLongExtra("price", 0));

        // Pull-up reloads, and the load-more footer goes once the list is back.
        bid(harness, 1).put("bidPrice", 200000);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // First visible 0 with 4 of 4 items visible puts the end of the list on screen; wrapped in
        // touch-scroll then idle, this is what a pull-up looks like to the listener.
        scroll.onScroll(list, 0, 4, 4);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppHarness.waitFor(() -> "2000.0元".equals(text(row(list, 2), R.id.tv_order_item_money)));
        ListAdapter rows = list.getAdapter();
        // The adapter's last view is the load-more footer wrapper, and its first child is the
        // footer itself, which is hidden once the reload returns.
        View footer = ((ViewGroup) rows.getView(rows.getCount() - 1, null, list)).getChildAt(0);
        assertEquals(View.GONE, footer.getVisibility());

        // Pull-down at the list's top reloads too, and its header closes once the list is back.
        bid(harness, 1).put("bidPrice", 210000);
        // The finger goes down at y 10, moves to 100 and lifts at 400, a 390-pixel drag from the
        // top, which is enough to release into a refresh.
        float[] ys = {10, 100, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            fragment.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 50, ys[i], 0));
        }
        // Position 0 of the same adapter is the header wrapper, and right after release its label
        // reads as refreshing.
        View header = ((ViewGroup) rows.getView(0, null, list)).getChildAt(0);
        assertEquals("正在刷新...", ((TextView) header).getText().toString());
        AppHarness.waitFor(() -> "2100.0元".equals(text(row(list, 2), R.id.tv_order_item_money)));
        assertEquals(View.GONE, header.getVisibility());

        // Grabbing the first bid makes the server record driver 1001 as the bid's winner and as
        // the driver of the task at index 3, and the list drops to one row.
        row(list, 1).findViewById(R.id.btn_order_item).performClick();
        AppHarness.waitFor(() -> "抢单成功".equals(dialogText(main)) && fragment.adapter.getCount() == 1);
        assertEquals(1001, bid(harness, 0).getInt("winnerDriverId"));
        assertEquals(1001, harness.server.state().getJSONArray("tasks").getJSONObject(3).getInt("driverId"));

        // The other bid opens when its countdown ends, but another driver has taken it meanwhile.
        TimerBidTextView button = (TimerBidTextView) row(list, 1).findViewById(R.id.btn_order_item);
        // Ten minutes of main-looper time runs out the remaining bid's countdown, so the button
        // shows the grab text again.
        ShadowLooper.idleMainLooper(600, TimeUnit.SECONDS);
        assertEquals("抢单", button.getText().toString());
        // The server now names another driver as winner, so this grab fails and the screen answers
        // with a server-busy toast instead of a dialog.
        bid(harness, 1).put("winnerDriverId", 1002);
        // The toast count is taken first so the wait sees a new toast, not an older one.
        int toasts = ShadowToast.shownToastCount();
        button.performClick();
        AppHarness.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("服务器繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    private OrderDetailActivity openDetail() {
        // The extras match a bid in the server state, and the price of 180000 is in hundredths
        // like the list's prices.
        Intent intent = new Intent(harness.context, OrderDetailActivity.class)
                .putExtra("taskid", 3002L).putExtra("journeyid", 5002L).putExtra("price", 180000L);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    @Test
    public void orderDetailShowsBidAndCommitGrabsIt() throws Exception {
        OrderDetailActivity activity = openDetail();
        AppHarness.waitFor(() -> activity.findViewById(R.id.ll_order_detail).getVisibility() == View.VISIBLE);
        assertEquals("亚运村", activity.startAddressText.getText().toString());
        assertEquals("古北水镇", activity.destinationText.getText().toString());
        assertEquals("2026-12-22 08:00", activity.startTimeText.getText().toString());
        assertEquals("2026-12-22 20:00", activity.returnTimeText.getText().toString());
        assertEquals("2站", activity.stationNumText.getText().toString());
        assertEquals("132公里", activity.journeyText.getText().toString());
        // The station checked is the second station of the fifth server task, and the map's second
        // overlay is its marker.
        JSONObject station = harness.server.state().getJSONArray("tasks").getJSONObject(4).getJSONArray("stations").getJSONObject(1);
        assertEquals(2, activity.baiduMap.getOverlays().size());
        assertEquals(station.getDouble("latitude"), ((Marker) activity.baiduMap.getOverlays().get(1)).getPosition().latitude, 1e-9);

        // Commit starts disabled; 600 seconds of clock time run its countdown out, and openAt is
        // then set a second in the past, in epoch milliseconds, so the server takes the bid as
        // open.
        assertFalse(activity.commitButton.isEnabled());
        ShadowLooper.idleMainLooper(600, TimeUnit.SECONDS);
        bid(harness, 1).put("openAt", System.currentTimeMillis() - 1000);
        activity.commitButton.performClick();
        AppHarness.waitFor(() -> "抢单成功".equals(dialogText(activity)));
        assertEquals(1001, bid(harness, 1).getInt("winnerDriverId"));
    }

    @Test
    public void orderDetailShowsWhenNumbersAreLeftOut() throws Exception {
        JSONObject attraction = bid(harness, 1).getJSONArray("attractions").getJSONObject(0);
        // Removing the id and coordinates of the first attraction must not stop the detail from
        // showing.
        attraction.remove("locationId");
        attraction.remove("longitude");
        attraction.remove("latitude");
        OrderDetailActivity activity = openDetail();
        AppHarness.waitFor(() -> activity.findViewById(R.id.ll_order_detail).getVisibility() == View.VISIBLE);
        assertEquals("132公里", activity.journeyText.getText().toString());

        BidDetail detail = new BidDetail();
        // JSONObject.NULL for kilometers gives 0 rather than an exception, and busModel is still
        // read.
        detail.json2Me(new JSONObject().put("kilometers", JSONObject.NULL).put("busModel", "45座大巴"));
        assertEquals(0, detail.kilometers);
        assertEquals("45座大巴", detail.busModel);
    }

    @Test
    public void orderDetailWithoutServerShowsError() {
        // Stopping the harness first leaves no server to answer, so the load fails: the busy
        // dialog appears and the loading image is hidden.
        harness.stop();
        OrderDetailActivity activity = openDetail();
        AppHarness.waitFor(() -> "服务器繁忙，请稍后再试".equals(dialogText(activity)));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_loading).getVisibility());
    }
}
