/*
 * Runs the start screen. It restores the saved session, starts a Baidu LocationClient that reports
 * to WelcomeLocationListener, and requests system support data through WelcomeRequestCallback,
 * which receives this activity.
 */
package com.solrozo.app.inspector.activity;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.AccountApi;
import com.solrozo.app.inspector.util.AppUpdater;
import com.solrozo.app.inspector.model.HttpRelatedInfo;

public class WelcomeActivity extends BaseActivity {
	public LocationClient locationClient = null;
	public BDLocationListener locationListener = new WelcomeLocationListener(this);
	String versionName = "1.0.0";
	AppUpdater appUpdater;
	Handler handler = new WelcomeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		NpApplication.loadSession(this);
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		locationClient.start();
		AccountApi.getSystemSupport(new WelcomeRequestCallback(this, this, HttpRelatedInfo.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// appUpdater is never assigned in this class, so it may still be null here.
		if (appUpdater != null) {
			appUpdater.unregisterReceiver();
		}
	}
}
