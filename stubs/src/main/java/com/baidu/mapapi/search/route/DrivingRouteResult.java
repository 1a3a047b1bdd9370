/*
 * Stand-in for the Baidu map SDK's DrivingRouteResult: the outcome code (error) and the routes
 * found (empty when none).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
    private final List<DrivingRouteLine> routeLines;

    public DrivingRouteResult(ERRORNO error, List<DrivingRouteLine> routeLines) {
        this.error = error;
        this.routeLines = Collections.unmodifiableList(new ArrayList<DrivingRouteLine>(routeLines));
    }

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
