/*
 * Stand-in for the Baidu location SDK's BDLocation: one location fix, made from an Android
 * Location (its coordinates are passed on as they are).
 */
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final double latitude;
    private final double longitude;

    public BDLocation(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
