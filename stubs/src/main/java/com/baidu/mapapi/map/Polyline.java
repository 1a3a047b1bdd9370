/*
 * Stand-in for the Baidu map SDK's Polyline: a line through a list of points.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {
    private final List<LatLng> points;

    Polyline(List<LatLng> points) {
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
