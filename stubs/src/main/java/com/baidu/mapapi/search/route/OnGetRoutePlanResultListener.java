/*
 * Stand-in for the Baidu map SDK's route plan callback: receives the result of a driving search.
 */
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
    /**
     * Driving only; the SDK's listener also has walking and transit callbacks.
     */
    void onGetDrivingRouteResult(DrivingRouteResult result);
}
