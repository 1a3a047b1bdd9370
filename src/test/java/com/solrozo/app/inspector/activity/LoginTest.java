/*
 * Robolectric tests of the login screen, run against the harness backend. Helpers type a phone
 * number and password and click the view whose text is the login label. loginReachesMain also
 * waits for MainActivity to start. The tests cover a successful login that keeps its session and
 * sends the push ids, input that is rejected before any request goes out, a wrong password, a
 * stopped server, and the update offer. That offer travels as an extra from WelcomeActivity to
 * LoginActivity.
 */
package com.solrozo.app.inspector.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrozo.app.inspector.AppHarness;
import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final AppHarness harness = new AppHarness();

    @After
    public void tearDown() {
        harness.stop();
    }

    /** Clicks the view under root that shows the given text. */
    static boolean clickText(View root, String text) {
        // Text must match exactly. Button is a TextView, so buttons are found too. The search is
        // depth-first and stops at the first match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            // performClick returns true only when a click listener ran, so a view without a
            // listener counts as not found.
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void login(LoginActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_login)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_psw)).setText(password);
        // Asserting the click catches a renamed or missing login button at once, before any wait
        // starts.
        assertTrue(clickText(activity.getWindow().getDecorView(), "登录"));
    }

    static void loginReachesMain(LoginActivity activity, String phone, String password) {
        login(activity, phone, password);
        AppHarness.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A successful login finishes the login screen, so Back does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightLoginOpensMainAndKeepsSession() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        loginReachesMain(activity, "13812345678", "np123456");
        JSONObject driver = harness.server.state().getJSONArray("drivers").getJSONObject(0);
        // The token is read after login, from the entry the backend updated.
        String token = driver.getString("token");
        // The push bind came at start-up, before the login: the ids reach the backend now.
        AppHarness.waitFor(() -> driver.has("pushChannelId"));
        assertEquals(NpApplication.pushChannelId, driver.getString("pushChannelId"));
        assertEquals(NpApplication.pushUserId, driver.getString("pushUserId"));
        // The loading dialog is dismissed once the answer arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The statics are cleared so loadSession must read the stored session back, which proves
        // it was saved.
        NpApplication.token = null;
        NpApplication.driverId = null;
        NpApplication.loadSession(harness.context);
        assertEquals(token, NpApplication.token);
        assertEquals(Long.valueOf(1001), NpApplication.driverId);
    }

    @Test
    public void badInputShowsToastAndSendsNothing() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row holds a phone number, a password and the toast expected for them.
        String[][] cases = {
                {"", "np123456", activity.getString(R.string.login_msg_phone_null)},
                {"23812345678", "np123456", activity.getString(R.string.login_msg_phone_error)},
                {"13812345678", "", activity.getString(R.string.register_msg_pass_null)},
        };
        for (String[] c : cases) {
            login(activity, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Three toasts, one for each case, show that no case went further than the check.
        assertEquals(3, ShadowToast.shownToastCount());
        // The loading dialog shows right before a request goes out.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordAndServerDownStayOnLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(activity, "13812345678", "wrong-password");
        AppHarness.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(activity.getString(R.string.login_msg_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the server stopped, the request fails at the network level and not with a login
        // error.
        harness.stop();
        login(activity, "13812345678", "np123456");
        // The loading dialog shows as soon as the request is sent, before the failure arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppHarness.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(activity.getString(R.string.app_msg_error_net), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(activity.isFinishing());
        // A failed login leaves the session empty.
        assertNull(NpApplication.token);
    }

    @Test
    public void newerServerVersionOffersUpdateOnLogin() throws Exception {
        JSONObject system = harness.server.state().getJSONObject("system");
        // The server reports 1.1.0 in both version fields, so it counts as newer than the app.
        system.put("clientVersion", "1.1.0").put("version", "1.1.0");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppHarness.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // The welcome screen passes the version to the next screen as the newVersion extra.
        assertEquals("1.1.0", next.getStringExtra("newVersion"));

        // LoginActivity is built with that intent, so the extra is what makes it offer the update.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        AppHarness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.person_msg_version_check_success),
                ((TextView) dialog.findViewById(R.id.tv_app_alert_msg)).getText().toString());
        dialog.findViewById(R.id.btn_app_alert_confirm).performClick();
        // Confirming closes the dialog and queues exactly one download of the server's
        // downLoadUrl.
        assertFalse(dialog.isShowing());
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(system.getString("downLoadUrl"),
                shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
    }
}
