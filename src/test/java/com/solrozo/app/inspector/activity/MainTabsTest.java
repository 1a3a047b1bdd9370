/*
 * Robolectric tests of MainActivity, run against the harness backend with driver 1001 logged in.
 * startMain builds the activity and waits until the current-task tab shows task 2001, which is the
 * first task in the server state. The tests change that task in the backend and then set off a
 * reload, either with the action bar refresh or with a sticky EventBus event, and read the views
 * again. clickTab flushes fragment transactions, then checks which fragment is visible and which
 * title is shown.
 */
package com.solrozo.app.inspector.activity;

import static com.solrozo.app.inspector.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.solrozo.app.inspector.AppHarness;
import com.solrozo.app.inspector.Flags;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.util.Prefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

/**
 * MainActivity's tabs and the current-task tab it opens on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private final AppHarness harness = new AppHarness();
    private MainActivity activity;

    @Before
    public void setUp() {
        harness.loginAs(1001);
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Task 2001 is the first entry of the backend's tasks array. Changes made to this object are
     * seen by the app's next request.
     */
    private JSONObject task2001() throws Exception {
        return harness.server.state().getJSONArray("tasks").getJSONObject(0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void startMain() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The task number shows only after the task has loaded from the backend, so the test waits
        // for it.
        waitFor(() -> text(R.id.tv_task_item_sn).equals("任务单号：T20261216001"));
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off the queue, so each call sees only what its
        // own click started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks a tab; only the fragment of the given class is shown afterwards. */
    private void clickTab(int id, Class<?> shown, String title) {
        activity.findViewById(id).performClick();
        // Fragment show and hide are applied asynchronously, so pending transactions are run
        // before the check.
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The fragment's class name is the assertion message. Every other fragment must be
            // hidden.
            assertEquals(f.getClass().getSimpleName(), shown == f.getClass(), !f.isHidden());
        }
        assertEquals(title, activity.getTitle().toString());
    }

    @Test
    public void eachTabShowsItsFragmentAndRefreshReloadsTheTask() throws Exception {
        startMain();
        // The refresh action shows from the first open.
        ActionBar actionBar = activity.getActionBar();
        // Of the two bits, only SHOW_CUSTOM may be set: the custom bar is shown and the plain
        // title is hidden.
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM, actionBar.getDisplayOptions() & (ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE));
        View bar = actionBar.getCustomView();
        assertEquals("任务", ((TextView) bar.findViewById(R.id.tv_actionbar_title)).getText().toString());
        // The name is changed only on the backend, so the new name can appear only after the
        // refresh has fetched the task again.
        task2001().put("attractionName", "慕田峪长城");
        bar.findViewById(R.id.iv_actionbar_refresh).performClick();
        waitFor(() -> text(R.id.tv_task_item_name).equals("慕田峪长城"));

        clickTab(R.id.rb_main_order, OrderListFragment.class, "抢单");
        // Other tabs swap the custom bar for the plain title.
        assertEquals(ActionBar.DISPLAY_SHOW_TITLE, actionBar.getDisplayOptions() & (ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE));
        clickTab(R.id.rb_main_person, PersonFragment.class, "我的");
        clickTab(R.id.rb_main_task, TaskCurrentFragment.class, "任务");
        // Exactly three fragments after coming back to the first tab: tabs are reused, not added
        // again.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM, actionBar.getDisplayOptions() & (ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE));
    }

    @Test
    public void currentTaskShowsItsFieldsAndWithoutOneTheTips() throws Exception {
        Prefs.putString(harness.context, "sys_tips", "发车前请检查车况");
        // With isGroupBuying set to 0, the group label is expected to be visible.
        task2001().put("isGroupBuying", 0);
        startMain();
        assertEquals("八达岭长城", text(R.id.tv_task_item_name));
        assertEquals("出发时间：2026-12-16 08:00", text(R.id.tv_task_item_start_time));
        assertEquals("出发地点：望京花园东门", text(R.id.tv_task_item_start_add));
        assertEquals("车牌号：京A12345", text(R.id.tv_task_item_busno));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_task_item_group).getVisibility());
        Intent detail = click(R.id.rl_content);
        assertEquals(TaskCurrentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2001L, detail.getLongExtra("taskid", -1));

        // The task ends on the server; the sticky 3 clears the tab and reloads it.
        task2001().put("status", 9);
        EventBus.getDefault().postSticky(3);
        // The empty-state view and its scroll container must both be visible before the tips are
        // read.
        waitFor(() -> activity.findViewById(R.id.ll_content_null).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.sv_task).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_content).getVisibility());
        assertEquals("发车前请检查车况", text(R.id.tv_task_tips));

        // The history link opens the task list with Flags.TASK_LIST_HISTORY as its flag.
        assertEquals(Flags.TASK_LIST_HISTORY, click(R.id.tv_history_task).getIntExtra("flag", 0));
        // The empty-state button opens a page from the app's assets through the url extra.
        assertEquals("file:///android_asset/process.html", click(R.id.btn_task_null).getStringExtra("url"));
    }
}
