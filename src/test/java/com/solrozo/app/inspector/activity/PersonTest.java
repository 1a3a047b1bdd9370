/*
 * Covers the person tab of MainActivity and the screens it opens: driver details and money, reload
 * when the tab is shown again, logout, download receiver cleanup, server failure, the version
 * check with APK download and install, and empty feedback. Most tests log in as driver 1001, open
 * the tab and wait for the driver's name to arrive before acting. Dialogs are read as the newest
 * fragment in the support fragment manager, so each check must run after the dialog it expects has
 * been added. Server JSON is edited between clicks, and the next load shows the change.
 */
package com.solrozo.app.inspector.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.solrozo.app.inspector.AppHarness;
import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.util.Prefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class PersonTest {
    private final AppHarness harness = new AppHarness();
    private MainActivity activity;

    private void openPersonTab() {
        harness.loginAs(1001);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rb_main_person).performClick();
        // Waiting on the name confirms that the driver load has returned and filled the header.
        AppHarness.waitFor(() -> "王建国".equals(text(R.id.tv_person_header_name)));
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The newest fragment when it is a message dialog, else null. */
    private MessageDialogFragment lastDialog() {
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // An empty fragment list would throw IndexOutOfBoundsException here rather than give null.
        Fragment last = fragments.get(fragments.size() - 1);
        return last instanceof MessageDialogFragment ? (MessageDialogFragment) last : null;
    }

    private static String message(MessageDialogFragment dialog) {
        return ((TextView) dialog.getView().findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    @Test
    public void showsDriverReloadsOnShowAndExitLogsOut() throws Exception {
        openPersonTab();
        assertEquals("13812345678", text(R.id.tv_person_header_phone));
        // Money is held in hundredths: a balance of 88300 shows as ¥883.0, and the balance screen
        // receives the raw balance, income and withdraw values.
        assertEquals("¥883.0", text(R.id.tv_person_num_balance));

        activity.findViewById(R.id.rl_person_balance).performClick();
        Intent balance = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonBalanceActivity.class.getName(), balance.getComponent().getClassName());
        assertEquals("88300 194600 106300", balance.getLongExtra("balance", -1) + " "
                + balance.getLongExtra("income", -1) + " " + balance.getLongExtra("withdraw", -1));

        // Reloaded for a driver who has no QR code now.
        harness.server.state().getJSONArray("drivers").getJSONObject(0).put("name", "王建军").remove("qrcode");
        // Switching to the task tab and back shows the person tab again, which fetches the driver
        // afresh.
        activity.findViewById(R.id.rb_main_task).performClick();
        activity.findViewById(R.id.rb_main_person).performClick();
        AppHarness.waitFor(() -> "王建军".equals(text(R.id.tv_person_header_name)));
        activity.findViewById(R.id.rl_person_qrcode).performClick();
        // With the driver's qrcode removed, the QR row opens a dialog instead of the QR screen.
        AppHarness.waitFor(() -> lastDialog() != null);
        assertEquals("您当前没有二维码", message(lastDialog()));

        activity.findViewById(R.id.tv_person_about).performClick();
        assertEquals(PersonAboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.tv_person_exit).performClick();
        // Exit clears both the in-memory login and the stored session token, starts LoginActivity
        // and finishes main.
        assertFalse(NpApplication.isLoggedIn());
        assertNull(Prefs.getString(harness.context, "session_token", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closedPersonTabLeavesNoDownloadReceiver() {
        harness.loginAs(1001);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        activity.findViewById(R.id.rb_main_person).performClick();
        AppHarness.waitFor(() -> activity.findViewById(R.id.tv_person_exit) != null);
        // Destroying the activity tears down the person fragment, after which no
        // DownloadCompleteReceiver may remain registered on the application.
        main.destroy();
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.broadcastReceiver instanceof DownloadCompleteReceiver));
    }

    @Test
    public void serverErrorHidesLoadingAndShowsRows() throws Exception {
        harness.loginAs(1001);
        harness.server.state().getJSONArray("drivers").getJSONObject(0).remove("name"); // the answer is HTTP 500
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rb_main_person).performClick();
        // The exit row becoming visible marks the failed load as handled, and the loading image
        // must be hidden by then.
        AppHarness.waitFor(() -> activity.findViewById(R.id.tv_person_exit).isShown());
        Fragment person = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonFragment).findFirst().get();
        assertFalse(person.getView().findViewById(R.id.iv_loading).isShown());
    }

    @Test
    public void versionCheckOffersNewerInstallsOwnApkAndConfirmsNewest() throws Exception {
        openPersonTab();
        // Raising the server version above the installed one makes the check offer an update.
        harness.server.state().getJSONObject("system").put("version", "1.0.1");
        String url = harness.server.state().getJSONObject("system").getString("downLoadUrl");
        activity.findViewById(R.id.tv_person_update).performClick();
        AppHarness.waitFor(() -> lastDialog() != null);
        MessageDialogFragment offer = lastDialog();
        assertEquals(activity.getString(R.string.person_msg_version_check_success), message(offer));
        // The right button accepts the offer, and exactly one DownloadManager request must be
        // queued, for the server's download URL.
        offer.getView().findViewById(R.id.btn_dialog_right).performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(url, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // The finished download opens the installer only when it is this app, signed alike.
        String apk = ((PersonFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonFragment).findFirst().get()).apkFile.getAbsolutePath();
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        // The installed and archive signatures differ at first, so the completed download must
        // start nothing.
        pm.getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[] {new Signature("0a0b")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = activity.getPackageName();
        archive.signatures = new Signature[] {new Signature("0c0d")};
        pm.setPackageArchiveInfo(apk, archive);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With matching signatures the same broadcast starts an ACTION_VIEW intent on the APK file
        // with the package-archive MIME type.
        archive.signatures = new Signature[] {new Signature("0a0b")};
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk, install.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.getType());

        harness.server.state().getJSONObject("system").put("version", "1.0.0");
        // Pending transactions are run so the earlier dialogs are settled before the next check
        // adds one.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.findViewById(R.id.tv_person_update).performClick();
        AppHarness.waitFor(() -> lastDialog() != null);
        // An equal version gives the already-newest message.
        assertEquals(activity.getString(R.string.person_msg_version_check), message(lastDialog()));

        // A version that only adds a part to the installed 1.0.0 is newer too.
        harness.server.state().getJSONObject("system").put("version", "1.0.0.1");
        activity.findViewById(R.id.tv_person_update).performClick();
        AppHarness.waitFor(() -> activity.getString(R.string.person_msg_version_check_success).equals(message(lastDialog())));
    }

    @Test
    public void emptyFeedbackAsksForText() {
        PersonFeedBackActivity feedback = Robolectric.buildActivity(PersonFeedBackActivity.class).setup().get();
        ((android.view.ViewGroup) feedback.findViewById(R.id.et_person_feedback).getParent()).getChildAt(1).performClick();
        // The submit control is the second child of the text field's parent; clicking it with no
        // text queues a dialog, and pending transactions are run so the dialog's view exists
        // before it is read.
        feedback.getSupportFragmentManager().executePendingTransactions();
        MessageDialogFragment dialog = (MessageDialogFragment) feedback.getSupportFragmentManager().findFragmentByTag("");
        assertEquals(feedback.getString(R.string.person_msg_feedback_null), message(dialog));
    }
}
