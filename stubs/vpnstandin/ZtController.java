// Stand-in for the zero-trust controller, the vendor's sign-in service (not to be had): on
// 127.0.0.1 it takes the SDK's UDP knocks and its HTTPS requests (POST /UMC/zts/ZtsHttpsRequest,
// a certificate made at start and signed by itself) on one port, and answers each in the SDK's
// records from what it is sent. It knows the users it is given (name, password, phone), makes
// graphic captchas and SMS and dynamic codes and keeps them for whoever asks (captcha(id), sms(phone),
// dynamicCode(user)), issues tokens and tickets, lists its gateways and answers heartbeats.
package vpnstandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class ZtController {
    /** A user: password, phone; mustChange asks for a new password at sign-in, secondFactor for a dynamic code. */
    public static final class User {
        public volatile String password;
        public final String phone;
        public volatile boolean mustChange;
        public volatile boolean secondFactor;

        User(String password, String phone) {
            this.password = password;
            this.phone = phone;
        }
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** The gateways listed after sign-in; each on 127.0.0.1. */
    public final List<ZtGateway> gateways = Collections.synchronizedList(new ArrayList<>());
    /** "001": the VPN tunnel carries the traffic; "000": zero trust without a tunnel. */
    public volatile String tunnel = "001";
    /** Illegal-outbound detection ("1" on) and its period in seconds, sent at sign-in. */
    public volatile String detection = "0";
    public volatile int detectionSeconds = 1;
    /** The answer to a detection report (type 130), and the update situation (629) the update check gets. */
    public volatile Map<String, String> probeAnswer = Spa.map("401", "131");
    public volatile String updateSituation = "000";
    /** Each request's type as it came, "UDP 001", "HTTPS 002" ... */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> verIds = new ConcurrentHashMap<>();
    private final Map<String, String> dynamicCodes = new ConcurrentHashMap<>();
    private final Map<String, String> tickets = new ConcurrentHashMap<>();
    private final Set<String> signedIn = ConcurrentHashMap.newKeySet();
    private final Map<String, String> randomIds = new ConcurrentHashMap<>();
    private final HttpsServer https;
    private final DatagramSocket udp;

    public ZtController(int port) throws Exception {
        HttpsServer server = null;
        DatagramSocket socket = null;
        for (int attempt = 0; socket == null; attempt++) {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            try {
                socket = new DatagramSocket(server.getAddress().getPort(), InetAddress.getByName("127.0.0.1"));
            } catch (java.net.SocketException e) {
                server.stop(0);
                if (port != 0 || attempt > 20) throw e;
            }
        }
        https = server;
        udp = socket;
        https.setHttpsConfigurator(new HttpsConfigurator(Spa.selfSignedTls("zt-controller")));
        https.createContext("/UMC/zts/ZtsHttpsRequest", this::handleHttps);
        https.start();
        Thread thread = new Thread(this::serveUdp, "zt-controller-udp");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * For the start command: with -Dzts.standins=1 a controller on 127.0.0.1 at -Dzts.port (61113)
     * with one gateway, knowing the user -Dzts.user (name:password:phone, default
     * alice:Passw0rd!23:13800000000) and taking the refresh token -Dzts.token (start-token) for
     * that user. Null when not asked for.
     */
    public static ZtController startIfAsked() throws Exception {
        if (System.getProperty("zts.standins", "").isEmpty()) {
            return null;
        }
        ZtController controller = new ZtController(Integer.getInteger("zts.port", 61113));
        String[] user = System.getProperty("zts.user", "alice:Passw0rd!23:13800000000").split(":", 3);
        controller.addUser(user[0], user[1], user[2]);
        controller.tokens.put(System.getProperty("zts.token", "start-token"), user[0]);
        controller.gateways.add(new ZtGateway("gateway1", controller));
        // The tunnel's UDP port: the SDK takes it from here, else 1701.
        com.example.sslvpn_android_sdk.VPNServiceManager.retryCount = controller.gateways.get(0).port();
        System.out.println("zero-trust controller on 127.0.0.1:" + controller.port() + ", gateway on 127.0.0.1:"
                + controller.gateways.get(0).port());
        return controller;
    }

    public int port() {
        return https.getAddress().getPort();
    }

    public void stop() {
        https.stop(0);
        udp.close();
        for (ZtGateway gateway : gateways) {
            gateway.stop();
        }
    }

    public User addUser(String name, String password, String phone) {
        User user = new User(password, phone);
        users.put(name, user);
        return user;
    }

    public String captcha(String id) {
        return captchas.get(id);
    }

    public String sms(String phone) {
        return smsCodes.get(phone);
    }

    public String dynamicCode(String user) {
        return dynamicCodes.get(user);
    }

    /** A refresh token for the user, as a sign-in would give one. */
    public String token(String user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    public int count(String request) {
        synchronized (requests) {
            return Collections.frequency(requests, request);
        }
    }

    private void serveUdp() {
        byte[] buffer = new byte[65507];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                Map<String, String> in = Spa.parse(Spa.decrypt(text).substring(6));
                requests.add("UDP " + in.get("401"));
                Map<String, String> out = answer(in);
                // The change-password answer is read without the six-digit lead.
                String reply = (in.get("401").equals("028") ? "" : Spa.digits(6)) + Spa.records(out);
                byte[] bytes = Spa.encrypt(reply).getBytes(StandardCharsets.UTF_8);
                udp.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
            } catch (Exception e) {
                if (!udp.isClosed()) System.out.println("zt-controller: " + e);
            }
        }
    }

    private void handleHttps(HttpExchange exchange) {
        try {
            Map<String, String> in = Spa.parsePlain(new String(Spa.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            requests.add("HTTPS " + in.get("401"));
            byte[] body = Spa.records(answer(in)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            System.out.println("zt-controller: " + e);
            exchange.close();
        }
    }

    private static Map<String, String> refuse(String code, String text) {
        return Spa.map("401", "007", "462", code, "415", text);
    }

    private Map<String, String> answer(Map<String, String> in) throws Exception {
        String type = in.get("401");
        String name = in.getOrDefault("001", "");
        User user = users.get(name);
        switch (type) {
            case "001": // sign-in knock: a refresh token (741) or the password, with the graphic captcha
                if (in.containsKey("741")) {
                    if (!name.equals(tokens.get(in.get("741")))) return refuse("100001", "");
                } else {
                    String code = captchas.remove(in.getOrDefault("733", ""));
                    if (code == null || !code.equalsIgnoreCase(in.getOrDefault("734", ""))) {
                        return refuse("100004", "图形验证码错误");
                    }
                    // A wrong name or password gets no text, so the client shows its own.
                    if (user == null || !user.password.equals(in.get("002"))) return refuse("100001", "");
                }
                signedIn.add(name);
                return Spa.map("401", "201");
            case "002": // user check after the knock
                if (user == null || !signedIn.remove(name)) return refuse("100001", "");
                randomIds.put(name, Spa.digits(8));
                if (user.mustChange) {
                    String ticket = UUID.randomUUID().toString();
                    tickets.put(ticket, name);
                    return Spa.map("401", "027", "404", randomIds.get(name), "738", "{\"ticket\":\"" + ticket + "\"}");
                }
                if (user.secondFactor) {
                    dynamicCodes.put(name, Spa.digits(6));
                    return Spa.map("401", "003", "646", "1", "404", randomIds.get(name));
                }
                return signedInAnswer(name, "004");
            case "005": // dynamic code
                if (user == null || !in.getOrDefault("403", "").equals(dynamicCodes.remove(name))) {
                    return refuse("100004", "动态验证码错误");
                }
                return signedInAnswer(name, "006");
            case "050": // security policy confirmed: the gateways
                return gatewayList();
            case "053": // the client picks a gateway
                return Spa.map("401", "054");
            case "406": // graphic captcha
                String id = UUID.randomUUID().toString();
                String code = Spa.digits(4);
                captchas.put(id, code);
                return Spa.map("401", "407", "732", picture(code), "733", id);
            case "412": // SMS code for an SMS sign-in
            case "408": // SMS code to reset the password
                String phone = in.getOrDefault("647", "");
                String captcha = captchas.remove(in.getOrDefault("733", ""));
                if (captcha == null || !captcha.equalsIgnoreCase(in.getOrDefault("734", ""))) {
                    return refuse("100004", "图形验证码错误");
                }
                String owner = owner(phone);
                if (owner == null) return refuse("100054", "手机号未绑定账号");
                smsCodes.put(phone, Spa.digits(6));
                if (type.equals("408")) return Spa.map("401", "409");
                String verId = UUID.randomUUID().toString();
                verIds.put(verId, phone);
                return Spa.map("401", "413", "001", owner, "735", verId);
            case "414": // SMS sign-in
                String smsPhone = in.getOrDefault("647", "");
                if (!smsPhone.equals(verIds.get(in.getOrDefault("735", ""))) || !in.getOrDefault("403", "").equals(smsCodes.get(smsPhone))) {
                    return refuse("100004", "短信验证码错误");
                }
                smsCodes.remove(smsPhone);
                signedIn.add(owner(smsPhone));
                return Spa.map("401", "415");
            case "410": // reset the password with the SMS code
                String resetPhone = in.getOrDefault("647", "");
                String resetOwner = owner(resetPhone);
                if (resetOwner == null || !in.getOrDefault("403", "").equals(smsCodes.get(resetPhone))) {
                    return refuse("100086", "短信验证码错误");
                }
                if (!in.getOrDefault("002", "").equals(in.get("736"))) return refuse("100086", "两次输入的密码不一致");
                smsCodes.remove(resetPhone);
                users.get(resetOwner).password = in.get("002");
                return Spa.map("401", "411");
            case "416": // forced change with the ticket of the sign-in
                if (user == null || !name.equals(tickets.get(in.getOrDefault("737", ""))) || !user.password.equals(in.get("023"))) {
                    return refuse("100086", "账号、原密码或凭证错误");
                }
                if (!in.getOrDefault("002", "").equals(in.get("736"))) return refuse("100086", "两次输入的密码不一致");
                tickets.remove(in.get("737"));
                user.password = in.get("002");
                user.mustChange = false;
                return Spa.map("401", "417");
            case "028": // change the password of the signed-in user
                if (user == null || !in.getOrDefault("404", "").equals(randomIds.get(name)) || !user.password.equals(in.get("023"))) {
                    return Spa.map("401", "030", "415", "原密码错误");
                }
                user.password = in.get("002");
                return Spa.map("401", "029");
            case "012": // heartbeat
                return Spa.map("401", "013");
            case "130": // illegal-outbound detection report
                return probeAnswer;
            case "032": // update check
                return Spa.map("401", "033", "629", updateSituation);
            default: // knocks before requests, online reports, logs
                return Spa.map("401", "201");
        }
    }

    private Map<String, String> signedInAnswer(String name, String type) {
        String token = token(name);
        return Spa.map("401", type, "414", "000", "404", randomIds.get(name), "201", token, "412", tunnel,
                "205", detection, "034", "{\"illegalOutLinkTime\":" + detectionSeconds + "}");
    }

    // Names, URLs, addresses (as numbers) and knock ports, comma-separated.
    private Map<String, String> gatewayList() {
        StringBuilder names = new StringBuilder(), urls = new StringBuilder(), ips = new StringBuilder(), ports = new StringBuilder();
        synchronized (gateways) {
            for (ZtGateway gateway : gateways) {
                String comma = names.length() == 0 ? "" : ",";
                names.append(comma).append(gateway.name);
                urls.append(comma).append("https://127.0.0.1:").append(gateway.port()).append("/resource");
                ips.append(comma).append(0x7f000001L);
                ports.append(comma).append(gateway.port());
            }
        }
        return Spa.map("401", "051", "019", names.toString(), "405", urls.toString(), "006", ips.toString(), "007", ports.toString());
    }

    private String owner(String phone) {
        for (Map.Entry<String, User> entry : users.entrySet()) {
            if (entry.getValue().phone.equals(phone)) return entry.getKey();
        }
        return null;
    }

    // The code in seven-segment digits, black on white, as a PNG in Base64.
    private static String picture(String code) throws Exception {
        int[] segments = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        int[][] bars = {{2, 0, 8, 2}, {10, 2, 2, 8}, {10, 12, 2, 8}, {2, 20, 8, 2}, {0, 12, 2, 8}, {0, 2, 2, 8}, {2, 10, 8, 2}};
        BufferedImage image = new BufferedImage(16 * code.length() + 4, 26, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, 0xffffff);
        }
        for (int i = 0; i < code.length(); i++) {
            int lit = segments[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((lit >> s & 1) == 0) continue;
                int[] bar = bars[s];
                for (int x = 0; x < bar[2]; x++) {
                    for (int y = 0; y < bar[3]; y++) image.setRGB(4 + 16 * i + bar[0] + x, 2 + bar[1] + y, 0);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }
}
