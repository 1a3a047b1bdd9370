/*
 * Baidu map driving-route overlay that uses the app's ic_navigate_start_map and
 * ic_navigate_end_map drawables as the start and end markers. Everything else is inherited from
 * DrivingRouteOverlay. Each call to either getter builds a new BitmapDescriptor from the resource.
 */
package com.solrozo.app.inspector.view;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.solrozo.app.inspector.R;

public class CustomDrivingRouteOverlay extends DrivingRouteOverlay {
    public CustomDrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_navigate_start_map);
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_navigate_end_map);
    }
}
