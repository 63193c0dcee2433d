// Replacement for the meeting platform (the vendor's REST server and push server, not to be had):
// a small server on 127.0.0.1 that does the work the app asks of it. Over HTTP it answers the
// version lookup, the client configuration (and the properties file it names), the enterprise
// code check, users (register, login with a password or an AD password, reset, update), verify
// codes, the password rules, meetings (create, list, get, password check, online invite and
// update), messages, live lists and stream addresses, audience requests, log uploads and the
// terminal licence (always refused), and the IM server's login (/api/v4/users/login). Its
// websocket (Java-WebSocket) at ws://127.0.0.1:<port+1>/<companyId>/ws takes the login and
// heartbeats of logged-in users and pushes invites, messages and meeting news.
package org.fenratia.huijian.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class MeetServer {
    public final String appId;
    public final String secretKey;
    public final String companyId = "1";
    public final String corporationCode;
    /** Users by account (phone, email or AD name); each holds suid, account, phone, email, nickname, pwd (MD5), token, ad. */
    public final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    /** AD directory: account to its plain password. */
    public final Map<String, String> adDirectory = new ConcurrentHashMap<>();
    /** Meetings by confId, in creation order. */
    public final Map<String, JSONObject> meetings = new ConcurrentHashMap<>();
    /** Verify codes sent, by account (the SMS or mail the platform would send). */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** Audience requests: confId + "/" + suid to status (1 asked, 0 cancelled). */
    public final Map<String, JSONObject> audience = new ConcurrentHashMap<>();
    public final List<String> messages = new CopyOnWriteArrayList<>();
    public final List<byte[]> uploadedLogs = new CopyOnWriteArrayList<>();
    /** Websocket connections of logged-in users, by suid. */
    public final Map<String, WebSocket> online = new ConcurrentHashMap<>();
    /** The servers running in this JVM: the RTC engine's stand-in knows the meetings they hold and starts its users' meetings there. */
    public static final List<MeetServer> running = new CopyOnWriteArrayList<>();

    private HttpServer http;
    private WebSocketServer ws;
    private final SecureRandom random = new SecureRandom();
    private int nextSuid = 1001;

    public MeetServer(int port, String appId, String secretKey, String corporationCode) throws Exception {
        this.appId = appId;
        this.secretKey = secretKey;
        this.corporationCode = corporationCode;
        while (true) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            if (startPush(port() + 1) || port != 0) {
                break;
            }
            http.stop(0); // an ephemeral port whose neighbour, the websocket's, another socket holds: another pair
        }
        http.createContext("/", this::handle);
        http.start();
        running.add(this);
    }

    /** Starts the push websocket on the port; false when the port could not be bound. */
    private boolean startPush(int port) throws InterruptedException {
        CountDownLatch bound = new CountDownLatch(1);
        AtomicReference<Exception> bindFailure = new AtomicReference<>();
        ws = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                if (!handshake.getResourceDescriptor().matches("/[^/]+/ws|/ws")) {
                    conn.close(1008, "no such path");
                }
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                online.values().remove(conn);
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                try {
                    onWsMessage(conn, message);
                } catch (Exception e) {
                    conn.close(1003, e.toString());
                }
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                if (conn == null) {
                    bindFailure.set(ex);
                    bound.countDown();
                }
            }

            @Override
            public void onStart() {
                bound.countDown();
            }
        };
        ws.setReuseAddr(true);
        ws.start();
        bound.await(10, TimeUnit.SECONDS);
        return bindFailure.get() == null;
    }

    /**
     * For the start command and tests: with -Dmeet.server=1, a server on 127.0.0.1 at -Dmeet.port
     * (18100; its websocket one above), knowing the app -Dmeet.app (appId:secretKey, default
     * jtapp:jtapp-secret) and the enterprise code -Dmeet.corp (8888). Null when not asked for.
     */
    public static MeetServer startIfAsked() throws Exception {
        if (System.getProperty("meet.server", "").isEmpty()) {
            return null;
        }
        String[] app = System.getProperty("meet.app", "jtapp:jtapp-secret").split(":", 2);
        MeetServer server = new MeetServer(Integer.getInteger("meet.port", 18100), app[0], app[1], System.getProperty("meet.corp", "8888"));
        System.out.println("meeting platform on http://127.0.0.1:" + server.port() + " (websocket port " + (server.port() + 1) + ")");
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String domain() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() throws InterruptedException {
        running.remove(this);
        http.stop(0);
        ws.stop(1000);
    }

    private void handle(HttpExchange ex) throws IOException {
        JSONObject reply;
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.endsWith(".properties")) {
                send(ex, 200, "text/plain", properties(path.contains("_video")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.matches("/api/v4/users/login(/cws)?")) {
                imLogin(ex, path, new JSONObject(new String(body, StandardCharsets.UTF_8)));
                return;
            }
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/json")) {
                JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
                for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String k = it.next();
                    p.put(k, json.optString(k));
                }
            } else if (type.startsWith("multipart/")) {
                uploadedLogs.add(body);
                p.putAll(multipartFields(new String(body, StandardCharsets.ISO_8859_1)));
            } else {
                p.putAll(form(new String(body, StandardCharsets.UTF_8)));
            }
            reply = route(path.replaceFirst("^/" + companyId + "/huijian4/", "/huijian4/").replaceFirst("^(/api/v\\d|/ctrl/api/dispatcher/v\\d/app)", ""), p);
        } catch (Exception e) {
            reply = fail("500", e.toString());
        }
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject route(String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "/api/version/get":
                if (!secretKey.equals(p.get("secretKey"))) return fail("401", "15798273");
                return ok().put("data", new JSONObject().put("version", "v3"));
            case "/huijian4/v1/clientconf/path":
                return new JSONObject().put("code", "200").put("url", domain() + "/huijian4/v1/clientconf/android_"
                        + ("video".equals(p.get("clientmodel")) ? "video" : "all") + ".properties");
            case "/user/checkCertcode":
                if (!appId.equals(p.get("appId"))) return fail("401", "16090001");
                return corporationCode.equals(p.get("corporationCode")) ? ok() : fail("404", "16090404");
            case "/verifyCode/get": {
                if (!appId.equals(p.get("appId")) || empty(p.get("account"))) return fail("400", "16090002");
                String code = String.format("%06d", random.nextInt(1000000));
                sentCodes.put(p.get("account"), code);
                System.out.println("verify code for " + p.get("account") + ": " + code);
                return ok();
            }
            case "/verifyCode/check":
                return codeMatches(p.get("account"), p.get("verifyCode")) ? ok() : fail("400", "16090003");
            case "/system/config":
                if (!appId.equals(p.get("appId")) || !secretKey.equals(p.get("secretKey"))) return fail("401", "16090001");
                return ok().put("data", new JSONObject().put("configAdDomainEnable", 1).put("configFindPasswordEnable", 1)
                        .put("configSelfRegisterEnable", 1).put("enableDeviceGroup", 0)
                        .put("configPasswordCheck", new JSONObject().put("id", 1).put("minLength", 8).put("maxLength", 16)
                                .put("caseSensitive", 1).put("continuous", 1).put("continuousNum", 3)
                                .put("formatCheck", "1,2,3").put("inputCheck", "1").put("others", "")));
            case "/user/register":
                return register(p);
            case "/user/login":
                return login(p);
            case "/user/resetpwd":
                return resetPwd(p);
            case "/user/update": {
                Map<String, String> u = byToken(p.get("token"));
                if (u == null) return fail("401", "16090401");
                for (String k : new String[]{"phone", "email", "nickname"}) {
                    if (!empty(p.get(k))) u.put(k, p.get(k));
                }
                if (!empty(p.get("pwd"))) u.put("pwd", p.get("pwd"));
                return ok().put("token", u.get("token")).put("data", userJson(u));
            }
            case "/conference/create":
                return createMeeting(p);
            case "/conference/list": {
                Map<String, String> u = byToken(p.get("token"));
                if (u == null) return fail("401", "16090401");
                int page = Math.max(1, parseInt(p.get("currentPage"), 1)), size = parseInt(p.get("pageSize"), 20);
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject m : meetings.values()) {
                    if (m.getString("suid").equals(u.get("suid")) || m.optString("participants").contains(u.get("suid"))) mine.add(m);
                }
                mine.sort((a, b) -> a.optString("createTime").compareTo(b.optString("createTime")));
                JSONArray list = new JSONArray();
                for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) list.put(mine.get(i));
                return ok().put("data", new JSONObject().put("list", list).put("total", mine.size()).put("currentPage", page));
            }
            case "/conference/get": {
                if (byToken(p.get("token")) == null) return fail("401", "16090401");
                JSONObject m = meetings.get(String.valueOf(p.get("subject")).split("@")[0]);
                return m == null ? fail("404", "16090410") : ok().put("data", m);
            }
            case "/conference/haspwd": {
                JSONObject m = meetings.get(String.valueOf(p.get("confid")));
                if (m == null) return fail("404", "16090410");
                if (!empty(p.get("confpwd")) && !p.get("confpwd").equals(m.optString("confPwd"))) return fail("403", "16090411");
                return ok().put("hasPwd", empty(m.optString("confPwd")) ? 0 : 1);
            }
            case "/conference/inviteOnline": {
                Map<String, String> u = byToken(p.get("token"));
                JSONObject m = meetings.get(String.valueOf(p.get("confId")));
                if (u == null) return fail("401", "16090401");
                if (m == null) return fail("404", "16090410");
                for (String suid : String.valueOf(p.get("participants")).split(",")) {
                    push(suid.trim(), new JSONObject().put("type", "InviteToMeeting").put("code", 200)
                            .put("content", p.get("termName")).put("data", m));
                }
                return ok();
            }
            case "/conference/update": {
                Map<String, String> u = byToken(p.get("token"));
                if (u == null) return fail("401", "16090401");
                JSONObject m = meetings.get(String.valueOf(p.get("thirdConfId")));
                if (m != null && m.getString("suid").equals(u.get("suid"))) {
                    if (!empty(p.get("confName"))) m.put("confName", p.get("confName"));
                    if (!empty(p.get("confCategory"))) m.put("confCategory", p.get("confCategory"));
                    push(u.get("suid"), new JSONObject().put("type", "UpdateMeeting").put("code", 200).put("data", m));
                }
                return ok().put("data", userJson(u));
            }
            case "/message/send": {
                Map<String, String> u = byToken(p.get("token"));
                if (u == null || !appId.equals(p.get("appId")) || !secretKey.equals(p.get("secretKey"))) return fail("401", "16090401");
                JSONObject msg = new JSONObject().put("type", "messageTran").put("senderId", u.get("suid"))
                        .put("messageType", p.get("messageType")).put("message", p.get("message"))
                        .put("fileName", p.get("fileName")).put("fileContent", p.get("fileContent"));
                messages.add(msg.toString());
                for (String to : String.valueOf(p.get("receiverId")).split(",")) push(to.trim(), msg);
                return ok();
            }
            case "/live/list": {
                if (byToken(p.get("token")) == null) return fail("401", "16090401");
                JSONArray list = new JSONArray();
                for (JSONObject m : meetings.values()) {
                    if ("1".equals(m.optString("live"))) {
                        list.put(new JSONObject().put("confId", Long.parseLong(m.getString("confId"))).put("liveId", m.getLong("liveId"))
                                .put("subject", m.getString("confName")).put("chairman", m.getString("chairmanName"))
                                .put("startTime", m.getString("startTime")).put("isPublic", 1).put("synopsis", "")
                                .put("watchAddr", watchPrefix(domain()) + m.getLong("liveId")));
                    }
                }
                return ok().put("data", new JSONObject().put("list", list));
            }
            case "/live/terWatchIt":
            case "/live/streamAddr": {
                if (byToken(p.get("token")) == null) return fail("401", "16090401");
                JSONObject m = meetings.get(String.valueOf(p.get("confId")));
                if (m == null || !"1".equals(m.optString("live"))) return fail("404", "16090420");
                m.put("watchers", m.optInt("watchers") + (path.endsWith("terWatchIt") ? 1 : 0));
                String scheme = "1".equals(p.get("useSSL")) ? "rtmps" : "rtmp";
                return ok().put("data", new JSONObject().put("streamAddr", scheme + "://127.0.0.1:" + port() + "/live/" + m.getLong("liveId")));
            }
            case "/audient/askForPresidium":
            case "/audient/cancelForPresidium":
            case "/audient/getAskForPresidiumStatus":
            case "/audient/list":
                return audience(path, p);
            case "/upload/log":
                return byToken(p.get("token")) == null ? fail("401", "16090401") : ok();
            case "/terlicense/api/active":
                return fail("403", "619");
            default:
                return fail("404", "16090404");
        }
    }

    private JSONObject register(Map<String, String> p) throws Exception {
        if (!appId.equals(p.get("appId")) || !secretKey.equals(p.get("secretKey"))) return fail("401", "16090001");
        if (!empty(p.get("corporationCode")) && !corporationCode.equals(p.get("corporationCode"))) return fail("404", "16090404");
        String account = !empty(p.get("phone")) ? p.get("phone") : p.get("email");
        if (empty(account) || empty(p.get("pwd"))) return fail("400", "16090002");
        if ("1".equals(p.get("vc")) && !codeMatches(account, p.get("verifyCode"))) return fail("400", "16090003");
        if (users.containsKey(account)) return fail("409", "16090409");
        Map<String, String> u = new ConcurrentHashMap<>();
        synchronized (this) {
            u.put("suid", String.valueOf(nextSuid++));
        }
        u.put("account", account);
        u.put("phone", String.valueOf(p.getOrDefault("phone", "")));
        u.put("email", String.valueOf(p.getOrDefault("email", "")));
        u.put("nickname", String.valueOf(p.getOrDefault("nickname", account)));
        u.put("pwd", p.get("pwd"));
        u.put("token", "");
        users.put(account, u);
        return ok().put("data", new JSONObject().put("suid", u.get("suid")).put("nickName", u.get("nickname")));
    }

    private JSONObject login(Map<String, String> p) throws Exception {
        // The login screens send the appId alone, the demo screens none until the configuration names it;
        // an appId or secretKey that is sent must match.
        if (!empty(p.get("appId")) && !appId.equals(p.get("appId")) || !empty(p.get("secretKey")) && !secretKey.equals(p.get("secretKey"))) return fail("401", "16090001");
        String account = String.valueOf(p.get("account"));
        Map<String, String> u = users.get(account);
        if ("0".equals(p.get("loginType"))) {
            String plain = adDirectory.get(account);
            if (plain == null || !plain.equals(sm4Decrypt(p.get("pwd"), account))) return fail("401", "16090402", "wrong account or password");
            if (u == null) {
                u = new ConcurrentHashMap<>();
                synchronized (this) {
                    u.put("suid", String.valueOf(nextSuid++));
                }
                u.put("account", account);
                u.put("phone", "");
                u.put("email", "");
                u.put("nickname", account);
                u.put("pwd", md5(plain));
                users.put(account, u);
            }
        } else if (u == null || !u.get("pwd").equalsIgnoreCase(String.valueOf(p.get("pwd")))) {
            return fail("401", "16090402", "wrong account or password");
        }
        String token = u.getOrDefault("token", "").isEmpty() ? newId(16) : u.get("token");
        u.put("token", token);
        return ok().put("token", token).put("data", userJson(u).put("token", token)
                .put("timestamp", String.valueOf(System.currentTimeMillis())).put("companyID", companyId)
                .put("account", u.get("account")).put("exclusiveConf", "")
                .put("stServer", new JSONArray().put("127.0.0.1").put(String.valueOf(port()))));
    }

    /**
     * The IM server's login (Mattermost-style, /api/v4): login_id with its password, or at /cws with
     * the token of the user's platform session. The user, with the session in the Token header and
     * the MMAUTHTOKEN cookie; a wrong one is refused with 401.
     */
    private void imLogin(HttpExchange ex, String path, JSONObject in) throws Exception {
        Map<String, String> u = users.get(in.optString("login_id"));
        boolean good = u != null && (path.endsWith("/cws")
                ? !empty(u.get("token")) && u.get("token").equals(in.optString("cws_token"))
                : u.get("pwd").equalsIgnoreCase(md5(in.optString("password"))));
        JSONObject reply = good
                ? json("id", u.get("suid"), "username", u.get("account"), "nickname", u.get("nickname"), "email", u.get("email"),
                "roles", "system_user", "create_at", System.currentTimeMillis())
                : json("id", "api.user.login.invalid_credentials", "message", "wrong login id, password or token", "status_code", 401);
        System.out.println("IM login of " + in.optString("login_id") + (good ? "" : " refused"));
        if (good) {
            String session = newId(16);
            ex.getResponseHeaders().set("Token", session);
            // Sets only the MMAUTHTOKEN cookie, unlike Mattermost, which also sets the MMUSERID
            // and MMCSRF cookies.
            ex.getResponseHeaders().set("Set-Cookie", "MMAUTHTOKEN=" + session + "; Path=/; HttpOnly");
        }
        send(ex, good ? 200 : 401, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject resetPwd(Map<String, String> p) throws Exception {
        Map<String, String> u;
        if (!empty(p.get("token"))) {
            u = byToken(p.get("token"));
            if (u == null) return fail("401", "16090401");
            if (!u.get("pwd").equalsIgnoreCase(String.valueOf(p.get("oldPwd")))) return fail("401", "16090402");
        } else {
            u = users.get(String.valueOf(p.get("account")));
            if (u == null) return fail("404", "16090405");
            if (!codeMatches(p.get("account"), p.get("verifyCode"))) return fail("400", "16090003");
        }
        if (empty(p.get("pwd"))) return fail("400", "16090002");
        u.put("pwd", p.get("pwd"));
        return ok();
    }

    /** Where the live streams of the platform at that domain are watched: the start of their addresses. */
    public static String watchPrefix(String domain) {
        return domain + "/live/watch/";
    }

    /** Creates a meeting for the user of the token: confName, confPwd (optional), live ("1" to stream it), confType (1, 5 a seminar). */
    private JSONObject createMeeting(Map<String, String> p) throws Exception {
        Map<String, String> u = byToken(p.get("token"));
        if (u == null) return fail("401", "16090401");
        String confId;
        do {
            confId = String.valueOf(10000000 + random.nextInt(90000000));
        } while (meetings.containsKey(confId));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONObject m = new JSONObject().put("confId", confId).put("thirdConfId", confId).put("subject", confId)
                .put("confName", String.valueOf(p.getOrDefault("confName", u.get("nickname") + "'s meeting")))
                .put("confPwd", String.valueOf(p.getOrDefault("confPwd", ""))).put("suid", u.get("suid"))
                .put("chairman", u.get("suid")).put("chairmanName", u.get("nickname")).put("nickname", u.get("nickname"))
                .put("createTime", now + "." + meetings.size()).put("startTime", now).put("endTime", "")
                .put("confType", String.valueOf(p.getOrDefault("confType", "1"))).put("confCategory", "1").put("maxTerm", "25").put("hasStarted", "0")
                .put("audioEnable", "1").put("videoEnable", "1").put("live", String.valueOf(p.getOrDefault("live", "0")))
                .put("liveId", 500000 + meetings.size()).put("participants", String.valueOf(p.getOrDefault("participants", "")))
                .put("companyID", companyId).put("inviteType", "0").put("camaraAutoEnable", "1");
        meetings.put(confId, m);
        push(u.get("suid"), new JSONObject().put("type", "ReservationMeeting").put("code", 200).put("data", m));
        return ok().put("data", m);
    }

    /** A meeting that the user of the token starts through the RTC engine, made as a created one; null for a token it does not know. */
    public JSONObject startMeeting(String token, String pwd) {
        try {
            return createMeeting(Map.of("token", token, "confPwd", pwd)).optJSONObject("data");
        } catch (Exception e) {
            return null;
        }
    }

    private JSONObject audience(String path, Map<String, String> p) throws Exception {
        Map<String, String> u = byToken(p.get("token"));
        if (u == null) return fail("401", "16090401");
        String confId = String.valueOf(p.get("confId"));
        if (!meetings.containsKey(confId)) return fail("404", "16090410");
        String key = confId + "/" + u.get("suid");
        if (path.endsWith("/list")) {
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONObject> e : audience.entrySet()) {
                if (e.getKey().startsWith(confId + "/") && e.getValue().optInt("status") == 1) list.put(e.getValue());
            }
            return ok().put("data", new JSONObject().put("list", list).put("total", list.length()));
        }
        if (path.endsWith("/getAskForPresidiumStatus")) {
            JSONObject a = audience.get(key);
            return ok().put("data", new JSONObject().put("status", a == null ? 0 : a.optInt("status")));
        }
        int status = path.endsWith("/askForPresidium") ? 1 : 0;
        audience.put(key, new JSONObject().put("confid", confId).put("userId", u.get("suid")).put("terName", u.get("nickname"))
                .put("deviceInfo", String.valueOf(p.getOrDefault("deviceInfo", ""))).put("clientType", "android")
                .put("isHandup", String.valueOf(status)).put("status", status));
        push(meetings.get(confId).getString("suid"), new JSONObject().put("type", "ApplyForPresidiumStatusChange").put("code", 200)
                .put("confid", confId).put("content", u.get("suid")));
        return ok();
    }

    private void onWsMessage(WebSocket conn, String message) throws Exception {
        JSONObject in = new JSONObject(message);
        String op = in.optString("op");
        if ("login".equals(op)) {
            Map<String, String> u = byToken(in.optString("token"));
            boolean good = u != null && u.get("suid").equals(in.optString("userid"));
            if (good) online.put(u.get("suid"), conn);
            System.out.println("push websocket: user " + in.optString("userid") + (good ? " online" : " refused"));
            conn.send(new JSONObject().put("type", "Login").put("code", good ? 200 : 401).toString());
        } else if ("terstate".equals(op) && online.containsValue(conn)) {
            conn.send(new JSONObject().put("type", "terstate").put("userid", in.optString("userid")).toString());
        }
    }

    /** Sends a push to the user's websocket; false when the user is not online. */
    public boolean push(String suid, JSONObject message) throws Exception {
        WebSocket conn = online.get(suid);
        if (conn == null || !conn.isOpen()) return false;
        conn.send(message.toString());
        return true;
    }

    private String properties(boolean video) {
        StringBuilder sb = new StringBuilder("# client configuration served by the platform replacement\n");
        if (video) {
            sb.append("isSupportIM=false\nisNativeFile=false\nisLogFile=false\nLOG_LEVE=3\nisStreamInfo=true\n"
                    + "isOpenImChat=false\nisSDKFile=false\nisRecord=true\nisOnlive=true\nisChat=true\nisLockConference=true\n"
                    + "isGalleryPort=false\nreconnectTime=2\nreconnectNum=3\nScreenLabelRemoveAllTimer=0\nisDeveloperOptions=false\n"
                    + "isJoinOrLeaveMeetingMsg=true\nisShowDeptName=false\nisHideEditName=false\nshareTimeInterval=1000\n");
        } else {
            // The app's id and key and the push websocket's port are this server's own; the audio model
            // (noise suppression) is offered.
            sb.append("appId=").append(appId).append("\nsecretKey=").append(secretKey).append("\nWS_PORT=").append(port() + 1)
                    .append("\nLOG_LEVE=3\nAUDIO_MODEL=true\nVERSION_UPDATE=false\nHOT_FIX=false\nisVpnModule=false\nisDebug=false\n"
                            + "setVideoLayoutNum=true\ncanSetMaxLayout_3C=7\ncanSetMaxLayout_3288=4\nisBlankScreen=true\n"
                            + "isTestChangeLayout=false\nchangeLayoutTime=1000\nhasLicenceAuthorize=false\nnetworkPassword=\n");
        }
        return sb.toString();
    }

    private Map<String, String> byToken(String token) {
        if (empty(token)) return null;
        for (Map<String, String> u : users.values()) {
            if (token.equals(u.get("token"))) return u;
        }
        return null;
    }

    private boolean codeMatches(String account, String code) {
        return !empty(account) && !empty(code) && code.equals(sentCodes.get(account));
    }

    private static JSONObject userJson(Map<String, String> u) {
        return json("suid", u.get("suid"), "email", u.get("email"), "phone", u.get("phone"), "nickname", u.get("nickname"));
    }

    private static JSONObject ok() {
        return json("code", "200", "isSuccess", true);
    }

    private static JSONObject json(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return new JSONObject(map);
    }

    private static JSONObject fail(String code, String errorCode) {
        return fail(code, errorCode, "");
    }

    private static JSONObject fail(String code, String errorCode, String msg) {
        return json("code", code, "errorCode", errorCode, "msg", msg, "isSuccess", false);
    }

    /** The AD password: SM4-CBC (PKCS7) under the account padded with leading spaces to 16 bytes, also the IV. */
    private static String sm4Decrypt(String base64, String account) {
        try {
            String padded = account.length() >= 16 ? account.substring(0, 16) : " ".repeat(16 - account.length()) + account;
            byte[] key = padded.getBytes(StandardCharsets.UTF_8);
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SM4Engine()));
            cipher.init(false, new ParametersWithIV(new KeyParameter(key), key));
            byte[] in = Base64.getDecoder().decode(base64);
            byte[] out = new byte[cipher.getOutputSize(in.length)];
            int n = cipher.processBytes(in, 0, in.length, out, 0);
            n += cipher.doFinal(out, n);
            return new String(out, 0, n, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private String newId(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return map;
    }

    /** The plain fields of a multipart body (files are kept whole in uploadedLogs). */
    private static Map<String, String> multipartFields(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]+)\"\r\n(?:Content-Length: \\d+\r\n)?\r\n([^\r]*)\r\n").matcher(body);
        while (m.find()) map.put(m.group(1), m.group(2));
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
