/*
 * Base for map screens. It keeps the map view and its map, and forwards the resume, pause and
 * destroy lifecycle calls to the map view.
 */
package com.solrozo.app.inspector.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.solrozo.app.inspector.R;

/**
 * A screen with the map view of its layout (bmapView). initMap must run after setContentView.
 */
public class BaseMapActivity extends BaseActivity {
    MapView mapView;
    BaiduMap baiduMap;

    final void initMap() {
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
    }

    /**
     * Adds a marker overlay with the icon at the point; extra is kept with the marker.
     */
    final Overlay addMarker(LatLng latLng, BitmapDescriptor icon, Bundle extra) {
        // The returned Overlay lets the caller remove this marker later.
        return baiduMap.addOverlay(new MarkerOptions().position(latLng).icon(icon).extraInfo(extra));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers screens that never called initMap; they simply skip the map
        // lifecycle calls.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The activity is destroyed first and then the map view.
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
