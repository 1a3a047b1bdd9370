/*
 * Location listener for the welcome screen. It stores the first non-null fix in NpApplication and
 * then stops locating.
 */
package com.solrozo.app.inspector.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.solrozo.app.inspector.NpApplication;

/**
 * Keeps the first fix for the bid list requests, then stops locating.
 */
class WelcomeLocationListener implements BDLocationListener {
    final WelcomeActivity activity;

    WelcomeLocationListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix is ignored, and locating goes on until a real one arrives.
        if (location == null) {
            return;
        }
        NpApplication.latitude = location.getLatitude();
        NpApplication.longitude = location.getLongitude();
        // Stopping after the first fix means later fixes never overwrite the stored coordinates.
        activity.locationClient.stop();
    }
}
