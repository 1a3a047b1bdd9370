/*
 * Stand-in for the Baidu map SDK's MyLocationConfiguration: how the map shows the device's own
 * location (mode, whether the direction shows, custom icon or null).
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = locationMode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }

    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }
}
