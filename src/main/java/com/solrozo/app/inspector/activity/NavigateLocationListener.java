/*
 * Location listener for the navigate screen; each fix updates the activity's current position and
 * triggers a new route plan.
 */
package com.solrozo.app.inspector.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;

/**
 * Keeps each fix as the current location and plans the route from it.
 */
class NavigateLocationListener implements BDLocationListener {
    final NavigateActivity activity;

    NavigateLocationListener(NavigateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix is ignored, and the last known location stays as it was.
        if (location == null) {
            return;
        }
        activity.currentLocation = location;
        activity.currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Locating is not stopped here, so every later fix plans the route again.
        activity.planRoute();
    }
}
