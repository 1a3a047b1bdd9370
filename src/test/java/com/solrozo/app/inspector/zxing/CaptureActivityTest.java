/*
 * Drives CaptureActivity under Robolectric: camera preview frames are fed through the shadow
 * camera, decoded, and checked on the screen and in the backend's passenger state. Before each
 * test, driver 1001 is logged in and task 2001 is loaded until NpApplication.currentTask is set.
 * scan builds an NV21 frame with a QR code drawn into its luma plane. passenger finds the
 * voucher's record in the backend so its status can be compared.
 */
package com.solrozo.app.inspector.zxing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solrozo.app.inspector.AppHarness;
import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.activity.TaskCurrentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    private final AppHarness harness = new AppHarness();

    @Before
    public void loadCurrentTask() {
        harness.loginAs(1001);
        Intent intent = new Intent(harness.context, TaskCurrentActivity.class).putExtra("taskid", 2001L);
        Robolectric.buildActivity(TaskCurrentActivity.class, intent).setup();
        // The scan tests need the current task set before the scanner opens, so setup waits for it
        // here.
        AppHarness.waitFor(() -> NpApplication.currentTask != null);
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Opens the scanner as the station screen does; the camera delivers a frame without a code,
     * then one showing the voucher's QR code.
     */
    private CaptureActivity scan(String voucherSn) throws Exception {
        // Uses the same action and extras as a scanner opened at boarding: flag 0 and stage 0.
        Intent intent = new Intent("com.google.zxing.client.android.SCAN").putExtra("flag", 0).putExtra("stage", 0);
        intent.setClass(harness.context, CaptureActivity.class);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        int width = 640;
        int height = 480;
        // An NV21 frame is a full-size luma plane plus a half-size chroma plane: 640*480 = 307200
        // bytes plus 153600, 460800 in all. Filling it with 128 gives a flat mid-grey image with
        // nothing to decode.
        byte[] blank = new byte[width * height * 3 / 2];
        Arrays.fill(blank, (byte) 128);
        shadowOf(activity.camera).invokePreviewCallback(blank);
        // The code is encoded at 480 by 480 so that it fits within the frame's height.
        BitMatrix matrix = new QRCodeWriter().encode(voucherSn, BarcodeFormat.QR_CODE, height, height);
        byte[] nv21 = blank.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Only the luma plane is drawn. Dark modules become 0 and the rest 255; columns
                // 480 to 639 stay white, and the chroma bytes keep the neutral 128 from the clone.
                // For example, x=500, y=10 writes index 10*640+500 = 6900, which is set to 255.
                nv21[y * width + x] = x < height && matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(activity.camera).invokePreviewCallback(nv21);
        return activity;
    }

    private static String text(CaptureActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JSONObject passenger(String voucherSn) throws Exception {
        JSONArray tasks = harness.server.state().getJSONArray("tasks");
        for (int i = 0; i < tasks.length(); i++) {
            JSONArray passengers = tasks.getJSONObject(i).getJSONArray("passengers");
            for (int j = 0; j < passengers.length(); j++) {
                if (passengers.getJSONObject(j).getString("voucherSn").equals(voucherSn)) {
                    return passengers.getJSONObject(j);
                }
            }
        }
        // A voucher missing from every task fails the test with its number as the message.
        throw new AssertionError(voucherSn);
    }

    @Test
    public void scannedVoucherIsInspectedAndShown() throws Exception {
        CaptureActivity activity = scan("VC20010003");
        // Decoding and the inspection request finish asynchronously, so the result text is awaited
        // before anything else is read.
        AppHarness.waitFor(() -> text(activity, R.id.tv_capture_result_msg).equals("检票成功"));
        // After a boarding scan, the passenger's backend status goes from uninspected to 1.
        assertEquals(1, passenger("VC20010003").getInt("status"));
        assertEquals("票券：八达岭长城成人票", text(activity, R.id.tv_capture_ticket));
        assertEquals("站点：太阳宫地铁站", text(activity, R.id.tv_capture_station));
        assertEquals("座位：2A", text(activity, R.id.tv_capture_seat));
        assertEquals("车号：B017", text(activity, R.id.tv_capture_bus));
    }

    @Test
    public void usedVoucherShowsError() throws Exception {
        CaptureActivity activity = scan("VC20010001");
        // This voucher's passenger is already at status 1. The scan is refused, the seat view
        // stays empty and the backend status does not change.
        AppHarness.waitFor(() -> text(activity, R.id.tv_capture_result_msg).startsWith("票券无效或已使用"));
        assertEquals("", text(activity, R.id.tv_capture_seat));
        assertEquals(1, passenger("VC20010001").getInt("status"));
    }
}
