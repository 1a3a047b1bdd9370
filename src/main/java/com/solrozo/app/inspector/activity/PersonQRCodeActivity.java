/*
 * Shows a QR code for the string passed in the "qrcode" extra. onCreate stores that extra before
 * initViews runs, because generateQrCode reads qrCodeExtra. generateQrCode packs the text into a
 * ZXing encode intent, sizes the code from the display and hands both to QrCodeEncoder, whose
 * bitmap fills the image view.
 */
package com.solrozo.app.inspector.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.zxing.encode.QrCodeEncoder;

public class PersonQRCodeActivity extends BaseActivity {
	private String qrCodeExtra;
	private ImageView qrCodeImage;

	private QrCodeEncoder qrEncoder;
	private String qrContent;

	private void initViews() {
		setTitleWithBack("我的二维码", true);
		qrCodeImage = (ImageView) findViewById(R.id.person_driver_qrcode);
		generateQrCode();
	}

	private void generateQrCode() {
			qrContent = qrCodeExtra;
			// With no "qrcode" extra nothing is encoded and the image view keeps whatever the
			// layout gave it.
			if (qrContent != null) {
				Intent intent = new Intent("com.google.zxing.client.android.ENCODE");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
				intent.putExtra("ENCODE_DATA", qrContent);
				intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
				
				Display display = getWindow().getWindowManager().getDefaultDisplay();
			    DisplayMetrics metrics = new DisplayMetrics();  
			    display.getMetrics(metrics);  
			    int widthPixels= metrics.widthPixels;  
			    int heightPixels= metrics.heightPixels;
			    int qrcodeSize = widthPixels >= heightPixels ? heightPixels : widthPixels;
				// The code takes seven eighths of the shorter screen side, e.g. a 1080x1920
				// display gives 1080 * 7 / 8 = 945 pixels; multiplying before dividing keeps
				// integer precision.
				qrcodeSize = qrcodeSize * 7 / 8;
				try {
					qrEncoder = new QrCodeEncoder(this, intent, qrcodeSize, true);
					Bitmap bitmap = qrEncoder.encodeAsBitmap();
					
					qrCodeImage.setImageBitmap(bitmap);
				} catch (WriterException e) {
					e.printStackTrace();
					qrEncoder = null;
				}
				
			} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_qrcode);
		
		qrCodeExtra = getIntent().getStringExtra("qrcode");		
		initViews();
	}
}
