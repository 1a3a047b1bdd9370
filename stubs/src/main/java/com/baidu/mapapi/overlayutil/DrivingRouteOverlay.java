/*
 * Stand-in for the Baidu map SDK's DrivingRouteOverlay helper: puts one driving route on a map
 * as a start marker, a line through the route's points and a terminal marker.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay {
    private final BaiduMap baiduMap;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private DrivingRouteLine routeLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    /**
     * Adds the route's overlays, replacing those this overlay added before. A route without
     * points adds nothing.
     */
    public void addToMap() {
        removeFromMap();
        if (routeLine == null || routeLine.getPoints().isEmpty()) {
            return;
        }
        List<LatLng> points = routeLine.getPoints();
        overlays.add(baiduMap.addOverlay(new MarkerOptions().position(points.get(0)).icon(orDefault(getStartMarker()))));
        overlays.add(baiduMap.addOverlay(new PolylineOptions().points(points)));
        overlays.add(baiduMap.addOverlay(new MarkerOptions().position(points.get(points.size() - 1)).icon(orDefault(getTerminalMarker()))));
    }

    public void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    /**
     * Centres the map on the middle of the route's bounding box, keeping the zoom level.
     */
    public void zoomToSpan() {
        if (routeLine == null || routeLine.getPoints().isEmpty()) {
            return;
        }
        List<LatLng> points = routeLine.getPoints();
        double minLat = points.get(0).latitude;
        double maxLat = minLat;
        double minLng = points.get(0).longitude;
        double maxLng = minLng;
        for (LatLng point : points) {
            minLat = Math.min(minLat, point.latitude);
            maxLat = Math.max(maxLat, point.latitude);
            minLng = Math.min(minLng, point.longitude);
            maxLng = Math.max(maxLng, point.longitude);
        }
        LatLng centre = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        // The zoom is kept, so a long route may run off screen; the SDK's helper fits the map to
        // the route's bounds instead.
        MapStatus status = new MapStatus.Builder().zoom(baiduMap.getMapStatus().zoom).target(centre).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    private static BitmapDescriptor orDefault(BitmapDescriptor descriptor) {
        // Null falls back to resource 0 here, while the SDK's helper uses its own bundled start
        // and end icons.
        return descriptor != null ? descriptor : BitmapDescriptorFactory.fromResource(0);
    }
}
