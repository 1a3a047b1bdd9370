/*
 * Stand-in for the Baidu map SDK's DrivingRouteLine: one found route, as its points in order
 * (start, pass-bys, end).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrivingRouteLine {
    private final List<LatLng> points;

    public DrivingRouteLine(List<LatLng> points) {
        this.points = Collections.unmodifiableList(new ArrayList<LatLng>(points));
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
