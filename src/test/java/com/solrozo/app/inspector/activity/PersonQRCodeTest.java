/*
 * Checks that the QR code shown for a driver decodes back to that driver's content. The test opens
 * the person tab, waits until its fragment has loaded qrcodeContent, then follows the intent
 * started by the QR row into PersonQRCodeActivity. The image view's bitmap is read as ARGB pixels
 * and decoded with ZXing, so the check covers the drawn image and not just the string given to the
 * encoder.
 */
package com.solrozo.app.inspector.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solrozo.app.inspector.AppHarness;
import com.solrozo.app.inspector.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonQRCodeTest {
    private final AppHarness harness = new AppHarness();

    @After
    public void tearDown() {
        harness.stop();
    }

    @Test
    public void shownCodeDecodesToDriversQrContent() throws Exception {
        harness.loginAs(1001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_person).performClick();
        AppHarness.waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PersonFragment && ((PersonFragment) f).qrcodeContent != null));
        main.findViewById(R.id.rl_person_qrcode).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        PersonQRCodeActivity activity = Robolectric.buildActivity(PersonQRCodeActivity.class, intent).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.person_driver_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels with a stride equal to the width fills the array row by row, which is the
        // layout RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // The expected text carries the logged-in driver's id, 1001.
        assertEquals("NP-DRIVER-1001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }
}
