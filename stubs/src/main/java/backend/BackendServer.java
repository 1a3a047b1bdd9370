/*
 * Stand-in for the app's backend (the real server can't be had): a small HTTP server on the
 * loopback interface that answers the endpoints the app's api classes (AccountApi, BidApi,
 * DriverApi) call, in the JSON shape the model/Http* classes parse, and works on its own state,
 * seeded fresh from backend/seed.json on each start.
 *
 * Every answer is {"header":{"status":0|1,"code":N[,"message":"..."]},"body":...}; an error has
 * status 1, a code and a message in the header and no body. Every call other than login, SMS
 * code, register and the two system calls needs the headers X-Driver-Id and X-Token from login.
 *
 * Alone: java -cp target/classes:<android-all jar> backend.BackendServer 8080
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    static final int CODE_BAD_PARAM = 1001;
    static final int CODE_NOT_LOGGED_IN = 1002;
    static final int CODE_LOGIN_FAILED = 1003;
    static final int CODE_NOT_FOUND = 1004;
    static final int CODE_REFUSED = 1005;
    static final int CODE_BAD_SMS_CODE = 1006;

    private final HttpServer server;
    private final JSONObject state;
    private final SecureRandom random = new SecureRandom();

    private BackendServer(HttpServer server, JSONObject state) {
        this.server = server;
        this.state = state;
    }

    /**
     * Starts a server on 127.0.0.1 at the given port (0 picks a free one) with a fresh copy of the
     * seed.
     */
    public static BackendServer start(int port) throws IOException {
        JSONObject seed = loadSeed();
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final BackendServer backend = new BackendServer(httpServer, seed);
        httpServer.createContext("/", exchange -> backend.handle(exchange));
        httpServer.start();
        backend.log("listening on http://127.0.0.1:" + backend.port() + "/");
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The live state (drivers, tasks, bids, balances, smsRecords, system). Tests may read it and,
     * for setup, change it; requests see the change at once.
     */
    public synchronized JSONObject state() {
        return state;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
    }

    private static JSONObject loadSeed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            throw new IOException("backend/seed.json is not on the class path");
        }
        try {
            JSONObject seed = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            // A bid opens a number of seconds after the server starts (negative: already open).
            long now = System.currentTimeMillis();
            JSONArray bids = seed.getJSONArray("bids");
            for (int i = 0; i < bids.length(); i++) {
                JSONObject bid = bids.getJSONObject(i);
                bid.put("openAt", now + bid.getLong("opensInSeconds") * 1000L);
                bid.remove("opensInSeconds");
            }
            return seed;
        } catch (JSONException e) {
            throw new IOException("backend/seed.json is not valid: " + e.getMessage(), e);
        } finally {
            in.close();
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static final class ApiError extends Exception {
        final int httpStatus;
        final int code;

        ApiError(int code, String message) {
            this(200, code, message);
        }

        ApiError(int httpStatus, int code, String message) {
            super(message);
            this.httpStatus = httpStatus;
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int httpStatus = 200;
        String text;
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equals(method)) {
                parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            String driverId = exchange.getRequestHeaders().getFirst("X-Driver-Id");
            String token = exchange.getRequestHeaders().getFirst("X-Token");
            JSONObject response = new JSONObject();
            JSONObject header = new JSONObject();
            try {
                Object body = dispatch(method + " " + path, params, driverId, token);
                header.put("status", 0);
                header.put("code", 0);
                response.put("header", header);
                if (body != null) {
                    response.put("body", body);
                }
            } catch (ApiError e) {
                if (e.httpStatus != 200) {
                    throw e;
                }
                header.put("status", 1);
                header.put("code", e.code);
                header.put("message", e.getMessage());
                response.put("header", header);
            }
            text = response.toString();
            log(method + " " + path + " -> status " + header.getInt("status") + ", code " + header.getInt("code"));
        } catch (ApiError e) {
            httpStatus = e.httpStatus;
            text = e.getMessage();
            log(method + " " + path + " -> HTTP " + httpStatus);
        } catch (JSONException | RuntimeException e) {
            httpStatus = 500;
            text = "internal error";
            log(method + " " + path + " -> HTTP 500: " + e);
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                httpStatus == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(httpStatus, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized Object dispatch(String route, Map<String, String> p, String driverId, String token)
            throws ApiError, JSONException {
        switch (route) {
            case "POST /driver/login":
                return login(p);
            case "POST /driver/sendAuthCode":
                return sendAuthCode(p);
            case "POST /driver/register":
                return register(p);
            case "GET /system/relatedInfo":
                return relatedInfo();
            case "GET /system/version":
                return versionInfo();
            default:
                break;
        }
        switch (route) {
            case "GET /driver/detail":
                return personInfo(auth(driverId, token));
            case "POST /driver/withdraw":
                return withdraw(auth(driverId, token));
            case "GET /driver/balances":
                return balances(auth(driverId, token), p);
            case "POST /driver/appInfo":
                return appInfo(auth(driverId, token), p);
            case "GET /order/heartbeatInterval":
                auth(driverId, token);
                return new JSONObject().put("heartbeatInterval", state.getJSONObject("system").getLong("heartbeatInterval"));
            case "GET /order/bids":
                auth(driverId, token);
                return bidList();
            case "GET /order/bidDetail":
                auth(driverId, token);
                return bidDetail(p);
            case "POST /order/grab":
                return grab(auth(driverId, token), p);
            case "GET /task/current":
                return currentTask(auth(driverId, token));
            case "GET /task/detail":
                return taskDetail(ownTask(auth(driverId, token), p));
            case "GET /task/list":
                return taskList(auth(driverId, token), false);
            case "GET /task/history":
                return taskList(auth(driverId, token), true);
            case "POST /task/startJourney":
                return startJourney(ownTask(auth(driverId, token), p));
            case "POST /task/pullOutStation":
                return pullOutStation(ownTask(auth(driverId, token), p), p);
            case "GET /task/passengers":
                return stationPassengers(ownTask(auth(driverId, token), p), p);
            case "GET /task/returnPassengers":
                return returnPassengers(ownTask(auth(driverId, token), p), p);
            case "POST /task/returnPullOut":
                return returnPullOut(ownTask(auth(driverId, token), p));
            case "POST /task/checkVoucher":
                return checkVoucher(ownTask(auth(driverId, token), p), p);
            default:
                throw new ApiError(404, 0, "no such endpoint: " + route);
        }
    }

    // ---------------------------------------------------------------- drivers

    private JSONObject login(Map<String, String> p) throws ApiError, JSONException {
        String phone = text(p, "phone");
        String password = text(p, "password");
        JSONObject driver = driverByPhone(phone);
        if (driver == null || !sha256(password).equals(driver.getString("passwordSha256"))) {
            throw new ApiError(CODE_LOGIN_FAILED, "手机号或密码错误");
        }
        String token = randomHex(16);
        driver.put("token", token);
        driver.put("clientId", p.get("clientId"));
        return new JSONObject().put("token", token).put("driverId", driver.getLong("driverId"));
    }

    /** Issues a six-digit code for the phone; the server's log stands in for the SMS. */
    private JSONObject sendAuthCode(Map<String, String> p) throws ApiError, JSONException {
        String phone = text(p, "phone");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(CODE_BAD_PARAM, "手机号格式不正确");
        }
        JSONArray records = state.getJSONArray("smsRecords");
        long id = 1;
        for (int i = 0; i < records.length(); i++) {
            id = Math.max(id, records.getJSONObject(i).getLong("smsRecordId") + 1);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        records.put(new JSONObject().put("smsRecordId", id).put("phone", phone).put("code", code).put("used", false));
        log("SMS to " + phone + ": verification code " + code + " (smsRecordId " + id + ")");
        return new JSONObject().put("smsRecordId", id);
    }

    private JSONObject register(Map<String, String> p) throws ApiError, JSONException {
        String name = text(p, "name");
        String phone = text(p, "phone");
        String code = text(p, "code");
        String password = text(p, "password");
        String idCard = text(p, "idCard");
        long smsRecordId = number(p, "smsRecordId");
        JSONObject record = null;
        JSONArray records = state.getJSONArray("smsRecords");
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).getLong("smsRecordId") == smsRecordId) {
                record = records.getJSONObject(i);
            }
        }
        if (record == null || record.getBoolean("used") || !record.getString("phone").equals(phone)
                || !record.getString("code").equals(code)) {
            throw new ApiError(CODE_BAD_SMS_CODE, "验证码错误");
        }
        if (driverByPhone(phone) != null) {
            throw new ApiError(CODE_REFUSED, "该手机号已注册");
        }
        JSONArray drivers = state.getJSONArray("drivers");
        long driverId = 1;
        for (int i = 0; i < drivers.length(); i++) {
            driverId = Math.max(driverId, drivers.getJSONObject(i).getLong("driverId") + 1);
        }
        record.put("used", true);
        drivers.put(new JSONObject()
                .put("driverId", driverId)
                .put("name", name)
                .put("phone", phone)
                .put("passwordSha256", sha256(password))
                .put("idCard", idCard)
                .put("qrcode", "NP-DRIVER-" + driverId)
                .put("clientId", p.get("clientId")));
        return new JSONObject().put("driverId", driverId);
    }

    private JSONObject auth(String driverId, String token) throws ApiError, JSONException {
        if (driverId != null && token != null) {
            JSONArray drivers = state.getJSONArray("drivers");
            for (int i = 0; i < drivers.length(); i++) {
                JSONObject driver = drivers.getJSONObject(i);
                if (String.valueOf(driver.getLong("driverId")).equals(driverId)
                        && !driver.isNull("token") && token.equals(driver.getString("token"))) {
                    return driver;
                }
            }
        }
        throw new ApiError(CODE_NOT_LOGGED_IN, "登录已失效，请重新登录");
    }

    /** Balance = income not yet withdrawn; the totals come from the driver's records. */
    private JSONObject personInfo(JSONObject driver) throws JSONException {
        long balance = 0;
        long income = 0;
        long withdrawals = 0;
        for (JSONObject record : balanceRecords(driver)) {
            long fee = record.getLong("totalFee");
            if (record.getInt("incomeType") == 1) {
                income += fee;
                if (!record.getBoolean("withdrawn")) {
                    balance += fee;
                }
            } else {
                withdrawals += fee;
            }
        }
        return new JSONObject()
                .put("name", driver.getString("name"))
                .put("mobile", driver.getString("phone"))
                .put("qrcode", driver.isNull("qrcode") ? JSONObject.NULL : driver.getString("qrcode"))
                .put("balance", balance)
                .put("cumulativeIncome", income)
                .put("cumulativeWithdrawals", withdrawals);
    }

    /** Moves the whole balance into a withdrawal record. */
    private JSONObject withdraw(JSONObject driver) throws ApiError, JSONException {
        long amount = 0;
        for (JSONObject record : balanceRecords(driver)) {
            if (record.getInt("incomeType") == 1 && !record.getBoolean("withdrawn")) {
                amount += record.getLong("totalFee");
                record.put("withdrawn", true);
            }
        }
        if (amount == 0) {
            throw new ApiError(CODE_REFUSED, "没有可提现的余额");
        }
        state.getJSONArray("balances").put(new JSONObject()
                .put("driverId", driver.getLong("driverId"))
                .put("incomeType", 2)
                .put("incomeName", "提现")
                .put("incomeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("totalFee", amount));
        return new JSONObject().put("amount", amount);
    }

    /** type 1: income not withdrawn, 2: withdrawals, 3: all; newest first, paged by offset. */
    private JSONObject balances(JSONObject driver, Map<String, String> p) throws ApiError, JSONException {
        int type = (int) number(p, "type");
        int offset = (int) number(p, "offset");
        int pageSize = (int) number(p, "pageSize");
        if (type < 1 || type > 3 || offset < 0 || pageSize < 1) {
            throw new ApiError(CODE_BAD_PARAM, "参数错误");
        }
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject record : balanceRecords(driver)) {
            boolean income = record.getInt("incomeType") == 1;
            if (type == 3 || (type == 1 && income && !record.getBoolean("withdrawn")) || (type == 2 && !income)) {
                matching.add(record);
            }
        }
        matching.sort((a, b) -> b.optString("incomeTime").compareTo(a.optString("incomeTime")));
        JSONArray result = new JSONArray();
        for (int i = offset; i < Math.min(matching.size(), offset + pageSize); i++) {
            JSONObject record = matching.get(i);
            result.put(new JSONObject()
                    .put("incomeType", record.getInt("incomeType"))
                    .put("incomeName", record.getString("incomeName"))
                    .put("incomeTime", record.getString("incomeTime"))
                    .put("orderSn", record.isNull("orderSn") ? null : record.getString("orderSn"))
                    .put("totalFee", record.getLong("totalFee")));
        }
        return new JSONObject().put("result", result).put("totalRecord", matching.size());
    }

    private JSONObject appInfo(JSONObject driver, Map<String, String> p) throws ApiError, JSONException {
        driver.put("pushChannelId", text(p, "channelId"));
        driver.put("pushUserId", text(p, "userId"));
        return null;
    }

    // ---------------------------------------------------------------- system

    private JSONObject relatedInfo() throws JSONException {
        JSONObject system = state.getJSONObject("system");
        return new JSONObject()
                .put("reminder", system.getString("reminder"))
                .put("customMobile", system.getString("customMobile"))
                .put("clientVersion", system.getString("clientVersion"));
    }

    private JSONObject versionInfo() throws JSONException {
        JSONObject system = state.getJSONObject("system");
        return new JSONObject()
                .put("version", system.getString("version"))
                .put("enforce", system.getBoolean("enforce"))
                .put("downLoadUrl", system.getString("downLoadUrl"));
    }

    // ---------------------------------------------------------------- orders (bids)

    /** Bids no driver has taken yet, under "result". */
    private JSONObject bidList() throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray bids = state.getJSONArray("bids");
        for (int i = 0; i < bids.length(); i++) {
            JSONObject bid = bids.getJSONObject(i);
            if (!bid.isNull("winnerDriverId")) {
                continue;
            }
            JSONObject task = taskById(bid.getLong("taskId"));
            result.put(new JSONObject()
                    .put("taskId", bid.getLong("taskId"))
                    .put("journeyId", bid.getLong("journeyId"))
                    .put("bidPrice", bid.getLong("bidPrice"))
                    .put("countDownTime", countDown(bid))
                    .put("status", task.getInt("status"))
                    .put("countTourist", bid.getInt("countTourist"))
                    .put("departureTime", task.getString("departureTime"))
                    .put("returnTime", task.getString("returnTime"))
                    .put("busModel", task.getString("busModel"))
                    .put("departureLocationName", task.getString("communityName"))
                    .put("destLocationName", task.getString("attractionName"))
                    .put("timestamp", bid.getLong("openAt")));
        }
        return new JSONObject().put("result", result);
    }

    private JSONObject bidDetail(Map<String, String> p) throws ApiError, JSONException {
        JSONObject bid = bidByTask(number(p, "taskId"));
        JSONObject task = taskById(bid.getLong("taskId"));
        JSONArray stations = task.getJSONArray("stations");
        JSONArray locations = new JSONArray();
        for (int i = 0; i < stations.length(); i++) {
            JSONObject station = stations.getJSONObject(i);
            locations.put(new JSONObject()
                    .put("locationId", station.getLong("locationId"))
                    .put("longitude", station.getDouble("longitude"))
                    .put("latitude", station.getDouble("latitude"))
                    .put("communityName", station.getString("locationName")));
        }
        return new JSONObject()
                .put("taskId", task.getLong("taskId"))
                .put("kilometers", task.getLong("kilometers") / 1000)
                .put("returnTime", task.getString("returnTime"))
                .put("busModel", task.getString("busModel"))
                .put("departureTime", task.getString("departureTime"))
                .put("departureLocationName", task.getString("communityName"))
                .put("destLocationName", task.getString("attractionName"))
                .put("countDownTime", countDown(bid))
                .put("stationsNum", stations.length())
                .put("locationList", locations)
                .put("attractionList", bid.getJSONArray("attractions"));
    }

    /** The first driver to grab an open bid gets its task; any later grab is refused. */
    private JSONObject grab(JSONObject driver, Map<String, String> p) throws ApiError, JSONException {
        JSONObject bid = bidByTask(number(p, "taskId"));
        if (bid.getLong("journeyId") != number(p, "journeyId")) {
            throw new ApiError(CODE_NOT_FOUND, "订单不存在");
        }
        if (!bid.isNull("winnerDriverId")) {
            throw new ApiError(CODE_REFUSED, bid.getLong("winnerDriverId") == driver.getLong("driverId")
                    ? "您已抢到该订单" : "该订单已被其他司机抢走");
        }
        if (countDown(bid) > 0) {
            throw new ApiError(CODE_REFUSED, "抢单尚未开始");
        }
        bid.put("winnerDriverId", driver.getLong("driverId"));
        JSONObject task = taskById(bid.getLong("taskId"));
        task.put("driverId", driver.getLong("driverId"));
        task.put("status", 2);
        return new JSONObject().put("taskId", task.getLong("taskId"));
    }

    private JSONObject bidByTask(long taskId) throws ApiError, JSONException {
        JSONArray bids = state.getJSONArray("bids");
        for (int i = 0; i < bids.length(); i++) {
            if (bids.getJSONObject(i).getLong("taskId") == taskId) {
                return bids.getJSONObject(i);
            }
        }
        throw new ApiError(CODE_NOT_FOUND, "订单不存在");
    }

    /** Whole seconds until the bid opens, 0 once it is open. */
    private static long countDown(JSONObject bid) throws JSONException {
        long left = bid.getLong("openAt") - System.currentTimeMillis();
        return left <= 0 ? 0 : (left + 999) / 1000;
    }

    // ---------------------------------------------------------------- tasks

    /** A started task (status 4 to 8) if there is one, else an accepted one (2); else no body. */
    private JSONObject currentTask(JSONObject driver) throws JSONException {
        JSONObject accepted = null;
        for (JSONObject task : driverTasks(driver)) {
            int status = task.getInt("status");
            if (status >= 4 && status <= 8) {
                return summary(task);
            }
            if (status == 2 && accepted == null) {
                accepted = task;
            }
        }
        return accepted == null ? null : summary(accepted);
    }

    /** Current list: tasks not yet ended (status below 9, given up excluded); history: 9 and up. */
    private JSONArray taskList(JSONObject driver, boolean history) throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONObject task : driverTasks(driver)) {
            int status = task.getInt("status");
            if (history ? status >= 9 : (status < 9 && status != 3)) {
                result.put(summary(task));
            }
        }
        return result;
    }

    private JSONObject startJourney(JSONObject task) throws ApiError, JSONException {
        int status = task.getInt("status");
        if (status != 2 && status != 4) {
            throw new ApiError(CODE_REFUSED, "当前任务状态不能出发");
        }
        task.put("status", 4);
        return null;
    }

    private JSONObject pullOutStation(JSONObject task, Map<String, String> p) throws ApiError, JSONException {
        JSONObject station = station(task, number(p, "locationId"));
        int status = task.getInt("status");
        if (status != 4 && status != 5) {
            throw new ApiError(CODE_REFUSED, "当前任务状态不能出站");
        }
        if (station.getInt("status") != 0) {
            throw new ApiError(CODE_REFUSED, "该站已出站");
        }
        station.put("status", 2);
        return null;
    }

    private JSONArray stationPassengers(JSONObject task, Map<String, String> p) throws ApiError, JSONException {
        long locationId = station(task, number(p, "locationId")).getLong("locationId");
        JSONArray result = new JSONArray();
        JSONArray passengers = task.getJSONArray("passengers");
        for (int i = 0; i < passengers.length(); i++) {
            if (passengers.getJSONObject(i).getLong("locationId") == locationId) {
                result.put(passenger(passengers.getJSONObject(i)));
            }
        }
        return result;
    }

    /** status 1: inspected on the way out, not yet back; 4: back. */
    private JSONArray returnPassengers(JSONObject task, Map<String, String> p) throws ApiError, JSONException {
        long status = number(p, "status");
        JSONArray result = new JSONArray();
        JSONArray passengers = task.getJSONArray("passengers");
        for (int i = 0; i < passengers.length(); i++) {
            if (passengers.getJSONObject(i).getInt("status") == status) {
                result.put(passenger(passengers.getJSONObject(i)));
            }
        }
        return result;
    }

    private JSONObject returnPullOut(JSONObject task) throws ApiError, JSONException {
        int status = task.getInt("status");
        if (status < 4 || status > 7) {
            throw new ApiError(CODE_REFUSED, "当前任务状态不能返程出站");
        }
        task.put("status", 8);
        return null;
    }

    /**
     * Stage 0 (boarding): an uninspected passenger (0) becomes inspected (1); stage 1 (return):
     * an inspected passenger (1) becomes back (4). Anything else is refused with a message.
     */
    private JSONObject checkVoucher(JSONObject task, Map<String, String> p) throws ApiError, JSONException {
        String voucherSn = text(p, "voucherSn");
        long stage = number(p, "stage");
        if (stage != 0 && stage != 1) {
            throw new ApiError(CODE_BAD_PARAM, "参数错误");
        }
        JSONObject passenger = null;
        JSONArray passengers = task.getJSONArray("passengers");
        for (int i = 0; i < passengers.length(); i++) {
            if (voucherSn.equals(passengers.getJSONObject(i).getString("voucherSn"))) {
                passenger = passengers.getJSONObject(i);
            }
        }
        if (passenger == null) {
            throw new ApiError(CODE_NOT_FOUND, "无效的票据，不属于本次任务");
        }
        int status = passenger.getInt("status");
        if (stage == 0) {
            if (status != 0) {
                throw new ApiError(CODE_REFUSED, "该票据已检票");
            }
            passenger.put("status", 1);
        } else {
            if (status == 0) {
                throw new ApiError(CODE_REFUSED, "该乘客尚未上车检票");
            }
            if (status != 1) {
                throw new ApiError(CODE_REFUSED, "该票据已返程检票");
            }
            passenger.put("status", 4);
        }
        JSONObject station = station(task, passenger.getLong("locationId"));
        return new JSONObject()
                .put("success", 1)
                .put("message", "检票成功")
                .put("locationName", station.getString("locationName"))
                .put("attractionName", task.getString("attractionName"))
                .put("ticketName", passenger.getString("ticketName"))
                .put("departureTime", station.getString("departureTime"))
                .put("seat", passenger.getString("seat"))
                .put("busNo", task.getString("busNo"))
                .put("busRegist", task.getString("busRegistNo"))
                .put("locationId", station.getLong("locationId"));
    }

    private JSONObject summary(JSONObject task) throws JSONException {
        JSONArray stations = task.getJSONArray("stations");
        return new JSONObject()
                .put("taskId", task.getLong("taskId"))
                .put("taskSn", task.getString("taskSn"))
                .put("attractionName", task.getString("attractionName"))
                .put("communityName", task.getString("communityName"))
                .put("imageUrl", task.isNull("imageUrl") ? null : task.getString("imageUrl"))
                .put("busNo", task.getString("busNo"))
                .put("busRegistNo", task.getString("busRegistNo"))
                .put("firstStation", stations.length() > 0 ? stations.getJSONObject(0).getString("locationName") : null)
                .put("departureTime", task.getString("departureTime"))
                .put("isGroupBuying", task.getInt("isGroupBuying"))
                .put("totalFee", task.getLong("totalFee"));
    }

    /** Summary plus stations, counts, position and status; kilometers stays in metres. */
    private JSONObject taskDetail(JSONObject task) throws JSONException {
        JSONObject detail = summary(task);
        JSONArray passengers = task.getJSONArray("passengers");
        JSONArray stations = new JSONArray();
        JSONArray taskStations = task.getJSONArray("stations");
        for (int i = 0; i < taskStations.length(); i++) {
            JSONObject station = taskStations.getJSONObject(i);
            int gotOn = 0;
            int total = 0;
            for (int j = 0; j < passengers.length(); j++) {
                JSONObject passenger = passengers.getJSONObject(j);
                if (passenger.getLong("locationId") == station.getLong("locationId")) {
                    total++;
                    if (passenger.getInt("status") != 0) {
                        gotOn++;
                    }
                }
            }
            stations.put(new JSONObject()
                    .put("locationId", station.getLong("locationId"))
                    .put("locationName", station.getString("locationName"))
                    .put("departureTime", station.getString("departureTime"))
                    .put("longitude", station.getDouble("longitude"))
                    .put("latitude", station.getDouble("latitude"))
                    .put("parkPlace", station.getString("parkPlace"))
                    .put("gotOnPassengers", gotOn)
                    .put("totalPassengers", total)
                    .put("status", station.getInt("status")));
        }
        int gotOn = 0;
        int gotBack = 0;
        for (int j = 0; j < passengers.length(); j++) {
            int status = passengers.getJSONObject(j).getInt("status");
            if (status != 0) {
                gotOn++;
            }
            if (status == 4) {
                gotBack++;
            }
        }
        return detail
                .put("stations", stations)
                .put("kilometers", task.getLong("kilometers"))
                .put("gotOnPassengers", gotOn)
                .put("gotBackPassengers", gotBack)
                .put("totalPassengers", passengers.length())
                .put("longitude", task.getDouble("longitude"))
                .put("latitude", task.getDouble("latitude"))
                .put("busModel", task.getString("busModel"))
                .put("returnTime", task.getString("returnTime"))
                .put("status", task.getInt("status"));
    }

    private static JSONObject passenger(JSONObject passenger) throws JSONException {
        return new JSONObject()
                .put("name", passenger.getString("name"))
                .put("voucherSn", passenger.getString("voucherSn"))
                .put("status", passenger.getInt("status"))
                .put("phoneNumber", passenger.getString("phoneNumber"))
                .put("sex", passenger.getInt("sex"));
    }

    private JSONObject ownTask(JSONObject driver, Map<String, String> p) throws ApiError, JSONException {
        long taskId = number(p, "taskId");
        for (JSONObject task : driverTasks(driver)) {
            if (task.getLong("taskId") == taskId) {
                return task;
            }
        }
        throw new ApiError(CODE_NOT_FOUND, "任务不存在");
    }

    private static JSONObject station(JSONObject task, long locationId) throws ApiError, JSONException {
        JSONArray stations = task.getJSONArray("stations");
        for (int i = 0; i < stations.length(); i++) {
            if (stations.getJSONObject(i).getLong("locationId") == locationId) {
                return stations.getJSONObject(i);
            }
        }
        throw new ApiError(CODE_NOT_FOUND, "站点不存在");
    }

    private List<JSONObject> driverTasks(JSONObject driver) throws JSONException {
        List<JSONObject> result = new ArrayList<>();
        JSONArray tasks = state.getJSONArray("tasks");
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            if (!task.isNull("driverId") && task.getLong("driverId") == driver.getLong("driverId")) {
                result.add(task);
            }
        }
        return result;
    }

    private JSONObject taskById(long taskId) throws JSONException {
        JSONArray tasks = state.getJSONArray("tasks");
        for (int i = 0; i < tasks.length(); i++) {
            if (tasks.getJSONObject(i).getLong("taskId") == taskId) {
                return tasks.getJSONObject(i);
            }
        }
        throw new JSONException("seed has no task " + taskId);
    }

    private List<JSONObject> balanceRecords(JSONObject driver) throws JSONException {
        List<JSONObject> result = new ArrayList<>();
        JSONArray balances = state.getJSONArray("balances");
        for (int i = 0; i < balances.length(); i++) {
            if (balances.getJSONObject(i).getLong("driverId") == driver.getLong("driverId")) {
                result.add(balances.getJSONObject(i));
            }
        }
        return result;
    }

    private JSONObject driverByPhone(String phone) throws JSONException {
        JSONArray drivers = state.getJSONArray("drivers");
        for (int i = 0; i < drivers.length(); i++) {
            if (drivers.getJSONObject(i).getString("phone").equals(phone)) {
                return drivers.getJSONObject(i);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static String text(Map<String, String> p, String name) throws ApiError {
        String value = p.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(CODE_BAD_PARAM, "缺少参数 " + name);
        }
        return value;
    }

    private static long number(Map<String, String> p, String name) throws ApiError {
        try {
            return Long.parseLong(text(p, name));
        } catch (NumberFormatException e) {
            throw new ApiError(CODE_BAD_PARAM, "参数错误 " + name);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomHex(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        StringBuilder hex = new StringBuilder();
        for (byte b : raw) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private void log(String message) {
        System.out.println("[backend " + new SimpleDateFormat("HH:mm:ss").format(new Date()) + "] " + message);
    }
}
