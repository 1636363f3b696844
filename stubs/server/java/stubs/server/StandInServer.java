// Stand-in for the campus server (auth2, lobby, meet, notice and static services) that the app calls.
// It serves the JSON API over plain HTTP on 127.0.0.1 from the seed data in stubs/server/data.json.
package stubs.server;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.util.PhoneUtil;
import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.digest.DigestUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StandInServer {
    private static final String[] WEEK_NAMES = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern SCAN_LOGIN = Pattern.compile("XPU_APP_LOGIN_[A-Za-z0-9_-]+");
    private static final Pattern SIGN = Pattern.compile("^SIGN-([A-Za-z0-9]+)$");
    private static final Set<String> CAMPUS_HOSTS = new HashSet<>(Arrays.asList(
            "portal.campus.example", "campus.example", "portal.school.example", "webvpn.campus.example"));
    private static final long SMS_TTL = 5 * 60 * 1000L;

    private final JSONObject data;
    private final JSONObject school;
    private final LocalDate termStart;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final Map<String, JSONObject> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final Map<String, JSONObject> scanSessions = new LinkedHashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final List<JSONObject> signIns = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long accessSeconds;
    private boolean versionsWithdrawn;
    private long feedbackSeq;
    private HttpServer server;
    private ExecutorService pool;

    private static class Token {
        String value;
        String userId;
        long expiresAt;
        String pair;
    }

    private static class StoredFile {
        String id;
        String path;
        String name;
        String contentType;
        byte[] bytes;
    }

    private static class Req {
        String method;
        String path;
        Map<String, String> query = new HashMap<>();
        String auth;
        String contentType;
        byte[] body;
        JSONObject user;
        String token;

        String q(String key) {
            return query.get(key);
        }

        JSONObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
        }
    }

    private static class Reply {
        int status = 200;
        String contentType = "application/json;charset=UTF-8";
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<>();
    }

    public StandInServer() throws IOException {
        this("stubs/server/data.json");
    }

    public StandInServer(String dataFile) throws IOException {
        data = JSON.parseObject(readData(dataFile));
        school = data.getJSONObject("school");
        accessSeconds = Long.getLong("standin.accessTokenSeconds", data.getLongValue("accessTokenSeconds"));
        String start = school.getString("termStart");
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        termStart = "auto".equals(start) ? monday.minusWeeks(school.getIntValue("termWeeksAgo")) : LocalDate.parse(start, DAY);
        for (Object o : data.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            u.put("pwdHash", hash(u.getString("id"), (String) u.remove("password")));
            users.put(u.getString("id"), u);
        }
        for (Object o : data.getJSONArray("files")) {
            JSONObject f = (JSONObject) o;
            byte[] bytes = f.containsKey("color") ? png(f.getString("color")) : f.getString("text").getBytes(StandardCharsets.UTF_8);
            String path = f.getString("path");
            storeFile(f.getString("id"), path, f.getString("name"), f.getString("contentType"), bytes);
        }
        for (Object o : data.getJSONArray("versions")) {
            JSONObject v = (JSONObject) o;
            storeFile(null, "apk/" + v.getString("fileName"), v.getString("fileName"),
                    "application/vnd.android.package-archive", apk(v));
        }
        for (Object o : data.getJSONArray("feedback")) {
            JSONObject f = (JSONObject) o;
            f.put("createdTime", LocalDateTime.now().minusDays(f.getIntValue("daysAgo")).format(TIME));
            f.put("updatedTime", f.containsKey("repliedDaysAgo")
                    ? LocalDateTime.now().minusDays(f.getIntValue("repliedDaysAgo")).format(TIME) : f.getString("createdTime"));
            f.put("seq", feedbackSeq++);
            feedback.add(f);
        }
        for (Object o : data.getJSONArray("scanSessions")) {
            JSONObject s = (JSONObject) o;
            s.put("status", "WAIT");
            s.put("expiresAt", System.currentTimeMillis() + s.getLongValue("expiresInSeconds") * 1000);
            scanSessions.put(s.getString("id"), s);
        }
        for (String key : new String[]{"oaNews", "notices"}) {
            for (Object o : data.getJSONArray(key)) {
                JSONObject n = (JSONObject) o;
                n.put("time", LocalDateTime.now().minusDays(n.getIntValue("daysAgo")).withHour(9).withMinute(30).withSecond(0).format(TIME));
                n.put("createdTime", n.getString("time"));
            }
        }
    }

    private static String readData(String dataFile) throws IOException {
        File file = new File(dataFile);
        if (file.isFile()) {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        try (InputStream in = StandInServer.class.getResourceAsStream("/" + dataFile)) {
            if (in == null) {
                throw new IOException("seed data not found: " + file.getAbsolutePath());
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer(args.length > 1 ? args[1] : "stubs/server/data.json");
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("server: " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- hooks for the server's own runner and tests ----

    public synchronized void setAccessTokenSeconds(long seconds) {
        accessSeconds = seconds;
    }

    public synchronized void expireAccessTokens() {
        for (Token t : accessTokens.values()) {
            t.expiresAt = System.currentTimeMillis() - 1;
        }
    }

    public synchronized void expireRefreshTokens() {
        for (Token t : refreshTokens.values()) {
            t.expiresAt = System.currentTimeMillis() - 1;
        }
    }

    /** Sets a user's password, as an administrator would (tests put back what they changed). */
    public synchronized void setPassword(String account, String password) {
        JSONObject u = userBy("account", account);
        u.put("pwdHash", hash(u.getString("id"), password));
    }

    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** Creates a web QR login session as the login page would, and returns its id text. */
    public synchronized String createScanSession() {
        JSONObject s = new JSONObject();
        s.put("id", "XPU_APP_LOGIN_" + UUID.randomUUID().toString().replace("-", ""));
        s.put("scanId", UUID.randomUUID().toString().replace("-", ""));
        s.put("status", "WAIT");
        s.put("expiresAt", System.currentTimeMillis() + 5 * 60 * 1000L);
        scanSessions.put(s.getString("id"), s);
        return s.getString("id");
    }

    /** WAIT, SCANNED, CONFIRMED, REJECTED or EXPIRED; null for an unknown id. */
    public synchronized String scanSessionStatus(String id) {
        JSONObject s = scanSessions.get(id);
        if (s == null) {
            return null;
        }
        return expired(s) ? "EXPIRED" : s.getString("status");
    }

    /** Opens a campus card with that number for the user, or closes the user's card (null). */
    public synchronized void setCard(String userId, String cardNo) {
        if (cardNo == null) {
            data.getJSONObject("cards").remove(userId);
        } else {
            data.getJSONObject("cards").put(userId, new JSONObject().fluentPut("cardNo", cardNo));
        }
    }

    /** Withdraws the published versions (checkUpdate then has none to offer), or publishes them again. */
    public synchronized void setVersionsWithdrawn(boolean withdrawn) {
        versionsWithdrawn = withdrawn;
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            URI uri = ex.getRequestURI();
            r.path = uri.getRawPath();
            r.query = parseQuery(uri.getRawQuery());
            r.auth = ex.getRequestHeaders().getFirst("Authorization");
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            try (InputStream in = ex.getRequestBody()) {
                r.body = in.readAllBytes();
            }
            synchronized (this) {
                reply = route(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = http(500, env(500, "服务器内部错误", null));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JSONObject env(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("errorCode", code);
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    private static Reply http(int status, Object json) {
        Reply r = new Reply();
        r.status = status;
        r.body = JSON.toJSONString(json, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private static Reply ok(Object data, String message) {
        return http(200, env(0, message, data));
    }

    private static Reply ok(Object data) {
        return ok(data, "success");
    }

    private static Reply fail(String message) {
        return http(200, env(1, message, null));
    }

    private Reply route(Req r) {
        String p = r.path;
        if (p.equals("/auth2/oauth/token") && r.method.equals("POST")) {
            return token(r);
        }
        if (p.equals("/auth2/api/v1/sendSmsCode") && r.method.equals("POST")) {
            return sendSmsCode(r.json());
        }
        if (p.equals("/auth2/api/v1/changePwdBySms") && r.method.equals("POST")) {
            return changePwdBySms(r.json());
        }
        if (p.startsWith("/gate/static/api/v1/show/") && r.method.equals("GET")) {
            StoredFile f = files.get(URLDecoder.decode(p.substring("/gate/static/api/v1/show/".length()), StandardCharsets.UTF_8));
            return f == null ? http(404, env(404, "文件不存在", null)) : file(f, "inline");
        }
        r.token = bearer(r);
        r.user = userOf(r.token);
        if (r.user == null) {
            return http(401, env(401, "令牌失效,请重新登录", null));
        }
        JSONObject u = r.user;
        switch (r.method + " " + p) {
            case "POST /auth2/api/v1/sendUpdatePhoneSms":
                return sendUpdatePhoneSms(u, r.json());
            case "POST /auth2/api/v1/updatePhone":
                return updatePhone(u, r.json());
            case "POST /auth2/api/v1/changePwd":
                return changePwd(u, r.json());
            case "GET /auth2/api/v1/getUserInfo":
                return ok(userInfo(u));
            case "POST /auth2/api/v1/updUserInfo":
                return updUserInfo(u, r.json());
            case "GET /auth2/api/v1/scanInfo":
                return scanInfo(u, r.q("id"));
            case "POST /auth2/api/v1/scanCommit":
                return scanCommit(u, r.json());
            case "GET /gate/lobby/api/v2/address/type":
                return addressTypes(u);
            case "GET /gate/lobby/api/v2/address/listV2":
                return addressList(u, r.q("type"));
            case "GET /gate/lobby/api/v2/address/detail":
                return addressDetail(u, r.q("type"), r.q("deptId"), null);
            case "GET /gate/lobby/api/v2/address/search":
                return addressDetail(u, r.q("type"), null, r.q("search"));
            case "GET /gate/lobby/api/v2/apps/course":
                return courses(u, r.q("startDate"));
            case "GET /gate/lobby/api/v2/apps/courseTime":
                return ok(school.getJSONArray("sectionTimes"));
            case "GET /gate/meet/api/v1/show/weekInSchedule":
                return weekLabel(r.q("startDate"));
            case "GET /gate/meet/api/v1/show/meeting":
                return meetings(u, r.q("startDate"), r.q("endDate"));
            case "GET /gate/lobby/api/v1/AiList":
                return aiList();
            case "GET /gate/lobby/api/v2/about/checkUpdate":
                return checkUpdate(r.q("versionCode"), r.q("platform"));
            case "GET /gate/lobby/api/oa/info":
                return oaInfo(u);
            case "GET /gate/lobby/api/oa/noticeList":
                return oaNews(u, r);
            case "GET /gate/lobby/api/oa/noticeDetail":
                return oaNewsDetail(u, r.q("id"));
            case "GET /gate/lobby/api/v2/layout/schoolCard":
                return schoolCard(u);
            case "GET /gate/lobby/api/v2/apps/list":
                return apps(u, r.q("platform"));
            case "GET /gate/lobby/api/v2/scan/analyse":
                return scanAnalyse(u, r.q("text"));
            case "POST /gate/lobby/api/v2/scan/execute":
                return scanExecute(u, r.json());
            case "POST /gate/lobby/api/v2/feedback/add":
                return feedbackAdd(u, r.json());
            case "GET /gate/lobby/api/v2/feedback/list":
                return feedbackList(u, r);
            case "GET /gate/lobby/api/v2/feedback/detail":
                return feedbackDetail(u, r.q("id"), false);
            case "DELETE /gate/lobby/api/v2/feedback/delete":
                return feedbackDetail(u, r.q("id"), true);
            case "POST /gate/lobby/api/v2/apps/convertUrl":
                return convertUrl(r.token, r.json());
            case "GET /gate/notice/api/v1/view/list":
                return notices(u, r);
            case "GET /gate/notice/api/v1/view/detail":
                return noticeDetail(u, r.q("id"));
            case "POST /gate/static/api/v1/upload":
                return upload(r);
            case "GET /gate/static/api/v1/download":
                StoredFile f = r.q("fileId") != null ? fileById(r.q("fileId")) : files.get(r.q("path"));
                return f == null ? http(404, env(404, "文件不存在", null)) : file(f, "attachment");
            default:
                return http(404, env(404, "接口不存在: " + r.method + " " + p, null));
        }
    }

    // ---- auth ----

    private static String hash(String userId, String pwd) {
        return DigestUtil.sha256Hex(userId + ":" + pwd);
    }

    private String bearer(Req r) {
        if (r.auth != null && r.auth.startsWith("Bearer ")) {
            return r.auth.substring(7).trim();
        }
        return r.q("access_token");
    }

    private JSONObject userOf(String token) {
        Token t = token == null ? null : accessTokens.get(token);
        if (t == null || t.expiresAt < System.currentTimeMillis()) {
            return null;
        }
        return users.get(t.userId);
    }

    private JSONObject userBy(String field, String value) {
        for (JSONObject u : users.values()) {
            if (value != null && !value.isEmpty() && value.equals(u.getString(field))) {
                return u;
            }
        }
        return null;
    }

    private static Reply tokenError(int status, String message) {
        JSONObject o = new JSONObject(true);
        o.put("errorCode", status);
        o.put("message", message);
        o.put("error", status == 401 ? "invalid_client" : "invalid_grant");
        return http(status, o);
    }

    private Reply token(Req r) {
        JSONObject client = data.getJSONObject("client");
        String expected = client.getString("id") + ":" + client.getString("secret");
        String basic = r.auth != null && r.auth.startsWith("Basic ") ? Base64.decodeStr(r.auth.substring(6).trim()) : null;
        if (!expected.equals(basic)) {
            return tokenError(401, "客户端认证失败");
        }
        String grant = r.q("grant_type");
        if ("refresh_token".equals(grant)) {
            Token t = refreshTokens.remove(String.valueOf(r.q("refresh_token")));
            if (t == null || t.expiresAt < System.currentTimeMillis() || !users.containsKey(t.userId)) {
                return tokenError(400, "刷新令牌无效或已过期");
            }
            accessTokens.remove(t.pair);
            return issue(users.get(t.userId));
        }
        if (!school.getString("code").equals(r.q("schoolCode"))) {
            return tokenError(400, "学校代码错误");
        }
        if (r.q("scope") != null && !"user".equals(r.q("scope"))) {
            return tokenError(400, "授权范围无效");
        }
        if ("password".equals(grant)) {
            String account;
            String pwd;
            try {
                String key = data.getJSONObject("keys").getString("login");
                account = SmUtil.sm4(key.getBytes(StandardCharsets.UTF_8)).decryptStr(r.q("username"));
                pwd = SmUtil.sm4(key.getBytes(StandardCharsets.UTF_8)).decryptStr(r.q("password"));
            } catch (Exception e) {
                return tokenError(400, "账号或密码错误");
            }
            JSONObject u = userBy("account", account);
            if (u == null || !hash(u.getString("id"), pwd).equals(u.getString("pwdHash"))) {
                return tokenError(400, "账号或密码错误");
            }
            return issue(u);
        }
        if ("mobile".equals(grant)) {
            JSONObject u = userBy("phone", r.q("mobile"));
            if (u == null || !useSms(r.q("mobile"), "login", r.q("code"), null)) {
                return tokenError(400, "验证码错误或已过期");
            }
            return issue(u);
        }
        return tokenError(400, "不支持的授权类型");
    }

    private Reply issue(JSONObject u) {
        return http(200, newToken(u));
    }

    private JSONObject newToken(JSONObject u) {
        long now = System.currentTimeMillis();
        Token access = new Token();
        access.value = UUID.randomUUID().toString().replace("-", "");
        access.userId = u.getString("id");
        access.expiresAt = now + accessSeconds * 1000;
        Token refresh = new Token();
        refresh.value = UUID.randomUUID().toString().replace("-", "");
        refresh.userId = access.userId;
        refresh.expiresAt = now + data.getLongValue("refreshTokenSeconds") * 1000;
        refresh.pair = access.value;
        accessTokens.put(access.value, access);
        refreshTokens.put(refresh.value, refresh);
        JSONObject o = new JSONObject(true);
        o.put("access_token", access.value);
        o.put("token_type", "bearer");
        o.put("refresh_token", refresh.value);
        o.put("expires_in", accessSeconds);
        o.put("scope", "user");
        o.put("userId", access.userId);
        return o;
    }

    private void revokeTokens(String userId) {
        accessTokens.values().removeIf(t -> t.userId.equals(userId));
        refreshTokens.values().removeIf(t -> t.userId.equals(userId));
    }

    private static boolean strong(String pwd) {
        if (pwd == null || pwd.length() < 8 || pwd.length() > 20) {
            return false;
        }
        int digit = 0, upper = 0, lower = 0, other = 0;
        for (char c : pwd.toCharArray()) {
            if (Character.isDigit(c)) {
                digit = 1;
            } else if (c >= 'A' && c <= 'Z') {
                upper = 1;
            } else if (c >= 'a' && c <= 'z') {
                lower = 1;
            } else {
                other = 1;
            }
        }
        return digit + upper + lower + other >= 3;
    }

    private boolean safeCodeOk(String safeCode) {
        try {
            String day = SmUtil.sm4(data.getJSONObject("keys").getString("safeCode").getBytes(StandardCharsets.UTF_8)).decryptStr(safeCode);
            return day.equals(LocalDate.now().toString()) || day.equals(LocalDate.now(ZoneId.of("Asia/Shanghai")).toString());
        } catch (Exception e) {
            return false;
        }
    }

    private void newSms(String phone, String purpose, String userId) {
        String code = String.format("%06d", random.nextInt(1000000));
        JSONObject s = new JSONObject();
        s.put("code", code);
        s.put("userId", userId);
        s.put("expiresAt", System.currentTimeMillis() + SMS_TTL);
        smsCodes.put(phone + "|" + purpose, s);
        lastSms.put(phone, code);
        System.out.println("sms to " + phone + ": " + code);
    }

    /** Checks the code for phone and purpose (and the user it was sent for); a match uses it up. */
    private boolean useSms(String phone, String purpose, String code, String userId) {
        JSONObject s = smsCodes.get(phone + "|" + purpose);
        if (s == null || code == null || !code.equals(s.getString("code")) || s.getLongValue("expiresAt") < System.currentTimeMillis()
                || (userId != null && !userId.equals(s.getString("userId")))) {
            return false;
        }
        smsCodes.remove(phone + "|" + purpose);
        return true;
    }

    private Reply sendSmsCode(JSONObject body) {
        String phone = body.getString("phone");
        if (!safeCodeOk(body.getString("safeCode"))) {
            return fail("安全码校验失败");
        }
        if (phone == null || !PhoneUtil.isMobile(phone)) {
            return fail("请输入正确的手机号");
        }
        String purpose = "1".equals(body.getString("type")) ? "login" : "0".equals(body.getString("type")) ? "reset" : null;
        if (purpose == null) {
            return fail("短信类型错误");
        }
        JSONObject u = userBy("phone", phone);
        if (u == null) {
            return fail("该手机号未绑定账号");
        }
        newSms(phone, purpose, u.getString("id"));
        return ok(null, "短信已发送");
    }

    private Reply changePwdBySms(JSONObject body) {
        String phone = body.getString("phone");
        if (!safeCodeOk(body.getString("safeCode"))) {
            return fail("安全码校验失败");
        }
        JSONObject u = userBy("phone", phone);
        if (u == null) {
            return fail("该手机号未绑定账号");
        }
        String pwd;
        try {
            pwd = SmUtil.sm4(data.getJSONObject("keys").getString("safeCode").getBytes(StandardCharsets.UTF_8)).decryptStr(body.getString("newPwd"));
        } catch (Exception e) {
            return fail("新密码格式错误");
        }
        if (!strong(pwd)) {
            return fail("密码强度不符合要求");
        }
        if (!useSms(phone, "reset", body.getString("code"), null)) {
            return fail("验证码错误或已过期");
        }
        u.put("pwdHash", hash(u.getString("id"), pwd));
        u.put("reset", false);
        revokeTokens(u.getString("id"));
        return ok(null, "密码重置成功");
    }

    private Reply sendUpdatePhoneSms(JSONObject u, JSONObject body) {
        String phone = body.getString("phone");
        if (phone == null || !PhoneUtil.isMobile(phone)) {
            return fail("请输入正确的手机号");
        }
        JSONObject owner = userBy("phone", phone);
        if (owner == u) {
            return fail("新手机号与当前手机号相同");
        }
        if (owner != null) {
            return fail("该手机号已被其他账号绑定");
        }
        newSms(phone, "updatePhone", u.getString("id"));
        return ok(null, "短信已发送");
    }

    private Reply updatePhone(JSONObject u, JSONObject body) {
        String phone = body.getString("phone");
        JSONObject owner = userBy("phone", phone);
        if (owner != null && owner != u) {
            return fail("该手机号已被其他账号绑定");
        }
        if (phone == null || !useSms(phone, "updatePhone", body.getString("code"), u.getString("id"))) {
            return fail("验证码错误或已过期");
        }
        u.put("phone", phone);
        return ok(null, "手机号绑定成功");
    }

    private Reply changePwd(JSONObject u, JSONObject body) {
        String oldPwd;
        String newPwd;
        try {
            oldPwd = Base64.decodeStr(body.getString("oldPwd"));
            newPwd = Base64.decodeStr(body.getString("newPwd"));
        } catch (Exception e) {
            return fail("参数错误");
        }
        if (oldPwd == null || !hash(u.getString("id"), oldPwd).equals(u.getString("pwdHash"))) {
            return fail("原密码错误");
        }
        if (!strong(newPwd)) {
            return fail("密码强度不符合要求");
        }
        u.put("pwdHash", hash(u.getString("id"), newPwd));
        u.put("reset", false);
        return ok(null, "修改成功");
    }

    private static JSONObject userInfo(JSONObject u) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"id", "account", "name", "phone", "type", "reset", "deptName", "email", "sex", "headImg"}) {
            o.put(k, u.get(k));
        }
        return o;
    }

    private Reply updUserInfo(JSONObject u, JSONObject body) {
        String headImg = body.getString("headImg");
        if (headImg != null && !headImg.isEmpty() && !files.containsKey(headImg)) {
            return fail("头像文件不存在");
        }
        if (body.containsKey("email") && body.getString("email") != null) {
            u.put("email", body.getString("email"));
        }
        if (headImg != null && !headImg.isEmpty()) {
            u.put("headImg", headImg);
        }
        return ok(true, "保存成功");
    }

    // ---- scan login (web QR sessions) and scan actions ----

    private boolean expired(JSONObject s) {
        return s.getLongValue("expiresAt") < System.currentTimeMillis()
                && !"CONFIRMED".equals(s.getString("status")) && !"REJECTED".equals(s.getString("status"));
    }

    private JSONObject scanSession(String text) {
        Matcher m = SCAN_LOGIN.matcher(text == null ? "" : text);
        return m.find() ? scanSessions.get(m.group()) : null;
    }

    private Reply scanInfo(JSONObject u, String text) {
        JSONObject s = scanSession(text);
        if (s == null) {
            return fail("二维码无效");
        }
        if (expired(s)) {
            return fail("二维码已失效");
        }
        if (!"WAIT".equals(s.getString("status")) && !"SCANNED".equals(s.getString("status"))) {
            return fail("二维码已使用");
        }
        s.put("status", "SCANNED");
        s.put("scannedBy", u.getString("id"));
        JSONObject o = new JSONObject(true);
        o.put("id", s.getString("id"));
        o.put("scanId", s.getString("scanId"));
        o.put("expireTime", LocalDateTime.now().plusSeconds((s.getLongValue("expiresAt") - System.currentTimeMillis()) / 1000).format(TIME));
        return ok(o);
    }

    private Reply scanCommit(JSONObject u, JSONObject body) {
        JSONObject s = scanSession(body.getString("id"));
        if (s == null || expired(s) || !s.getString("scanId").equals(body.getString("scanId"))) {
            return fail("二维码无效或已失效");
        }
        if (!"SCANNED".equals(s.getString("status")) || !u.getString("id").equals(s.getString("scannedBy"))) {
            return fail("二维码状态异常,请刷新后重新扫码");
        }
        if (!body.getBooleanValue("login")) {
            s.put("status", "REJECTED");
            return ok(null, "已取消登录");
        }
        s.put("status", "CONFIRMED");
        s.put("userId", u.getString("id"));
        s.put("webToken", newToken(u).getString("access_token"));
        return ok(null, "登录成功");
    }

    private Reply scanAnalyse(JSONObject u, String text) {
        JSONObject o = new JSONObject(true);
        o.put("id", "");
        o.put("type", 0);
        Matcher m = SIGN.matcher(text == null ? "" : text.trim());
        JSONObject event = m.find() ? find(data.getJSONArray("signEvents"), "id", m.group(1)) : null;
        if (event != null) {
            if (!event.getBooleanValue("open")) {
                o.put("hint", "签到已结束：" + event.getString("name"));
            } else if (signedIn(u, event)) {
                o.put("hint", "您已签到：" + event.getString("name"));
            } else {
                o.put("id", "SIGN-" + event.getString("id"));
                o.put("type", 1);
                o.put("hint", "确认签到「" + event.getString("name") + "」？\n地点：" + event.getString("place"));
            }
        } else if (m.matches()) {
            o.put("hint", "签到活动不存在");
        } else if (text != null && text.matches("(?i)^https?://.*")) {
            o.put("hint", "扫描结果为网址：" + text);
        } else {
            o.put("hint", "无法识别的二维码内容：" + text);
        }
        return ok(o);
    }

    private boolean signedIn(JSONObject u, JSONObject event) {
        for (JSONObject s : signIns) {
            if (s.getString("userId").equals(u.getString("id")) && s.getString("eventId").equals(event.getString("id"))) {
                return true;
            }
        }
        return false;
    }

    private Reply scanExecute(JSONObject u, JSONObject body) {
        if (!body.getBooleanValue("confirm")) {
            return ok(null, "已取消");
        }
        Matcher m = SIGN.matcher(String.valueOf(body.getString("scanId")));
        JSONObject event = m.find() && body.getIntValue("scanType") == 1 ? find(data.getJSONArray("signEvents"), "id", m.group(1)) : null;
        if (event == null || !event.getBooleanValue("open")) {
            return fail("二维码无效或活动已结束");
        }
        if (signedIn(u, event)) {
            return fail("您已签到,请勿重复签到");
        }
        JSONObject s = new JSONObject();
        s.put("userId", u.getString("id"));
        s.put("eventId", event.getString("id"));
        s.put("time", LocalDateTime.now().format(TIME));
        signIns.add(s);
        return ok(null, "签到成功");
    }

    // ---- address book ----

    private static JSONObject find(JSONArray list, String field, String value) {
        for (Object o : list) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static boolean allowed(JSONObject item, JSONObject u) {
        JSONArray types = item.getJSONArray("userTypes");
        return types == null || types.contains(u.getString("type"));
    }

    /** A book is open to the user's type, and to the user's own books when the user names them. */
    private static boolean bookAllowed(JSONObject book, JSONObject u) {
        JSONArray own = u.getJSONArray("addressTypes");
        return allowed(book, u) && (own == null || own.contains(book.getString("type")));
    }

    private JSONObject addressBook(JSONObject u, String type) {
        JSONObject book = find(data.getJSONArray("addressBooks"), "type", type);
        return book != null && bookAllowed(book, u) ? book : null;
    }

    private Reply addressTypes(JSONObject u) {
        List<String> names = new ArrayList<>();
        for (Object o : data.getJSONArray("addressBooks")) {
            if (bookAllowed((JSONObject) o, u)) {
                names.add(((JSONObject) o).getString("name"));
            }
        }
        return ok(names);
    }

    private static JSONArray tree(JSONArray depts) {
        JSONArray out = new JSONArray();
        for (Object o : depts) {
            JSONObject d = (JSONObject) o;
            JSONObject n = new JSONObject(true);
            n.put("id", d.getString("id"));
            n.put("name", d.getString("name"));
            n.put("child", tree(d.getJSONArray("child") == null ? new JSONArray() : d.getJSONArray("child")));
            out.add(n);
        }
        return out;
    }

    private Reply addressList(JSONObject u, String type) {
        JSONObject book = addressBook(u, type);
        return book == null ? fail("无权访问该通讯录") : ok(tree(book.getJSONArray("depts")));
    }

    /** Fills names (dept id -> name) and parents (dept id -> parent dept name). */
    private static void walk(JSONArray depts, String parent, Map<String, String> names, Map<String, String> parents) {
        for (Object o : depts) {
            JSONObject d = (JSONObject) o;
            names.put(d.getString("id"), d.getString("name"));
            parents.put(d.getString("id"), parent == null ? "" : parent);
            if (d.getJSONArray("child") != null) {
                walk(d.getJSONArray("child"), d.getString("name"), names, parents);
            }
        }
    }

    private static void subtree(JSONArray depts, String deptId, boolean inside, Set<String> ids) {
        for (Object o : depts) {
            JSONObject d = (JSONObject) o;
            boolean in = inside || d.getString("id").equals(deptId);
            if (in) {
                ids.add(d.getString("id"));
            }
            if (d.getJSONArray("child") != null) {
                subtree(d.getJSONArray("child"), deptId, in, ids);
            }
        }
    }

    private Reply addressDetail(JSONObject u, String type, String deptId, String search) {
        JSONObject book = addressBook(u, type);
        if (book == null) {
            return fail("无权访问该通讯录");
        }
        if (deptId == null && (search == null || search.trim().isEmpty())) {
            return fail("请输入姓名或电话");
        }
        Map<String, String> names = new HashMap<>();
        Map<String, String> parents = new HashMap<>();
        walk(book.getJSONArray("depts"), null, names, parents);
        Set<String> ids = new HashSet<>();
        subtree(book.getJSONArray("depts"), deptId, false, ids);
        List<JSONObject> out = new ArrayList<>();
        for (Object o : book.getJSONArray("contacts")) {
            JSONObject c = (JSONObject) o;
            boolean match = deptId != null ? ids.contains(c.getString("deptId"))
                    : c.getString("name").contains(search.trim()) || c.getString("phone").contains(search.trim());
            if (match) {
                JSONObject a = new JSONObject(true);
                for (String k : new String[]{"name", "position", "phone", "office", "landLine", "landLineOne", "landLineTwo", "sexValue"}) {
                    a.put(k, c.getString(k));
                }
                a.put("deptName", names.get(c.getString("deptId")));
                a.put("parentDeptName", parents.get(c.getString("deptId")));
                out.add(a);
            }
        }
        return ok(out);
    }

    // ---- term weeks, courses and meetings ----

    private int weekOf(LocalDate day) {
        return (int) Math.floorDiv(ChronoUnit.DAYS.between(termStart, day), 7) + 1;
    }

    private static boolean inWeeks(String ranges, int week) {
        for (String part : ranges.split(",")) {
            String[] ab = part.trim().split("-");
            int a = Integer.parseInt(ab[0].trim());
            int b = ab.length > 1 ? Integer.parseInt(ab[1].trim()) : a;
            if (week >= a && week <= b) {
                return true;
            }
        }
        return false;
    }

    private static LocalDate day(String text) {
        try {
            return text == null ? null : LocalDate.parse(text.trim(), DAY);
        } catch (Exception e) {
            return null;
        }
    }

    private Reply weekLabel(String startDate) {
        LocalDate d = day(startDate);
        if (d == null) {
            return fail("日期格式错误");
        }
        int week = weekOf(d);
        String label = week >= 1 ? "第" + week + "周" : "未开学";
        return ok(label, label);
    }

    private Reply courses(JSONObject u, String startDate) {
        LocalDate d = day(startDate);
        if (d == null) {
            return fail("日期格式错误");
        }
        int week = weekOf(d.with(DayOfWeek.MONDAY));
        List<JSONObject> out = new ArrayList<>();
        for (Object o : data.getJSONArray("courses")) {
            JSONObject c = (JSONObject) o;
            boolean mine = "STUDENT".equals(u.getString("type"))
                    ? c.getString("bjmc").equals(u.getString("className"))
                    : c.getString("lsgh").equals(u.getString("teacherNo"));
            if (mine && week >= 1 && inWeeks(c.getString("weeks"), week)) {
                JSONObject m = new JSONObject(true);
                for (String k : new String[]{"kcmc", "jc", "zj", "xq", "jsmc", "lsmc", "bjmc", "kclx", "lsgh"}) {
                    m.put(k, c.getString(k));
                }
                m.put("qsz", c.getString("weeks"));
                out.add(m);
            }
        }
        return ok(out);
    }

    private Reply meetings(JSONObject u, String startDate, String endDate) {
        LocalDate from = day(startDate);
        LocalDate to = day(endDate);
        if (from == null || to == null || to.isBefore(from) || ChronoUnit.DAYS.between(from, to) > 366) {
            return fail("日期格式错误");
        }
        List<JSONObject> out = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            int week = weekOf(d);
            for (Object o : data.getJSONArray("meetings")) {
                JSONObject m = (JSONObject) o;
                if (week >= 1 && m.getIntValue("weekday") == d.getDayOfWeek().getValue() && inWeeks(m.getString("weeks"), week)
                        && m.getJSONArray("attendees").contains(u.getString("id"))) {
                    JSONObject r = new JSONObject(true);
                    r.put("planDate", d.toString());
                    r.put("week", WEEK_NAMES[d.getDayOfWeek().getValue() - 1]);
                    for (String k : new String[]{"planTime", "planTimeEnd", "name", "locationName", "attendMan", "content", "chairmanName"}) {
                        r.put(k, m.getString(k));
                    }
                    out.add(r);
                }
            }
        }
        out.sort(Comparator.comparing((JSONObject m) -> m.getString("planDate")).thenComparing(m -> m.getString("planTime")));
        return ok(out);
    }

    // ---- lobby: AI, apps, update, OA, card ----

    private String abs(String url) {
        if (url == null || url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return url.startsWith("/") ? baseUrl() + url : baseUrl() + "/gate/static/api/v1/show/" + url;
    }

    private Reply aiList() {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : data.getJSONArray("aiTools")) {
            JSONObject a = (JSONObject) o;
            JSONObject m = new JSONObject(true);
            m.put("name", a.getString("name"));
            m.put("icon", abs(a.getString("icon")));
            m.put("url", abs(a.getString("url")));
            out.add(m);
        }
        return ok(out);
    }

    private Reply apps(JSONObject u, String platform) {
        List<JSONObject> out = new ArrayList<>();
        for (Object t : data.getJSONArray("appTypes")) {
            JSONObject type = (JSONObject) t;
            List<JSONObject> list = new ArrayList<>();
            for (Object o : data.getJSONArray("apps")) {
                JSONObject a = (JSONObject) o;
                if (a.getString("typeId").equals(type.getString("typeId")) && allowed(a, u)
                        && a.getJSONArray("platforms").contains(platform)) {
                    JSONObject m = new JSONObject(true);
                    m.put("name", a.getString("name"));
                    m.put("icon", a.getString("icon"));
                    m.put("url", abs(a.getString("url")));
                    list.add(m);
                }
            }
            if (!list.isEmpty()) {
                JSONObject m = new JSONObject(true);
                m.put("typeId", type.getString("typeId"));
                m.put("typeName", type.getString("typeName"));
                m.put("typeSeq", type.getIntValue("typeSeq"));
                m.put("appList", list);
                out.add(m);
            }
        }
        out.sort(Comparator.comparingInt(m -> m.getIntValue("typeSeq")));
        return ok(out);
    }

    private Reply checkUpdate(String versionCode, String platform) {
        JSONObject latest = null;
        for (Object o : data.getJSONArray("versions")) {
            JSONObject v = (JSONObject) o;
            if (v.getString("platform").equalsIgnoreCase(String.valueOf(platform))
                    && (latest == null || v.getIntValue("versionCode") > latest.getIntValue("versionCode"))) {
                latest = v;
            }
        }
        if (latest == null || versionsWithdrawn) {
            return fail("暂无版本信息");
        }
        int client;
        try {
            client = Integer.parseInt(versionCode);
        } catch (Exception e) {
            return fail("版本号错误");
        }
        StoredFile apk = files.get("apk/" + latest.getString("fileName"));
        JSONObject o = new JSONObject(true);
        o.put("versionCode", latest.getIntValue("versionCode"));
        o.put("versionName", latest.getString("versionName"));
        o.put("url", baseUrl() + "/gate/static/api/v1/download?path=" + enc(apk.path));
        o.put("content", latest.getString("content"));
        // Size text in MB, as the update dialog shows it ("单位M").
        o.put("fileSize", String.format("%.2f", Math.max(0.01, apk.bytes.length / 1024.0 / 1024.0)));
        o.put("mustUpdate", client < latest.getIntValue("minSupport"));
        o.put("minSupport", latest.getIntValue("minSupport"));
        o.put("updateTitle", latest.getString("updateTitle"));
        return ok(o);
    }

    private Reply oaInfo(JSONObject u) {
        int work = 0;
        int coordinate = 0;
        for (Object o : data.getJSONArray("oaItems")) {
            JSONObject i = (JSONObject) o;
            if (i.getString("userId").equals(u.getString("id")) && "PENDING".equals(i.getString("status"))) {
                if ("work".equals(i.getString("kind"))) {
                    work++;
                } else {
                    coordinate++;
                }
            }
        }
        boolean staff = "STAFF".equals(u.getString("type"));
        JSONObject o = new JSONObject(true);
        o.put("work", work);
        o.put("workUrl", staff ? baseUrl() + "/gate/lobby/api/oa/home?tab=work&access_token=${access_token}" : "");
        o.put("coordinate", coordinate);
        o.put("coordinateUrl", staff ? baseUrl() + "/gate/lobby/api/oa/home?tab=coordinate&access_token=${access_token}" : "");
        return ok(o);
    }

    private static int intOr(String text, int def) {
        try {
            return text == null ? def : Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JSONObject page(List<JSONObject> all, Req r, String[] fields) {
        int page = intOr(r.q("page"), 1);
        int size = intOr(r.q("pageSize"), 20);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JSONObject m = new JSONObject(true);
            for (String k : fields) {
                m.put(k, all.get(i).get(k));
            }
            rows.add(m);
        }
        JSONObject o = new JSONObject(true);
        o.put("rows", rows);
        o.put("page", page);
        o.put("pageSize", size);
        o.put("total", all.size());
        o.put("hasNext", (long) page * size < all.size());
        return o;
    }

    private static List<JSONObject> newestFirst(JSONArray list, String field) {
        List<JSONObject> all = new ArrayList<>();
        for (Object o : list) {
            all.add((JSONObject) o);
        }
        all.sort(Comparator.comparing((JSONObject n) -> n.getString(field)).reversed());
        return all;
    }

    private Reply oaNews(JSONObject u, Req r) {
        List<JSONObject> all = "STAFF".equals(u.getString("type")) ? newestFirst(data.getJSONArray("oaNews"), "time") : new ArrayList<>();
        return ok(page(all, r, new String[]{"id", "title", "time", "deptName", "readCount"}));
    }

    private Reply oaNewsDetail(JSONObject u, String id) {
        JSONObject n = find(data.getJSONArray("oaNews"), "id", id);
        if (n == null) {
            return fail("公告不存在");
        }
        if (!"STAFF".equals(u.getString("type"))) {
            return ok(null, "");
        }
        n.put("readCount", n.getIntValue("readCount") + 1);
        return ok(null, baseUrl() + "/gate/lobby/api/oa/newsView?id=" + enc(id) + "&access_token=${access_token}");
    }

    private Reply schoolCard(JSONObject u) {
        JSONObject card = data.getJSONObject("cards").getJSONObject(u.getString("id"));
        if (card == null) {
            return ok(null, "未开通校园卡");
        }
        String no = enc(card.getString("cardNo"));
        JSONObject o = new JSONObject(true);
        o.put("payUrl", baseUrl() + "/card/pay?cardNo=" + no + "&access_token=${access_token}");
        o.put("identityUrl", baseUrl() + "/card/identity?cardNo=" + no + "&access_token=${access_token}");
        return ok(o);
    }

    // ---- notices ----

    private List<JSONObject> visibleNotices(JSONObject u) {
        List<JSONObject> all = newestFirst(data.getJSONArray("notices"), "time");
        all.removeIf(n -> !n.getJSONArray("audience").contains(u.getString("type")));
        return all;
    }

    private Reply notices(JSONObject u, Req r) {
        List<JSONObject> all = visibleNotices(u);
        String search = r.q("search");
        if (search != null && !search.trim().isEmpty()) {
            all.removeIf(n -> !n.getString("title").contains(search.trim()));
        }
        return ok(page(all, r, new String[]{"id", "title", "createdTime", "deptName"}));
    }

    private Reply noticeDetail(JSONObject u, String id) {
        JSONObject n = find(data.getJSONArray("notices"), "id", id);
        if (n == null || !n.getJSONArray("audience").contains(u.getString("type"))) {
            return fail("通知不存在或无权查看");
        }
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"id", "title", "content", "deptName", "deptId", "status", "topStatus", "attachList"}) {
            o.put(k, n.get(k));
        }
        o.put("source", n.getString("deptName"));
        o.put("subTitle", null);
        o.put("thirdLink", null);
        return ok(o);
    }

    // ---- feedback ----

    private Reply feedbackAdd(JSONObject u, JSONObject body) {
        String content = body.getString("content");
        if (content == null || content.trim().isEmpty()) {
            return fail("请输入反馈内容");
        }
        if (content.length() > 500) {
            return fail("反馈内容不能超过500字");
        }
        String photo = "";
        JSONArray images = body.getJSONArray("imageList");
        for (int i = 0; images != null && i < images.size(); i++) {
            if (images.getString(i) == null) {
                continue;
            }
            StoredFile f = fileById(images.getString(i));
            if (f == null) {
                return fail("图片不存在,请重新上传");
            }
            photo = photo.isEmpty() ? f.path : photo;
        }
        String now = LocalDateTime.now().format(TIME);
        JSONObject f = new JSONObject();
        f.put("id", "fb" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        f.put("userId", u.getString("id"));
        f.put("content", content.trim());
        f.put("createdTime", now);
        f.put("updatedTime", now);
        f.put("status", "0");
        f.put("statusName", "待处理");
        f.put("replyContent", "");
        f.put("replyUsername", "");
        f.put("photo", photo);
        f.put("seq", feedbackSeq++);
        feedback.add(f);
        return ok(null, "提交成功,感谢您的反馈");
    }

    private static final String[] FEEDBACK_FIELDS = {"id", "content", "createdTime", "status", "statusName",
            "replyContent", "replyUsername", "updatedTime", "photo"};

    private Reply feedbackList(JSONObject u, Req r) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject f : feedback) {
            if (f.getString("userId").equals(u.getString("id"))) {
                mine.add(f);
            }
        }
        mine.sort(Comparator.comparing((JSONObject f) -> f.getString("createdTime"))
                .thenComparingLong(f -> f.getLongValue("seq")).reversed());
        return ok(page(mine, r, FEEDBACK_FIELDS));
    }

    private Reply feedbackDetail(JSONObject u, String id, boolean delete) {
        for (Iterator<JSONObject> it = feedback.iterator(); it.hasNext(); ) {
            JSONObject f = it.next();
            if (f.getString("id").equals(id)) {
                if (!f.getString("userId").equals(u.getString("id"))) {
                    return fail("无权操作该反馈");
                }
                if (delete) {
                    it.remove();
                    return ok(null, "删除成功");
                }
                JSONObject o = new JSONObject(true);
                for (String k : FEEDBACK_FIELDS) {
                    o.put(k, f.get(k));
                }
                return ok(o);
            }
        }
        return fail("反馈不存在");
    }

    // ---- files: upload, show, download, URL conversion ----

    private StoredFile storeFile(String id, String path, String name, String contentType, byte[] bytes) {
        StoredFile f = new StoredFile();
        f.id = id != null ? id : UUID.randomUUID().toString().replace("-", "");
        f.path = path;
        f.name = name != null ? name : path.substring(path.lastIndexOf('/') + 1);
        f.contentType = contentType != null ? contentType : URLConnection.guessContentTypeFromName(f.name);
        f.bytes = bytes;
        files.put(path, f);
        return f;
    }

    private StoredFile fileById(String id) {
        for (StoredFile f : files.values()) {
            if (f.id.equals(id)) {
                return f;
            }
        }
        return null;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static Reply file(StoredFile f, String disposition) {
        Reply r = new Reply();
        r.contentType = f.contentType == null ? "application/octet-stream" : f.contentType;
        r.body = f.bytes;
        r.headers.put("Content-Disposition", disposition + "; filename*=UTF-8''" + enc(f.name));
        return r;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String headerParam(String header, String name) {
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private Reply upload(Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(r.contentType == null ? "" : r.contentType);
        if (!bm.find()) {
            return fail("请使用multipart/form-data上传");
        }
        byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        String day = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        List<JSONObject> list = new ArrayList<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n" + new String(delimiter, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String field = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (fileName != null && field != null && field.startsWith("files")) {
                Matcher tm = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(head);
                String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : "";
                String type = tm.find() ? tm.group(1).trim() : null;
                if (type == null || type.endsWith("/*")) {
                    type = URLConnection.guessContentTypeFromName(fileName);
                }
                String id = UUID.randomUUID().toString().replace("-", "");
                StoredFile f = storeFile(id, "upload/" + day + "/" + id + ext, fileName, type,
                        Arrays.copyOfRange(body, headEnd + 4, next));
                JSONObject m = new JSONObject(true);
                m.put("fileId", f.id);
                m.put("filePath", f.path);
                list.add(m);
            }
            pos = next + 2;
        }
        if (list.isEmpty()) {
            return fail("未收到上传文件");
        }
        JSONObject o = new JSONObject(true);
        o.put("fileList", list);
        o.put("total", list.size());
        return ok(o);
    }

    private static String fileNameOf(String disposition) {
        if (disposition == null) {
            return null;
        }
        Matcher m = Pattern.compile("(?i)filename\\*=(?:[^']*'[^']*')?\"?([^\";]+)").matcher(disposition);
        if (m.find()) {
            return URLDecoder.decode(m.group(1).replace("+", "%2B"), StandardCharsets.UTF_8);
        }
        m = Pattern.compile("(?i)filename=\"?([^\";]+)").matcher(disposition);
        return m.find() ? m.group(1).trim() : null;
    }

    private Reply convertUrl(String token, JSONObject body) {
        String url = body.getString("url");
        if (url == null || url.trim().isEmpty()) {
            return fail("下载地址为空");
        }
        URI uri;
        try {
            uri = URI.create(url.trim().replace(" ", "%20"));
        } catch (IllegalArgumentException e) {
            return fail("下载地址无效");
        }
        boolean own = uri.getHost() != null && (CAMPUS_HOSTS.contains(uri.getHost())
                || (("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost())) && uri.getPort() == port()));
        StoredFile f = null;
        if (own) {
            String path = uri.getPath() == null ? "" : uri.getPath();
            Map<String, String> q = parseQuery(uri.getRawQuery());
            if (path.startsWith("/gate/static/api/v1/show/")) {
                f = files.get(path.substring("/gate/static/api/v1/show/".length()));
            } else if (q.get("fileId") != null) {
                f = fileById(q.get("fileId"));
            } else if (q.get("path") != null) {
                f = files.get(q.get("path"));
            }
        }
        String name = fileNameOf(body.getString("content"));
        if (name == null || name.isEmpty()) {
            String last = uri.getPath() == null ? "" : uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
            name = f != null ? f.name : last.isEmpty() ? "download" : last;
        }
        String mime = f != null ? f.contentType : body.getString("mimeType");
        if (mime == null || mime.isEmpty()) {
            mime = URLConnection.guessContentTypeFromName(name);
        }
        JSONObject o = new JSONObject(true);
        o.put("url", f != null ? baseUrl() + "/gate/static/api/v1/download?fileId=" + enc(f.id) + "&access_token=" + enc(token) : "");
        o.put("content", "attachment; filename*=UTF-8''" + enc(name));
        o.put("mimeType", mime == null ? "" : mime);
        return ok(o);
    }

    // ---- generated binaries ----

    private static byte[] png(String color) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(color).getRGB();
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A small zip named .apk that carries the release's version data (not an installable package). */
    private static byte[] apk(JSONObject version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/release.json"));
            zip.write(version.toJSONString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
