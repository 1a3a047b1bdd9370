/*
 * Wraps the order endpoints. Each method picks GET or POST and a path, then passes its arguments
 * as named parameters to ApiClient, which sends them with the session headers. The callback given,
 * usually built with a target Http subclass, receives the parsed result.
 */
package com.solrozo.app.inspector.api;

import static com.solrozo.app.inspector.api.ApiClient.params;

/**
 * Order (bid) requests.
 */
public class BidApi {

    /**
     * Heartbeat interval in seconds (HttpHeartBeatInterval).
     */
    public static void getHeartbeatInterval(ApiCallback callback) {
        ApiClient.get("order/heartbeatInterval", params(), callback);
    }

    /**
     * Bids not yet taken, with the seconds until each opens (HttpBidList).
     */
    public static void getBidList(Double longitude, Double latitude, ApiCallback callback) {
        // When a coordinate is null it is left out of the query, so the server sees no location at
        // all.
        ApiClient.get("order/bids", params("longitude", longitude, "latitude", latitude), callback);
    }

    /**
     * Takes the bid's task; fails when another driver took it first or it has not opened yet.
     */
    public static void grabSingle(Long taskId, Long journeyId, Long bidPrice, ApiCallback callback) {
        // A POST is used, so the ids and price travel in the form body and not in the URL.
        ApiClient.post("order/grab", params("taskId", taskId, "journeyId", journeyId, "bidPrice", bidPrice), callback);
    }

    /**
     * One bid with its pickup points and attractions (HttpBidDetail).
     */
    public static void getBidDetail(Long taskId, ApiCallback callback) {
        ApiClient.get("order/bidDetail", params("taskId", taskId), callback);
    }
}
