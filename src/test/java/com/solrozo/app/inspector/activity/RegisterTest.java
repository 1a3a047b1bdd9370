/*
 * Covers registration with SMS verification. A helper builds a raw 3GPP SMS PDU and wraps it in an
 * SMS_RECEIVED ordered broadcast, so the register screen's receiver parses it as it would a
 * delivered message. One test checks that only a verification-code SMS is taken by the screen and
 * kept from a receiver standing in for the messaging app. The other requests a code, feeds the
 * server's code back by SMS, checks ID card validation, registers, and logs in with the new phone
 * through LoginTest's helpers.
 */
package com.solrozo.app.inspector.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.solrozo.app.inspector.AppHarness;
import com.solrozo.app.inspector.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private final AppHarness harness = new AppHarness();

    @After
    public void tearDown() {
        harness.stop();
    }

    private static void fill(RegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String lastDialogMessage(RegisterActivity activity) {
        // Pending transactions run first, so a dialog just shown is in the list with its view
        // built.
        activity.getSupportFragmentManager().executePendingTransactions();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        Fragment dialog = fragments.get(fragments.size() - 1);
        return ((TextView) dialog.getView().findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    /** An SMS-DELIVER PDU (3GPP, UCS-2 text) as the radio hands it over. */
    private static byte[] smsPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        // The sender length byte counts digits, not bytes, so the sender used below gives eight.
        pdu.write(from.length());
        pdu.write(0x81);
        // Digits are packed two per byte with the second digit in the high nibble, and 0xF fills
        // an odd last place; the sender 10690000 becomes 0x01 0x96 0x00 0x00.
        for (int i = 0; i < from.length(); i += 2) {
            int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | (from.charAt(i) - '0'));
        }
        pdu.write(0x00);
        pdu.write(0x08);
        pdu.writeBytes(new byte[] {0x62, 0x21, 0x61, 0x01, 0x00, 0x00, 0x23});
        // The body is UTF-16BE and its length byte is a byte count, so the text must stay at or
        // under 127 characters to fit in one byte.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }

    private static Intent sms(String code) {
        // The code is embedded in ordinary message text, so the screen has to pick the digits out
        // of it.
        return smsText("【巡检】您的验证码：" + code + "，5分钟内有效。");
    }

    private static Intent smsText(String text) {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The pdus extra is an array of PDUs, and the format extra names 3gpp, which is the shape
        // SMS_RECEIVED intents carry.
        sms.putExtra("pdus", new Object[] {smsPdu("10690000", text)});
        sms.putExtra("format", "3gpp");
        return sms;
    }

    @Test
    public void onlyTheCodeSmsIsKeptFromTheMessagingApp() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        List<Intent> messagingApp = new ArrayList<>();
        // Registered after the screen, this receiver stands in for the messaging app and records
        // every SMS that reaches it.
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messagingApp.add(intent);
            }
        }, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        // A text with no code must pass through to it.
        activity.sendOrderedBroadcast(smsText("明天上午九点到站集合"), null);
        AppHarness.waitFor(() -> messagingApp.size() == 1);
        activity.sendOrderedBroadcast(sms("654321"), null);
        AppHarness.waitFor(() -> "654321".equals(((EditText) activity.findViewById(R.id.et_login_code)).getText().toString()));
        // The code SMS fills the field but leaves the count at one, so the screen stops it from
        // reaching the other receiver.
        assertEquals(1, messagingApp.size());
    }

    @Test
    public void codeFromServerRegistersAndNewPhoneLogsIn() throws Exception {
        // A code SMS while no register screen is open is left alone.
        harness.context.sendOrderedBroadcast(sms("123456"), null);
        AppHarness.waitFor(() -> true);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(activity, R.id.et_name, "赵六");
        fill(activity, R.id.et_login, "13700001111");
        TextView codeButton = activity.findViewById(R.id.npttv_login_code);
        // performClick returns true when a click listener ran, and the button disables itself
        // while the code is pending.
        assertTrue(codeButton.performClick());
        assertFalse(codeButton.isEnabled());
        // A set smsRecordId means the server has answered, and it must match the newest record the
        // server stored.
        AppHarness.waitFor(() -> activity.smsRecordId != null);
        JSONArray records = harness.server.state().getJSONArray("smsRecords");
        JSONObject record = records.getJSONObject(records.length() - 1);
        assertEquals(record.getLong("smsRecordId"), activity.smsRecordId.longValue());

        // The SMS carries the code the server generated, and the screen copies it into the code
        // field.
        activity.sendOrderedBroadcast(sms(record.getString("code")), null);
        AppHarness.waitFor(() -> record.getString("code").equals(((EditText) activity.findViewById(R.id.et_login_code)).getText().toString()));

        fill(activity, R.id.et_psw, "zl123456");
        // A 17-digit ID card is rejected with the invalid-ID dialog.
        fill(activity, R.id.et_id_card, "11010119900101003");
        activity.findViewById(R.id.cb_person_register_rules).performClick();
        assertTrue(LoginTest.clickText(activity.getWindow().getDecorView(), "注册"));
        assertEquals(activity.getString(R.string.register_msg_id_card_true), lastDialogMessage(activity));

        // The 18-digit ID card passes, so registration finishes the screen and shows a success
        // toast.
        fill(activity, R.id.et_id_card, "110101199001010033");
        assertTrue(LoginTest.clickText(activity.getWindow().getDecorView(), "注册"));
        AppHarness.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.login_msg_register_success), ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The new phone and password then log in and reach the main screen.
        LoginTest.loginReachesMain(login, "13700001111", "zl123456");
    }
}
