/*
 * Static request helpers for the driver account and the system endpoints. Each method sends one
 * GET or POST through ApiClient to the named path. params takes alternating names and values, and
 * those values may be strings, Longs or ints. Each result goes to the ApiCallback passed in, which
 * parses the response as the type noted on each method.
 */
package com.solrozo.app.inspector.api;

import static com.solrozo.app.inspector.api.ApiClient.params;

/**
 * Driver account, registration and system requests.
 */
public class AccountApi {

    /**
     * Password first, phone second. The answer body holds token and driverId (HttpLogin).
     */
    public static void login(String password, String phone, String clientId, ApiCallback callback) {
        // The request names its parameters, so the method's order (password before phone) does not
        // matter on the wire, but callers must keep to it.
        ApiClient.post("driver/login", params("phone", phone, "password", password, "clientId", clientId), callback);
    }

    /**
     * smsRecordId is the record id from sendAuthCode; the code is the one sent to the phone.
     */
    public static void register(String name, Long smsRecordId, String code, String phone, String clientId,
                                String password, String idCard, ApiCallback callback) {
        // smsRecordId and code together tie this registration to an earlier sendAuthCode call.
        ApiClient.post("driver/register", params("name", name, "smsRecordId", smsRecordId, "code", code,
                "phone", phone, "clientId", clientId, "password", password, "idCard", idCard), callback);
    }

    /**
     * Sends a verification code to the phone; the answer body holds smsRecordId (HttpAuthCode).
     */
    public static void sendAuthCode(Long driverId, String clientId, String phone, ApiCallback callback) {
        // driverId is a Long and may be null, for example for someone who is not registered yet.
        ApiClient.post("driver/sendAuthCode", params("driverId", driverId, "clientId", clientId, "phone", phone), callback);
    }

    /**
     * Name, phone, QR code, balance and totals of the logged-in driver (HttpPersonInfo).
     */
    public static void getDetail(ApiCallback callback) {
        // No parameters are sent, so nothing in this call names the driver.
        ApiClient.get("driver/detail", params(), callback);
    }

    /**
     * Latest client version (HttpVersionInfo).
     */
    public static void checkVersion(ApiCallback callback) {
        ApiClient.get("system/version", params(), callback);
    }

    /**
     * Reminder, customer phone and client version (HttpRelatedInfo).
     */
    public static void getSystemSupport(ApiCallback callback) {
        ApiClient.get("system/relatedInfo", params(), callback);
    }

    /**
     * Keeps the push channel and user ids for the logged-in driver.
     */
    public static void addAppInfo(String channelId, String userId, ApiCallback callback) {
        // LoginRequestCallback calls this right after saving the session, when push ids arrived
        // before login.
        ApiClient.post("driver/appInfo", params("channelId", channelId, "userId", userId), callback);
    }

    /**
     * Withdraws the whole balance.
     */
    public static void withdrawals(ApiCallback callback) {
        // There is no amount parameter; the request carries nothing but the path.
        ApiClient.post("driver/withdraw", params(), callback);
    }

    /**
     * Balance records, newest first: type 1 not withdrawn, 2 withdrawn, 3 all; paged by offset
     * (HttpBalanceList).
     */
    public static void getWithdrawalsList(int type, int offset, int pageSize, ApiCallback callback) {
        // The type, offset and pageSize ints are passed through unchanged as request parameters.
        ApiClient.get("driver/balances", params("type", type, "offset", offset, "pageSize", pageSize), callback);
    }
}
