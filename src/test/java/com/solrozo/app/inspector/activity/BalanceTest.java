/*
 * Robolectric tests of the balance screens, run against the harness backend with driver 1001
 * logged in. The first test builds the balance screen from amount extras and checks what it shows.
 * It then sends a withdrawal, reads the new record from the server's state, and checks that a
 * second withdrawal fails. The second test pages the account-detail list by simulated scrolls
 * until the backend total is reached, then reloads it by a pull-down gesture. Finally it opens the
 * withdrawals-only variant through the flag extra.
 */
package com.solrozo.app.inspector.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrozo.app.inspector.AppHarness;
import com.solrozo.app.inspector.R;
import com.solrozo.lib.base.ui.widget.ptrlistview.NpPullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

@RunWith(RobolectricTestRunner.class)
public class BalanceTest {
    private final AppHarness harness = new AppHarness();

    @Before
    public void login() {
        harness.loginAs(1001);
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Looks the id up from the decor view, so views outside the content layout are found as well.
     */
    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawMovesBalanceThenNothingLeftFails() throws Exception {
        // The amounts are passed in hundredths, and the screen shows them divided by 100: 88300
        // becomes "883.0", 194600 becomes "1946.0" and 106300 becomes "1063.0".
        Intent intent = new Intent().putExtra("balance", 88300L).putExtra("income", 194600L).putExtra("withdraw", 106300L);
        PersonBalanceActivity activity = Robolectric.buildActivity(PersonBalanceActivity.class, intent).setup().get();
        assertEquals("883.0 1946.0 1063.0", text(activity, R.id.tv_person_num_banlance) + " "
                + text(activity, R.id.tv_person_total_income) + " " + text(activity, R.id.tv_person_total_withdraw));

        activity.findViewById(R.id.btn_person_withdraw).performClick();
        // The answer to the request arrives on another thread, so the test waits for the toast.
        AppHarness.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(activity.getString(R.string.person_msg_balance_withdraw_success), ShadowToast.getTextOfLatestToast());
        JSONArray balances = harness.server.state().getJSONArray("balances");
        JSONObject moved = balances.getJSONObject(balances.length() - 1);
        // The newest balance record holds the whole balance, 88300, for driver 1001 with
        // incomeType 2.
        assertEquals("1001 2 88300", moved.getLong("driverId") + " " + moved.getInt("incomeType") + " " + moved.getLong("totalFee"));

        activity.findViewById(R.id.btn_person_withdraw).performClick();
        // The first success toast is still counted, so the second click is detected by a count
        // above 1.
        AppHarness.waitFor(() -> ShadowToast.shownToastCount() > 1);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.person_msg_balance_withdraw_error)));

        activity.findViewById(R.id.btn_person_balance_list).performClick();
        assertEquals(PersonAccountDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Robolectric does not really scroll, so the scroll listener is called directly. It gets first
     * visible 0 and a visible count equal to the total, which means the last row is in view.
     */
    private static void pullUp(ListView list) {
        AbsListView.OnScrollListener l = shadowOf(list).getOnScrollListener();
        // The touch-scroll state is reported before the position, in the same order a finger would
        // produce.
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        int total = list.getAdapter().getCount();
        l.onScroll(list, 0, total, total);
    }

    private static void pullDown(NpPullToRefreshListView view) {
        long t = SystemClock.uptimeMillis();
        // The finger moves 300 pixels down, from y=10 to y=310, and is then lifted. That is enough
        // to count as a pull-down.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 310, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 310, 0));
    }

    @Test
    public void recordsPageByTenUntilTotalAndPullDownReloads() {
        // A finger on the screen: in touch mode the list keeps no selection that scrolls its header row away.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        PersonAccountDetailActivity activity = Robolectric.buildActivity(PersonAccountDetailActivity.class).setup().get();
        assertEquals("账户明细", activity.getTitle().toString());
        NpPullToRefreshListView view = (NpPullToRefreshListView) activity.findViewById(R.id.ptrlv_person_balance);
        ListView list = view.getRefreshableView();
        // Pages hold 10 records. The third page holds only 5, which leaves the list at 25 once the
        // backend has no more.
        AppHarness.waitFor(() -> activity.balances.size() == 10);
        pullUp(list);
        AppHarness.waitFor(() -> activity.balances.size() == 20);
        pullUp(list);
        AppHarness.waitFor(() -> activity.balances.size() == 25);
        pullUp(list);
        // The third pull-up comes after the total is reached. It adds no records, and idling lets
        // the footer update.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 is the list header, so position 1 is the newest record.
        View newest = list.getAdapter().getView(1, null, list);
        assertEquals("¥135", text(newest, R.id.tv_person_banlance_item_money));
        assertEquals("任务单号：T20260117", text(newest, R.id.tv_person_banlance_item_order_num));
        // One header and 25 records fill positions 0 to 25, so position 26 is the footer.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(26, null, list);
        assertEquals("没有更多数据了", ((TextView) footer.getChildAt(0)).getText().toString());

        pullDown(view);
        // A pull-down reloads only the first page, so the size drops back to 10.
        AppHarness.waitFor(() -> activity.balances.size() == 10);

        Intent withdrawals = new Intent().putExtra("flag", 2);
        // flag 2 switches the title and the query, which return the 7 withdrawal records of the
        // backend state.
        PersonAccountDetailActivity flag2 = Robolectric.buildActivity(PersonAccountDetailActivity.class, withdrawals).setup().get();
        assertEquals("账户提现明细", flag2.getTitle().toString());
        AppHarness.waitFor(() -> flag2.balances.size() == 7);
    }
}
