/*
 * The camera opens in onResume and is released in onPause and onDestroy. The preview starts as
 * soon as both the camera and the surface exist, whichever is ready last. Frames arrive one at a
 * time through the one-shot callback, and each failed decode asks for the next frame. The first
 * code that reads clears decoding and is sent to DriverApi.checkVoucher. VoucherCheckCallback then
 * calls back into showVoucherResult or showVoucherError and sets the text fields directly.
 */
package com.solrozo.app.inspector.zxing;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.activity.BaseActivity;
import com.solrozo.app.inspector.api.DriverApi;
import com.solrozo.app.inspector.model.HttpVoucherCheck;

import java.io.IOException;

/**
 * Scans a passenger's voucher QR code from the camera preview and checks it for the current task.
 * The "stage" extra is 0 on the outbound trip and 1 on the return. Frames are requested one at a
 * time and decoded until a code reads; then scanning stops and the check result is shown.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    Camera camera;
    private SurfaceHolder surfaceHolder;
    private boolean hasSurface;
    private int previewWidth;
    private int previewHeight;
    /**
     * Nothing here sets decoding back to true, so one activity instance checks at most one
     * voucher; after that, reopening the camera requests no more frames.
     */
    private boolean decoding = true;
    private final QRCodeReader reader = new QRCodeReader();
    private int stage;

    TextView resultMsgText;
    TextView ticketText;
    TextView stationText;
    TextView seatText;
    TextView busText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTitleWithBack("扫描二维码", true);
        stage = getIntent().getIntExtra("stage", 0);

        resultMsgText = (TextView) findViewById(R.id.tv_capture_result_msg);
        ticketText = (TextView) findViewById(R.id.tv_capture_ticket);
        stationText = (TextView) findViewById(R.id.tv_capture_station);
        seatText = (TextView) findViewById(R.id.tv_capture_seat);
        busText = (TextView) findViewById(R.id.tv_capture_bus);
        resultMsgText.setText("请将二维码对准摄像头");

        SurfaceView previewView = (SurfaceView) findViewById(R.id.sv_capture_preview);
        surfaceHolder = previewView.getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }

    /**
     * Opens the back camera and asks for the next preview frame; the preview itself starts once
     * the surface exists.
     */
    private void openCamera() {
        try {
            // Camera.open() opens the first back-facing camera. It returns null when there is none
            // and throws when the camera is busy, and both cases end up in the null check below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            e.printStackTrace();
            camera = null;
        }
        if (camera == null) {
            resultMsgText.setText("无法打开相机");
            return;
        }
        // The preview size read here is the size that decode assumes for every frame, so the
        // camera parameters must not change while it is open.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // Only the on-screen preview is rotated; frame data stays in sensor orientation, which the
        // QR reader decodes regardless.
        camera.setDisplayOrientation(90);
        if (decoding) {
            // A one-shot callback delivers a single frame, so each frame is requested again in
            // onPreviewFrame; this keeps at most one decode pending.
            camera.setOneShotPreviewCallback(this);
        }
        if (hasSurface) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        camera.startPreview();
    }

    private void releaseCamera() {
        if (camera != null) {
            // Clearing the callback first means no frame reaches onPreviewFrame from a camera that
            // is about to be released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Setting the field to null lets onPause and onDestroy both call this without
            // releasing twice.
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Decodes one NV21 frame of the preview size read when the camera opened. Without a code the
     * next frame is requested; with one, scanning stops and the voucher is checked.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (!decoding) {
            return;
        }
        String voucherSn = decode(data);
        if (voucherSn == null) {
            // The camera may have been released by onPause after this frame was delivered, so the
            // frame is re-armed only when one is still open.
            if (camera != null) {
                camera.setOneShotPreviewCallback(this);
            }
            return;
        }
        decoding = false;
        checkVoucher(voucherSn);
    }

    private String decode(byte[] data) {
        // The crop covers the full frame and false means no horizontal flip; the NV21 luminance
        // plane comes first in the array, which is what this source reads.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth, previewHeight, 0, 0, previewWidth, previewHeight, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            return reader.decode(bitmap).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // The reader is reset after every attempt, so state from one frame never carries over
            // to the next.
            reader.reset();
        }
    }

    private void checkVoucher(String voucherSn) {
        resultMsgText.setText("正在验票：" + voucherSn);
        showLoading();
        // NpApplication.currentTask must be set before this screen scans, or this line throws. The
        // activity is passed both as the target to update and as the context for toasts.
        DriverApi.checkVoucher(NpApplication.currentTask.taskId, voucherSn, stage, new VoucherCheckCallback(this, this, HttpVoucherCheck.class));
    }

    final void showVoucherResult(HttpVoucherCheck http) {
        // The outcome text comes from the server's message, and each null field shows as empty
        // instead of "null".
        resultMsgText.setText(textOf(http.message));
        ticketText.setText("票券：" + textOf(http.ticketName));
        stationText.setText("站点：" + textOf(http.locationName));
        seatText.setText("座位：" + textOf(http.seat));
        busText.setText("车号：" + textOf(http.busNo));
    }

    final void showVoucherError(HttpVoucherCheck http) {
        // The response is not read; a fixed text replaces any earlier result so stale ticket
        // details are not left on screen.
        resultMsgText.setText("票券无效或已使用");
        ticketText.setText("");
        stationText.setText("");
        seatText.setText("");
        busText.setText("");
    }

    private static String textOf(String value) {
        return value == null ? "" : value;
    }
}
