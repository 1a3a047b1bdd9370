/*
 * Checks the push side of the app under Robolectric. Binding at start must send the push channel
 * and user ids to the backend for the logged-in driver. A notification click must open
 * MainActivity and switch it to the order tab only when the push names that driver.
 */
package com.solrozo.app.inspector.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.baidu.android.pushservice.PushConstants;
import com.solrozo.app.inspector.AppHarness;
import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final AppHarness harness = new AppHarness();

    @After
    public void tearDown() {
        harness.stop();
    }

    @Test
    public void bindAtStartReachesBackendForLoggedInDriver() throws Exception {
        // NpApplication started the push service; its bind answer is still on its way.
        harness.loginAs(1001);
        // The first driver in the backend state is taken to be the one logged in as 1001; the wait
        // ends once the app's report has reached it.
        JSONObject driver = harness.server.state().getJSONArray("drivers").getJSONObject(0);
        AppHarness.waitFor(() -> driver.has("pushChannelId"));
        assertEquals(NpApplication.pushChannelId, driver.getString("pushChannelId"));
        assertEquals(NpApplication.pushUserId, driver.getString("pushUserId"));
        // The bind is also recorded locally, as bind_flag in the push_utils preferences.
        assertTrue(harness.context.getSharedPreferences("push_utils", Context.MODE_PRIVATE).getBoolean("bind_flag", false));
    }

    private void clickNotification(String customContent) {
        // Setting the package sends the broadcast only to this app's receivers. Idling the looper
        // then lets the receiver and the work it posts run before the caller asserts.
        Intent click = new Intent(PushConstants.ACTION_NOTIFICATION_CLICK);
        click.setPackage(harness.context.getPackageName());
        click.putExtra(PushConstants.EXTRA_CUSTOM_CONTENT, customContent);
        harness.context.sendBroadcast(click);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void orderPushSelectsOrderTabForThisDriverOnly() {
        harness.loginAs(1001);
        // The started activity is looked up on the application, because the broadcast is sent from
        // the application context and not from main.
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioButton taskTab = main.findViewById(R.id.rb_main_task);
        RadioButton orderTab = main.findViewById(R.id.rb_main_order);

        // A push for driver 1002 still starts MainActivity, but the tabs stay as they were: task
        // checked, order not.
        clickNotification("{\"type\":16,\"userId\":1002}");
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(taskTab.isChecked());
        assertFalse(orderTab.isChecked());

        // The same push naming the logged-in driver 1001 moves the selection to the order tab.
        clickNotification("{\"type\":16,\"userId\":1001}");
        assertTrue(orderTab.isChecked());
        assertFalse(taskTab.isChecked());
    }
}
