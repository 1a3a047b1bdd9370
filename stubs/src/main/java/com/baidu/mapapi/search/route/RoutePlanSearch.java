/*
 * Stand-in for the Baidu map SDK's RoutePlanSearch: answers a driving search, without any
 * network, with one route straight through the given start, pass-by and end points. The answer
 * is posted to the main looper and goes to whichever listener is set by then.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * A missing start or end location gives RESULT_NOT_FOUND with no routes; pass-bys without a
     * location are skipped. Returns false once destroyed.
     */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final DrivingRouteResult result = plan(option);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static DrivingRouteResult plan(DrivingRoutePlanOption option) {
        LatLng from = option.from != null ? option.from.getLocation() : null;
        LatLng to = option.to != null ? option.to.getLocation() : null;
        if (from == null || to == null) {
            return new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, Collections.<DrivingRouteLine>emptyList());
        }
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(from);
        for (PlanNode node : option.passBy) {
            if (node != null && node.getLocation() != null) {
                points.add(node.getLocation());
            }
        }
        points.add(to);
        // The SDK's routes follow roads and also carry steps, distance and duration, none of which
        // this single line of given points has.
        return new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(new DrivingRouteLine(points)));
    }
}
