/*
 * Result listener for a driving route search started by the navigate screen. It draws the first
 * route found and zooms the map to it.
 */
package com.solrozo.app.inspector.activity;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.solrozo.app.inspector.view.CustomDrivingRouteOverlay;

/**
 * Draws the driving route found through the task's stations; either way the loading hides.
 */
class RoutePlanResultListener implements OnGetRoutePlanResultListener {
    final NavigateActivity activity;
    final int stationTotal;

    RoutePlanResultListener(NavigateActivity activity, int stationTotal) {
        this.activity = activity;
        this.stationTotal = stationTotal;
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // The route is drawn only when there is a result, it has no error, and it has at least one
        // route line; otherwise the map stays as it was.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && !result.getRouteLines().isEmpty()) {
            activity.routeResult = result;
            CustomDrivingRouteOverlay overlay = new CustomDrivingRouteOverlay(activity.baiduMap);
            activity.routeOverlay = overlay;
            // Only the first route line is drawn, even if several were found.
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            // The map zooms to the route only after the overlay has been added.
            overlay.zoomToSpan();
        }
        // This runs on every result, so the loading animation never stays on.
        activity.stopLoadingAnimation();
    }
}
