/*
 * Stand-in for the Baidu map SDK's Marker: an icon at a point, with the extra bundle it was
 * given.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final Bundle extraInfo;

    Marker(LatLng position, BitmapDescriptor icon, Bundle extraInfo) {
        this.position = position;
        this.icon = icon;
        this.extraInfo = extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
