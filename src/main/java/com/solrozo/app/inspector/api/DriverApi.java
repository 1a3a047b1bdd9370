/*
 * Wraps the task endpoints for the logged-in driver. Each call maps its arguments to named
 * parameters and hands them to ApiClient as a GET for reads or a POST for state changes. The
 * driver's identity comes from the session headers that ApiClient adds, not from these parameters.
 */
package com.solrozo.app.inspector.api;

import static com.solrozo.app.inspector.api.ApiClient.params;

/**
 * Task requests of the logged-in driver.
 */
public class DriverApi {

    /**
     * The current task's summary; no body when there is none (HttpTaskSummary).
     */
    public static void getCurrentTask(ApiCallback callback) {
        // The parameter map is empty, so the GET URL has no query string.
        ApiClient.get("task/current", params(), callback);
    }

    /**
     * Task with stations and counts (HttpTaskDetail).
     */
    public static void getTaskDetail(Long taskId, ApiCallback callback) {
        ApiClient.get("task/detail", params("taskId", taskId), callback);
    }

    public static void startJourney(Long taskId, ApiCallback callback) {
        // A null taskId drops the parameter, and the request is still sent without it.
        ApiClient.post("task/startJourney", params("taskId", taskId), callback);
    }

    /**
     * Marks the station as left (station status 0 to 2).
     */
    public static void pullOutStation(Long taskId, Long locationId, ApiCallback callback) {
        ApiClient.post("task/pullOutStation", params("taskId", taskId, "locationId", locationId), callback);
    }

    /**
     * Passengers boarding at the station (HttpTaskPassengerList).
     */
    public static void getPassengers(Long taskId, Long locationId, ApiCallback callback) {
        ApiClient.get("task/passengers", params("taskId", taskId, "locationId", locationId), callback);
    }

    /**
     * Passengers by status: 1 not yet back-inspected, 4 back (HttpTaskPassengerList).
     */
    public static void getReturnPassengers(Long taskId, Integer status, ApiCallback callback) {
        // A null status is omitted from the query, which leaves the filter to the server.
        ApiClient.get("task/returnPassengers", params("taskId", taskId, "status", status), callback);
    }

    /**
     * Leaves for the return trip (task status 8).
     */
    public static void returnPullOut(Long taskId, ApiCallback callback) {
        ApiClient.post("task/returnPullOut", params("taskId", taskId), callback);
    }

    /**
     * Tasks not yet ended (HttpTaskList).
     */
    public static void listTasks(ApiCallback callback) {
        ApiClient.get("task/list", params(), callback);
    }

    /**
     * Ended tasks (HttpTaskList).
     */
    public static void listHistoryTasks(ApiCallback callback) {
        ApiClient.get("task/history", params(), callback);
    }

    /**
     * Checks a scanned voucher of the task: stage 0 on boarding, 1 on the return (HttpVoucherCheck).
     * An unknown or used voucher answers status 1 with the reason in the header's "message".
     */
    public static void checkVoucher(Long taskId, String voucherSn, Integer stage, ApiCallback callback) {
        // The voucher serial is URL-encoded into the POST body, so any characters read from the QR
        // code pass through as they are.
        ApiClient.post("task/checkVoucher", params("taskId", taskId, "voucherSn", voucherSn, "stage", stage), callback);
    }
}
