// Replacement for the certificate SDK's server (MAuthServer, the vendor's, not to be had): a small
// HTTP server on 127.0.0.1 that does the work the SDK asks of it. It keeps the registered apps,
// devices, users and uploaded logs, checks the app id and request signatures (API check type 2),
// issues real SM2 certificates from the P10 requests it gets (BouncyCastle, its own CA), holds its
// share of collaborative keys and answers two-party signing and decryption (SmCrypto), with A18 on
// adds to each signing certificate an encryption certificate and its key, sent sealed, makes P10s
// itself, issues and checks OTP seeds, verifies signatures online, keeps user details, bound PCs,
// data keys (DEK), seal images and PDFs, reports user, certificate and token state, checks QR
// logins (signature or OTP) and serves the app version and package.
package cn.com.brivotia.server;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import cipher.BigIntUtils;
import cn.com.brivotia.mobile.android.algorithm.Sm3Digest;
import cn.com.brivotia.mobile.android.jni.SmCrypto;
import security.SecurityUtils;

/**
 * Keeps all state in memory in concurrent maps and synchronized lists that request handling and
 * outside code (tests, the start command) both read and seed through the public fields. Nothing is
 * persisted, and the CA key is generated per instance, so certificates from an earlier instance
 * fail issuedHere on a new one.
 */
public final class CertServer {
    /**
     * The provider is never added to Security here; every JCA call and builder names it
     * explicitly, which is how the sm2p256v1 curve and SM3withSM2 are found.
     */
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    /**
     * Paths answered without the s_hash check in checkAuth; every other form-based path needs a
     * valid signature while A14 is "2".
     */
    private static final List<String> OPEN_PATHS = Arrays.asList("/mobile/register", "/mobile/registerNew", "/config/verifyAppId");

    /** appId to Base64 secret key. */
    public final Map<String, String> apps = new ConcurrentHashMap<>();
    /** Settings sent at registration (A01..A28), by name. */
    public final Map<String, String> settings = new ConcurrentHashMap<>();
    /**
     * Device id (imei) to "deviceName deviceVersion", filled by register and checked by testAppId;
     * a missing field shows as the text "null".
     */
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    /** user name to its record: signcode, realname, mobile, email, signed, certsn, certnotafter, locked. */
    public final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    /**
     * The raw data parameter of each uploadLog, in arrival order (null when it was missing).
     */
    public final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    /**
     * One "business|random|username" entry per accepted QR login, signature or OTP alike.
     */
    public final List<String> qrLogins = Collections.synchronizedList(new ArrayList<>());
    /** PCs waiting to be bound: PC id to the bind code the PC shows. */
    public final Map<String, String> pcCodes = new ConcurrentHashMap<>();
    /** User name to the PCs bound, and to the events of those PCs. */
    public final Map<String, List<JSONObject>> pcs = new ConcurrentHashMap<>();
    /**
     * Bind events per user name (pcimei, action, time), filtered by mobileUserLog.
     */
    public final Map<String, List<JSONObject>> pcLogs = new ConcurrentHashMap<>();
    /** Client id (certificate serial) to its data keys: id and key (Base64), newest last. */
    public final Map<String, List<String[]>> deks = new ConcurrentHashMap<>();
    /** Seal images (Base64) by user name and stamper type, e.g. "alice/001". */
    public final Map<String, String> seals = new ConcurrentHashMap<>();
    /**
     * Holds uploaded PDFs by their random id; the stamper and pdf paths go through its upload,
     * prepare, finish and verify.
     */
    final PdfDesk desk = new PdfDesk();
    /**
     * Reported by getSysAppVersion; public so a caller can raise it to offer an update.
     */
    public int appVersion = 2;
    /**
     * Fixed bytes served at /download/app.apk, without any signature check.
     */
    public final byte[] appPackage = "jtapp package served by the certificate server replacement".getBytes(StandardCharsets.UTF_8);

    private final HttpServer server;
    private final KeyPair caKey;
    /**
     * Self-signed CA certificate; issuedHere and PdfDesk.verify accept only certificates signed
     * with its key.
     */
    private final X509CertificateHolder caCert;

    /**
     * Builds the CA, fills the default settings and aligns the clock before starting the server,
     * so no request is handled before caCert and settings exist.
     */
    public CertServer(int port) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        caKey = generator.generateKeyPair();
        X500Name ca = new X500Name("CN=MAuthServer Test CA,O=jtapp");
        // Self-signed: issuer and subject are both the CA name, serial 1, valid from a minute ago
        // for 3650 days; the long literal keeps 3650 * 86400000 = 315,360,000,000 ms from
        // overflowing int.
        caCert = new org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder(ca, BigInteger.ONE, new Date(System.currentTimeMillis() - 60000),
                new Date(System.currentTimeMillis() + 3650L * 86400000), ca, caKey.getPublic())
                .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(caKey.getPrivate()));
        // Each value is sent Base64 at registration. A14 "2" switches on checkAuth, A10 is the QR
        // age limit in ms, A15 the PC bind limit, A18 "1" adds encryption certificates and A23 the
        // subject prefix.
        String[][] defaults = {{"A01", "1"}, {"A02", "1"}, {"A03", "1"}, {"A04", "1"}, {"A05", "SM2"}, {"A06", "SM3withSM2"},
                {"A07", "0"}, {"A08", "60000"}, {"A09", "6"}, {"A10", "60000"}, {"A11", "0"}, {"A12", "0"}, {"A13", "0"},
                {"A14", "2"}, {"A15", "5"}, {"A16", "10485760"}, {"A17", "200"}, {"A18", "0"}, {"A19", "1"}, {"A20", "0"},
                {"A21", "1"}, {"A23", "O=jtapp,C=CN"}, {"A24", "0"}, {"A27", "6"}, {"A28", "0"}};
        for (String[] d : defaults) {
            settings.put(d[0], d[1]);
        }
        // The device under Robolectric starts with a clock of its own; OTPs and QR codes need it to agree with this one.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Bound to loopback only; a backlog of 0 lets the system choose, and port 0 picks a free
        // port that port() then reports.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Every request under /MAuthServer/ goes to handle, which strips that prefix before
        // matching paths.
        server.createContext("/MAuthServer/", this::handle);
        server.start();
    }

    /**
     * For the start command: with -Dcert.server=1, a server on 127.0.0.1 at -Dcert.port (18090),
     * knowing the app -Dcert.app (id:key, default app1:c2VjcmV0LWtleS1vZi1hcHAx) and the user
     * -Dcert.user (name:signcode, default alice:246810). Null when not asked for.
     */
    public static CertServer startIfAsked() throws Exception {
        // Any non-empty value starts the server, so -Dcert.server=0 starts it too.
        if (System.getProperty("cert.server", "").isEmpty()) {
            return null;
        }
        CertServer server = new CertServer(Integer.getInteger("cert.port", 18090));
        // The limit of 2 lets a key contain ':'; a value without ':' leaves no second element and
        // the indexing below throws.
        String[] app = System.getProperty("cert.app", "app1:c2VjcmV0LWtleS1vZi1hcHAx").split(":", 2);
        String[] user = System.getProperty("cert.user", "alice:246810").split(":", 2);
        server.apps.put(app[0], app[1]);
        server.addUser(user[0], user[1]);
        System.out.println("certificate server on 127.0.0.1:" + server.port());
        return server;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The uid is built from the count before insertion, so the first user gets U1000 and the
     * second U1001. The new record has no certificate, seed or signed device, and an existing name
     * is replaced.
     */
    public void addUser(String name, String signCode) {
        Map<String, String> user = new ConcurrentHashMap<>();
        user.put("name", name);
        user.put("uid", "U" + (users.size() + 1000));
        user.put("signcode", signCode);
        user.put("realname", name);
        users.put(name, user);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Safe to cut because the context only receives paths that begin with "/MAuthServer/".
        String path = exchange.getRequestURI().getPath().substring("/MAuthServer".length());
        try {
            // Downloads are answered before form parsing and checkAuth, so they need no signature.
            if (path.equals("/download/app.apk")) {
                reply(exchange, 200, appPackage);
                return;
            }
            if (path.startsWith("/download/pdf/")) {
                // "/download/pdf/abc.pdf" looks up "abc"; replace removes every ".pdf" in the id.
                PdfDesk.Pdf pdf = desk.pdfs.get(path.substring("/download/pdf/".length()).replace(".pdf", ""));
                // Stays 404 with an empty body until desk.finish has stored the signed bytes.
                reply(exchange, pdf == null || pdf.signed == null ? 404 : 200, pdf == null || pdf.signed == null ? new byte[0] : pdf.signed);
                return;
            }
            Map<String, String> p = form(exchange);
            // A failed check still answers HTTP 200, with resultcode RS0009 in the body.
            JSONObject out = OPEN_PATHS.contains(path) || checkAuth(p) ? dispatch(path, p) : fail("RS0009", "请求签名校验失败");
            // Only more() gives null, for a path it doesn't know, which becomes a 404 with "{}".
            reply(exchange, out == null ? 404 : 200, out == null ? "{}".getBytes() : out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any exception, such as bad Base64, a missing number or an unknown user in more(),
            // reaches the client as a 500 whose body is the exception's text.
            reply(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        // A length of 0, as for the empty 404 bodies, makes HttpServer use chunked encoding with
        // no data, rather than -1, which would mean no body.
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The body replaces the query string when it is non-empty; the two are never merged.
     */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String text = exchange.getRequestURI().getRawQuery();
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            if (body.size() > 0) {
                text = body.toString(StandardCharsets.UTF_8.name());
            }
        }
        Map<String, String> map = new LinkedHashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                // Skips the empty pieces left by "a=1&&b=2" or a trailing '&'.
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                // A pair without '=' maps to "", and a repeated name keeps the last value.
                // URLDecoder turns '+' into a space, so Base64 values must arrive percent-encoded.
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    /** Check type 2: s_hash is HMAC-SHA256, under the app's secret, of the sorted parameters' values. */
    private boolean checkAuth(Map<String, String> p) throws Exception {
        // Any A14 other than "2" turns the check off and lets every request through.
        if (!"2".equals(settings.get("A14"))) {
            return true;
        }
        // A missing s_appid looks up the key "null".
        String secret = apps.get(String.valueOf(p.get("s_appid")));
        String hash = p.get("s_hash");
        if (secret == null || hash == null) {
            return false;
        }
        // Keys are sorted and their values joined with no separator, s_appid included. For example
        // {b=2, a=1, s_appid=app1} gives "12app1".
        List<String> keys = new ArrayList<>(p.keySet());
        keys.remove("s_hash");
        Collections.sort(keys);
        StringBuilder source = new StringBuilder();
        for (String key : keys) {
            source.append(p.get(key));
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        // The app secret is stored in Base64 and decoded into the raw HMAC key.
        mac.init(new SecretKeySpec(Base64.decode(secret, Base64.NO_WRAP), "HmacSHA256"));
        // The source uses the platform default charset, and the result is compared as unwrapped
        // Base64 text.
        return hash.equals(Base64.encodeToString(mac.doFinal(source.toString().getBytes()), Base64.NO_WRAP));
    }

    private static JSONObject ok() throws Exception {
        // Success is always resultcode "000000"; failures differ only in the body, since the HTTP
        // status stays 200.
        return new JSONObject().put("resultcode", "000000");
    }

    private static JSONObject fail(String code, String message) throws Exception {
        return new JSONObject().put("resultcode", code).put("resultmsg", message);
    }

    /** The user named by "uid" when given, else by "username". */
    private Map<String, String> user(Map<String, String> p) {
        // A uid wins over a username: an unknown uid gives null even when the username exists.
        String uid = p.get("uid");
        if (uid != null && !uid.isEmpty()) {
            for (Map<String, String> u : users.values()) {
                if (uid.equals(u.get("uid"))) return u;
            }
            return null;
        }
        return p.get("username") == null ? null : users.get(p.get("username"));
    }

    /**
     * Resolves the user once. The cases in this switch don't require the signed device, while the
     * default branch requires it through signed() before more().
     */
    private JSONObject dispatch(String path, Map<String, String> p) throws Exception {
        Map<String, String> user = user(p);
        switch (path) {
            case "/mobile/register":
            case "/mobile/registerNew": {
                if (p.get("imei") == null) return fail("RS0001", "缺少设备标识");
                devices.put(p.get("imei"), p.get("deviceName") + " " + p.get("deviceVersion"));
                JSONObject out = ok();
                // Settings are read at each registration, so a change made later only reaches
                // devices that register afterwards.
                for (Map.Entry<String, String> e : settings.entrySet()) {
                    out.put(e.getKey(), Base64.encodeToString(e.getValue().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                }
                return out;
            }
            case "/config/verifyAppId": {
                String secret = apps.get(String.valueOf(p.get("appId")));
                if (secret == null || p.get("random") == null || p.get("data") == null) return fail("RS0001", "应用不存在");
                // SM3 of secret plus random gives 32 bytes: the first 16 are the key and the last
                // 16 the IV, the same split as in paired.
                byte[] k = Sm3Digest.digest(secret.concat(p.get("random")).getBytes());
                try {
                    byte[] plain = BigIntUtils.decrypt(Base64.decode(p.get("data"), Base64.NO_WRAP), Arrays.copyOf(k, 16), Arrays.copyOfRange(k, 16, 32));
                    // The decrypted text must equal ori; a missing ori never matches.
                    return new String(plain, StandardCharsets.UTF_8).equals(p.get("ori")) ? ok() : fail("RS0001", "应用校验失败");
                } catch (RuntimeException e) {
                    return fail("RS0001", "应用校验失败");
                }
            }
            case "/config/testAppId":
                return devices.containsKey(String.valueOf(p.get("imei"))) ? ok() : fail("RS0001", "设备未注册");
            case "/log/uploadLog":
                logs.add(p.get("data"));
                return ok();
            case "/mobile/getSysAppVersion":
                return ok().put("version", appVersion).put("appurl", "/MAuthServer/download/app.apk");
            case "/user/newUser": {
                if (p.get("username") == null || p.get("realname") == null) return fail("RS0001", "参数不合法");
                if (users.containsKey(p.get("username"))) return fail("RS0005", "用户已存在");
                // A random six-digit sign code from 100000 to 999999, the same rule refreshCode
                // uses.
                addUser(p.get("username"), String.valueOf(100000 + new java.security.SecureRandom().nextInt(900000)));
                Map<String, String> u = users.get(p.get("username"));
                u.put("realname", p.get("realname"));
                if (p.get("mobile") != null) u.put("mobile", p.get("mobile"));
                if (p.get("email") != null) u.put("email", p.get("email"));
                return ok().put("uid", u.get("uid"));
            }
            case "/user/getUserInfo": {
                if (user == null) return fail("RS0002", "用户不存在");
                // The sign code must arrive as tattedcode. Success binds the user to this imei
                // ("signed"), which issue and every path in more() then require; a missing imei is
                // stored as "null".
                if (!user.get("signcode").equals(p.get("tattedcode"))) return fail("RS0004", "签约码错误");
                user.put("signed", String.valueOf(p.get("imei")));
                JSONObject out = ok().put("realname", user.get("realname")).put("mobile", user.getOrDefault("mobile", ""))
                        .put("email", user.getOrDefault("email", "")).put("iscert", 1).put("istoken", 1)
                        .put("keylength", 256).put("algorithm", "SM2");
                // A device public key also gets a fresh OTP seed, replacing any earlier one.
                return p.get("sm2pubkey") == null ? out : out.put("seed", newSeed(user, p.get("sm2pubkey")));
            }
            case "/user/getUserState": {
                if (user == null) return fail("RS0002", "用户不存在");
                // userstate is 2 when locked, else 1. netpassstate is 0 without a seed, 2 with a
                // seed while locked, else 4.
                JSONObject out = ok().put("userstate", user.containsKey("locked") ? "2" : "1")
                        .put("netpassstate", user.get("seed") == null ? 0 : user.containsKey("locked") ? 2 : 4);
                if (user.containsKey("certsn")) {
                    out.put("certstate", "1").put("sn", user.get("certsn")).put("certNotAfter", user.get("certnotafter"));
                } else {
                    out.put("certstate", "0");
                }
                return out;
            }
            case "/user/refreshCode": {
                if (user == null) return fail("RS0002", "用户不存在");
                // The old code stops working at once for getUserInfo, unlockUser and
                // registNewDevice.
                user.put("signcode", String.valueOf(100000 + new java.security.SecureRandom().nextInt(900000)));
                return ok();
            }
            case "/user/lockUser":
                if (user == null) return fail("RS0002", "用户不存在");
                // "locked" is read only by getUserState, so a lock changes what is reported and
                // nothing else here.
                user.put("locked", "1");
                return ok();
            case "/user/unlockUser":
                if (user == null) return fail("RS0002", "用户不存在");
                // Unlocking takes the current sign code, sent as locktrade.
                if (!user.get("signcode").equals(p.get("locktrade"))) return fail("RS0004", "解锁码错误");
                user.remove("locked");
                return ok();
            case "/user/updateUser":
                if (user == null) return fail("RS0002", "用户不存在");
                if (p.get("email") != null) user.put("email", p.get("email"));
                return ok().put("email", user.getOrDefault("email", ""));
            case "/user/updateUserForAll":
                if (user == null) return fail("RS0002", "用户不存在");
                for (String key : new String[]{"email", "mobile", "realname"}) {
                    if (p.get(key) != null) user.put(key, p.get(key));
                }
                return ok();
            case "/cert/requestCert":
            case "/cert/updateCert":
                return issue(user, p);
            case "/cert/requestCertAndGetOptKey":
            case "/cert/updateCertAndUpdateOptKey": {
                JSONObject out = issue(user, p);
                return !"000000".equals(out.getString("resultcode")) || p.get("sm2pubkey") == null ? out : out.put("seed", newSeed(user, p.get("sm2pubkey")));
            }
            case "/cert/registNewDevice": {
                if (user == null) return fail("RS0002", "用户不存在");
                // Moving needs the currently signed device as oldimei and the sign code as val;
                // afterwards requests from oldimei fail signed().
                if (!String.valueOf(p.get("oldimei")).equals(user.get("signed")) || !user.get("signcode").equals(p.get("val"))) return fail("RS0004", "绑定码错误");
                user.put("signed", String.valueOf(p.get("imei")));
                user.put("pushid", String.valueOf(p.get("pushid")));
                JSONObject out = ok().put("realname", user.get("realname")).put("mobile", user.getOrDefault("mobile", ""));
                return p.get("sm2pubkey") == null ? out : out.put("seed", newSeed(user, p.get("sm2pubkey")));
            }
            case "/qrcode/loginByQRCode":
                return qrLogin(user, p);
            case "/stamper/qrcode/image/get/base64":
                if (user == null || p.get("file") == null) return fail("RS0002", "用户不存在");
                // desk.upload returns the random id the pdf paths then use; a missing file is
                // reported as RS0002.
                return ok().put("random", desk.upload(user.get("name"), Base64.decode(p.get("file"), Base64.DEFAULT)));
            case "/stamper/sign/pdf/plain/download": {
                PdfDesk.Pdf pdf = desk.pdfs.get(String.valueOf(p.get("random")));
                // Only the owner gets the link, and only after desk.finish stored a signed copy.
                if (user == null || pdf == null || pdf.signed == null || !pdf.owner.equals(user.get("name"))) return fail("RS0042", "没有签好的文件");
                return ok().put("pdfurl", "download/pdf/" + p.get("random") + ".pdf").put("fileHash", PdfDesk.sm3Hex(pdf.signed)).put("random", p.get("random"));
            }
            case "/stamper/stamper/get": {
                // Seals are keyed "name/stampertype" with "000" by default, and identification
                // must equal the CN of the user's current certificate.
                String seal = user == null ? null : seals.get(user.get("name") + "/" + p.getOrDefault("stampertype", "000"));
                if (seal == null || !commonName(user).equals(p.get("identification"))) return fail("RS0042", "没有签章");
                return ok().put("stamperImg", seal);
            }
            default:
                // Unknown paths reach more() only after signed(); a named user who is not found
                // gets RS0002, a found one on another device RS0003.
                return signed(user, p) ? more(path, p, user) : fail(user == null ? "RS0002" : "RS0003", user == null ? "用户不存在" : "用户未在此设备签约");
        }
    }

    /** Whether the request comes from the device the user signed up on (requests without a user pass). */
    private static boolean signed(Map<String, String> user, Map<String, String> p) {
        // && binds tighter than ||. Requests that name no user pass and reach more() with a null
        // user, which only the cases that don't touch the user can answer (getEncCert, the verify
        // paths, the secret paths).
        return p.get("username") == null && p.get("uid") == null || user != null && String.valueOf(p.get("imei")).equals(user.get("signed"));
    }

    /** A fresh OTP seed for the user, returned SM2-encrypted to the device's key. */
    private String newSeed(Map<String, String> user, String devicePublicKey) throws Exception {
        // Each call replaces the seed and raises seedid (1, 2, …), so OTPs from an earlier seed
        // stop matching.
        byte[] seed = new byte[32];
        SmCrypto.RANDOM.nextBytes(seed);
        user.put("seed", Base64.encodeToString(seed, Base64.NO_WRAP));
        user.put("seedid", String.valueOf(Integer.parseInt(user.getOrDefault("seedid", "0")) + 1));
        return Base64.encodeToString(SecurityUtils.encrypt(seed, Base64.decode(devicePublicKey, Base64.NO_WRAP)), Base64.NO_WRAP);
    }

    /** Whether otp is the user's OTP for the challenge within a minute either way of now. */
    private boolean otpValid(Map<String, String> user, String otp, String challenge) {
        if (user.get("seed") == null || otp == null) return false;
        byte[] seed = Base64.decode(user.get("seed"), Base64.NO_WRAP);
        // Tries three periods: for now = 1000 s it checks 940, 1000 and 1060, each with a
        // 60-second step and the length of the OTP as given.
        long now = System.currentTimeMillis() / 1000;
        for (long t = now - 60; t <= now + 60; t += 60) {
            if (otp.equals(SmCrypto.otp(seed, t, 60, challenge, otp.length()))) return true;
        }
        return false;
    }

    private static BigInteger share(Map<String, String> user, String key) {
        // Shares are kept as hex text in the user record; a missing one gives null, which callers
        // turn into RS0006.
        return user.get(key) == null ? null : new BigInteger(user.get(key), 16);
    }

    /** Starts a server share d2 (replacing the pending one) and returns d2^-1 G. */
    private static String newShare(Map<String, String> user) {
        BigInteger d = SmCrypto.scalar();
        // A share stays pending until issue() promotes it to "share", so a key exchange can be
        // restarted without losing the share in use.
        user.put("pendingshare", d.toString(16));
        return Base64.encodeToString(SmCrypto.encode(SmCrypto.shareKey(d)), Base64.NO_WRAP);
    }

    private static String commonName(Map<String, String> user) throws IOException {
        // A user without a certificate gives "", which a non-empty identification never matches.
        if (user.get("cert") == null) return "";
        X500Name subject = new X509CertificateHolder(Base64.decode(user.get("cert"), Base64.NO_WRAP)).getSubject();
        return subject.getRDNs(org.bouncycastle.asn1.x500.style.BCStyle.CN)[0].getFirst().getValue().toString();
    }

    private X500Name subject(Map<String, String> user, Map<String, String> p) {
        // For example A23 "O=jtapp,C=CN", user alice and imei 123 give
        // "O=jtapp,C=CN,CN=alice@123".
        return new X500Name(settings.getOrDefault("A23", "O=jtapp") + ",CN=" + user.get("name") + "@" + p.get("imei"));
    }

    /**
     * Paths needing the signed device; user is null only for requests that named no user, so only
     * cases that don't read it serve those.
     */
    private JSONObject more(String path, Map<String, String> p, Map<String, String> user) throws Exception {
        switch (path) {
            case "/user/genenrateKey":
                return ok().put("publickey", newShare(user));
            case "/user/getSignedValNewFrontAuthPwd":
                if (!otpValid(user, p.get("password"), p.get("challenge"))) return fail("RS0102", "动态口令错误");
                // with the OTP checked, answered as getSignedValNew
            case "/user/getSignedValNew": {
                // The pending share is preferred, so signing during a key exchange uses the new
                // share before issue() promotes it.
                BigInteger d = share(user, user.containsKey("pendingshare") ? "pendingshare" : "share");
                if (d == null) return fail("RS0006", "用户没有协同密钥");
                return ok().put("data", Base64.encodeToString(SmCrypto.signAnswer(d, Base64.decode(p.get("initdata"), Base64.NO_WRAP)), Base64.NO_WRAP));
            }
            case "/user/getDecryptData": {
                BigInteger d = share(user, "share");
                if (d == null || p.get("c1") == null) return fail("RS0006", "用户没有协同密钥");
                // Multiplies C1 by the inverse of the server share modulo the curve order; the
                // device combines this point with its own part to decrypt.
                ECPoint t = SmCrypto.point(p.get("c1")).multiply(d.modInverse(SmCrypto.N));
                return ok().put("cdata", Base64.encodeToString(SmCrypto.encode(t), Base64.NO_WRAP));
            }
            case "/user/initP10": {
                // newShare must run first: it stores the pending share that joinKey reads next,
                // and the joint key goes into the request info.
                String spub = newShare(user);
                ECPoint key = SmCrypto.joinKey(share(user, "pendingshare"), SmCrypto.point(p.get("cpub")));
                byte[] info = new CertificationRequestInfo(subject(user, p), spki(key), new DERSet()).getEncoded();
                byte[][] init = SmCrypto.signInit(SmCrypto.e(key, info));
                // The info and session wait in the user record for associateRequestCert, which
                // removes them so each init serves one finish.
                user.put("p10info", Base64.encodeToString(info, Base64.NO_WRAP));
                user.put("p10session", Base64.encodeToString(init[0], Base64.NO_WRAP));
                return ok().put("spub", spub).put("cdata", Base64.encodeToString(init[1], Base64.NO_WRAP));
            }
            case "/cert/associateRequestCert": {
                if (user.get("p10session") == null) return fail("RS0010", "没有待签的P10");
                // A null signature becomes an empty bit string, which the P10 check in certify
                // then rejects with RS0010.
                byte[] sig = SmCrypto.signFinish(share(user, "pendingshare"), Base64.decode(user.remove("p10session"), Base64.NO_WRAP), Base64.decode(p.get("cdata"), Base64.NO_WRAP));
                CertificationRequestInfo info = CertificationRequestInfo.getInstance(Base64.decode(user.remove("p10info"), Base64.NO_WRAP));
                return certify(user, new PKCS10CertificationRequest(new CertificationRequest(info,
                        new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3), new DERBitString(sig == null ? new byte[0] : sig))));
            }
            case "/cert/associateRequestCertOptimize": {
                String spub = newShare(user);
                ECPoint key = SmCrypto.joinKey(share(user, "pendingshare"), SmCrypto.point(p.get("cpub")));
                // Issues straight to the joint key with no P10 signature, returning the new server
                // part alongside the certificate.
                return issue(user, subject(user, p), spki(key)).put("spub", spub);
            }
            case "/otp/getOptKey":
            case "/otp/updateOptKey":
                if (p.get("sm2pubkey") == null) return fail("RS0001", "缺少公钥");
                return ok().put("seed", newSeed(user, p.get("sm2pubkey"))).put("seedId", user.get("seedid"));
            case "/envelope/getEncCert": {
                // dn is a user name; the encryption certificate is sent when there is one, else
                // the signing certificate.
                Map<String, String> owner = users.get(String.valueOf(p.get("dn")));
                return owner == null || owner.get("cert") == null ? fail("RS0006", "用户没有证书") : ok().put("encCert", owner.getOrDefault("enccert", owner.get("cert")));
            }
            case "/sign/attachedVerify":
            case "/sign/detachedVerify":
                // Only detachedVerify passes plaintext; attachedVerify takes the content from
                // inside the P7.
                return verifyP7(p.get("signedtext"), path.equals("/sign/detachedVerify") ? p.get("plaintext") : null) != null ? ok() : fail("RS0008", "签名验证失败");
            case "/sign/rawVerify":
                return verifyP1(p.get("cert"), p.get("plaintext"), p.get("signedtext")) ? ok() : fail("RS0008", "签名验证失败");
            case "/sign/verifyTokenAndSign": {
                // A raw signature under cert is tried first; if cert is absent or fails,
                // signedtext is checked as a P7 over plaintext.
                X509CertificateHolder signer = p.get("cert") != null && verifyP1(p.get("cert"), p.get("plaintext"), p.get("signedtext"))
                        ? new X509CertificateHolder(Base64.decode(p.get("cert"), Base64.DEFAULT)) : verifyP7(p.get("signedtext"), p.get("plaintext"));
                // The certificate must be some user's current one byte for byte; a replaced
                // certificate finds no owner.
                Map<String, String> owner = signer == null ? null : owner(signer);
                if (owner == null) return fail("RS0008", "签名验证失败");
                return otpValid(owner, p.get("password"), p.get("challenge")) ? ok() : fail("RS0102", "动态口令错误");
            }
            case "/mobilePC/bindPC": {
                // This class never adds to pcCodes, so a PC id and bind code must be put there
                // directly before binding.
                String code = pcCodes.get(String.valueOf(p.get("pcimei")));
                if (code == null || !code.equals(p.get("bindcode"))) return fail("RS0071", "绑定码错误");
                List<JSONObject> bound = pcs.computeIfAbsent(user.get("name"), k -> Collections.synchronizedList(new ArrayList<>()));
                // The limit is checked before the code is removed, so a refused bind leaves the
                // code usable.
                if (bound.size() >= Integer.parseInt(settings.getOrDefault("A15", "5"))) return fail("RS0072", "绑定PC数量已达上限");
                pcCodes.remove(p.get("pcimei"));
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                bound.add(new JSONObject().put("pcname", p.get("pcname")).put("pcimei", p.get("pcimei")).put("bindtime", time));
                pcLogs.computeIfAbsent(user.get("name"), k -> Collections.synchronizedList(new ArrayList<>()))
                        .add(new JSONObject().put("pcimei", p.get("pcimei")).put("action", "bind").put("time", time));
                return ok();
            }
            case "/mobilePC/getPcList":
                return ok().put("pcList", new JSONArray(pcs.getOrDefault(user.get("name"), Collections.emptyList())));
            case "/mobilePC/mobileUserLog": {
                JSONArray list = new JSONArray();
                for (JSONObject entry : pcLogs.getOrDefault(user.get("name"), Collections.emptyList())) {
                    // A missing or empty pcimei returns every event of the user.
                    if (p.get("pcimei") == null || p.get("pcimei").isEmpty() || p.get("pcimei").equals(entry.getString("pcimei"))) list.put(entry);
                }
                return ok().put("logList", list);
            }
            case "/mobilePC/getPushId":
                user.put("pushid", String.valueOf(p.get("pushid")));
                return ok().put("pushId", user.get("pushid"));
            case "/pdf/getPdfData":
            case "/pdf/initPdfData": {
                PdfDesk.Pdf pdf = desk.pdfs.get(String.valueOf(p.get("random")));
                // The file's SM3 hex must match fileHash, with case ignored.
                if (pdf == null || !pdf.owner.equals(user.get("name")) || !PdfDesk.sm3Hex(pdf.file).equalsIgnoreCase(p.get("fileHash"))) return fail("RS0042", "文件不存在");
                // The cert must equal the stored Base64 exactly, so the same certificate in
                // another encoding fails.
                if (!String.valueOf(p.get("cert")).equals(user.get("cert"))) return fail("RS0006", "证书不符");
                byte[] e = desk.prepare(pdf, new X509CertificateHolder(Base64.decode(user.get("cert"), Base64.NO_WRAP)), user.get("name"), p.get("reason"));
                // getPdfData returns the bytes for the device to sign alone; initPdfData starts a
                // two-party signature and keeps its session in the PDF.
                if (path.equals("/pdf/getPdfData")) return ok().put("data", PdfDesk.base64(e));
                byte[][] init = SmCrypto.signInit(e);
                pdf.session = init[0];
                return ok().put("data", PdfDesk.base64(init[1]));
            }
            case "/pdf/getPdfUrl":
            case "/pdf/getXTPdfUrl": {
                PdfDesk.Pdf pdf = desk.pdfs.get(String.valueOf(p.get("random")));
                if (pdf == null || !pdf.owner.equals(user.get("name")) || p.get("data") == null) return fail("RS0042", "文件不存在");
                byte[] data = Base64.decode(p.get("data"), Base64.DEFAULT);
                // getPdfUrl takes data as the finished signature; getXTPdfUrl completes it with
                // the server share and stored session, and with no session desk.finish gets null.
                byte[] sig = path.equals("/pdf/getPdfUrl") ? data : pdf.session == null ? null : SmCrypto.signFinish(share(user, "share"), pdf.session, data);
                if (!desk.finish(pdf, sig)) return fail("RS0008", "签名验证失败");
                return ok().put("url", "/MAuthServer/download/pdf/" + p.get("random") + ".pdf").put("fileHash", PdfDesk.sm3Hex(pdf.signed)).put("random", p.get("random"));
            }
            case "/sign/pdfSignedVerifyContent":
                // Accepts only signatures from certificates issued by this instance's CA.
                return p.get("signedpdfinhex") != null && PdfDesk.verify(Base64.decode(p.get("signedpdfinhex"), Base64.DEFAULT), caCert) ? ok() : fail("RS0008", "签名验证失败");
            case "/stamper/cert/register":
            case "/stamper/cert/update": {
                String key = user.get("name") + "/" + p.getOrDefault("stampertype", "000");
                if (!String.valueOf(p.get("cert")).equals(user.get("cert")) || !verifyP1(p.get("cert"), p.get("picdata"), p.get("picsignature"))) return fail("RS0008", "签名验证失败");
                // register fails when the key exists and update when it doesn't: for register,
                // true == true refuses an existing seal.
                if (seals.containsKey(key) == path.endsWith("register")) return fail("RS0042", path.endsWith("register") ? "签章已注册" : "签章未注册");
                seals.put(key, p.get("picdata"));
                return ok();
            }
            case "/secret/getRecentId": {
                List<String[]> keys = deks.get(String.valueOf(p.get("clientId")));
                // The newest key is the last one added by updateId.
                return keys == null || keys.isEmpty() ? fail("RS0083", "没有数据密钥") : ok().put("dekId", keys.get(keys.size() - 1)[0]);
            }
            case "/secret/updateId": {
                byte[] key = new byte[16];
                SmCrypto.RANDOM.nextBytes(key);
                List<String[]> keys = deks.computeIfAbsent(String.valueOf(p.get("clientId")), k -> Collections.synchronizedList(new ArrayList<>()));
                // Ids count from 1 per client: "42-1", then "42-2".
                String id = p.get("clientId") + "-" + (keys.size() + 1);
                keys.add(new String[]{id, Base64.encodeToString(key, Base64.NO_WRAP)});
                return ok().put("dekId", id);
            }
            case "/secret/getSecret":
                for (String[] key : deks.getOrDefault(String.valueOf(p.get("clientId")), Collections.emptyList())) {
                    if (key[0].equals(p.get("dekId"))) return ok().put("dek", key[1]);
                }
                return fail("RS0083", "没有数据密钥");
            default:
                return null;
        }
    }

    static SubjectPublicKeyInfo spki(ECPoint key) {
        // Encodes the point as an EC public key with the SM2 curve as its parameters.
        return new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, GMObjectIdentifiers.sm2p256v1), SmCrypto.encode(key));
    }

    /** The user whose current certificate this is. */
    private Map<String, String> owner(X509CertificateHolder cert) throws IOException {
        // Matches on the exact Base64 of the encoding, as stored by issue().
        String encoded = Base64.encodeToString(cert.getEncoded(), Base64.NO_WRAP);
        for (Map<String, String> u : users.values()) {
            if (encoded.equals(u.get("cert"))) return u;
        }
        return null;
    }

    /** The signer's certificate when the P7 (attached, or detached over plain) verifies and our CA issued it. */
    private X509CertificateHolder verifyP7(String signed, String plain) {
        try {
            CMSSignedData cms = plain == null ? new CMSSignedData(Base64.decode(signed, Base64.DEFAULT))
                    : new CMSSignedData(new CMSProcessableByteArray(plain.getBytes(StandardCharsets.UTF_8)), Base64.decode(signed, Base64.DEFAULT));
            // Only the first signer is checked, with the certificate whose SID matches it; any
            // exception, including an empty set, gives null.
            SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
            X509CertificateHolder cert = (X509CertificateHolder) cms.getCertificates().getMatches(signer.getSID()).iterator().next();
            return issuedHere(cert) && signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC).build(cert)) ? cert : null;
        } catch (Exception e) {
            return null;
        }
    }

    private boolean verifyP1(String certificate, String plain, String signature) {
        try {
            X509CertificateHolder cert = new X509CertificateHolder(Base64.decode(certificate, Base64.DEFAULT));
            Signature sig = Signature.getInstance("SM3withSM2", BC);
            sig.initVerify(new JcaX509CertificateConverter().setProvider(BC).getCertificate(cert).getPublicKey());
            sig.update(plain.getBytes(StandardCharsets.UTF_8));
            // issuedHere runs first and short-circuits; a missing plain or signature throws and
            // gives false.
            return issuedHere(cert) && sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    private boolean issuedHere(X509CertificateHolder cert) throws Exception {
        // Also requires the current date within the certificate's validity.
        return cert.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BC).build(caCert)) && cert.isValidOn(new Date());
    }

    /** Verifies the P10 from the device the user signed up on, and issues its certificate. */
    private JSONObject issue(Map<String, String> user, Map<String, String> p) throws Exception {
        if (user == null) return fail("RS0002", "用户不存在");
        // The P10 must come from the device signed by getUserInfo or registNewDevice.
        if (!String.valueOf(p.get("imei")).equals(user.get("signed"))) return fail("RS0003", "用户未在此设备签约");
        return certify(user, new PKCS10CertificationRequest(Base64.decode(String.valueOf(p.get("p10")), Base64.DEFAULT)));
    }

    private JSONObject certify(Map<String, String> user, PKCS10CertificationRequest request) throws Exception {
        // The P10 must be signed by the key it carries, which proves possession of that key.
        if (!request.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BC).build(request.getSubjectPublicKeyInfo()))) {
            return fail("RS0010", "P10签名无效");
        }
        return issue(user, request.getSubject(), request.getSubjectPublicKeyInfo());
    }

    /** Issues a one-year SM2 certificate; a pending key share becomes the user's. */
    private JSONObject issue(Map<String, String> user, X500Name subject, SubjectPublicKeyInfo key) throws Exception {
        // 64 random bits plus one, so the serial is never zero.
        BigInteger serial = new BigInteger(64, new java.security.SecureRandom()).abs().add(BigInteger.ONE);
        Date notAfter = new Date(System.currentTimeMillis() + 365L * 86400000);
        // Validity starts a minute back, so a device whose clock is slightly behind still sees the
        // certificate as valid.
        X509CertificateHolder cert = new X509v3CertificateBuilder(caCert.getSubject(), serial, new Date(System.currentTimeMillis() - 60000),
                notAfter, subject, key).build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(caKey.getPrivate()));
        user.put("cert", Base64.encodeToString(cert.getEncoded(), Base64.NO_WRAP));
        user.put("certsn", serial.toString(16));
        user.put("certnotafter", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(notAfter));
        // A pending share becomes the live share only when a certificate for its joint key is
        // issued.
        if (user.containsKey("pendingshare")) user.put("share", user.remove("pendingshare"));
        // Drops the old encryption certificate; paired() makes a new one when A18 is "1".
        user.remove("enccert");
        JSONObject out = ok().put("p7b", user.get("cert"));
        return "1".equals(settings.get("A18")) ? paired(user, subject, notAfter, SmCrypto.point(cert), out) : out;
    }

    /**
     * Paired certificates (A18): a new SM2 encryption key and its certificate ("p7dataenc"), the
     * private key SM4-CBC encrypted ("encprivatekey") under a temporary key and IV that go SM2
     * encrypted to the signing key ("tempukey": C1 without 0x04, C3, C2); for a collaborative key
     * with the server's part d2^-1 C1 ("cdata"), as for a two-party decryption.
     */
    private JSONObject paired(Map<String, String> user, X500Name subject, Date notAfter, ECPoint signKey, JSONObject out) throws Exception {
        KeyPair pair = cn.com.brivotia.mobile.android.jni.CertStore.newSm2KeyPair();
        // The encryption certificate shares the subject and end date of the signing certificate,
        // with its own random serial.
        X509CertificateHolder cert = new X509v3CertificateBuilder(caCert.getSubject(), new BigInteger(64, SmCrypto.RANDOM).add(BigInteger.ONE), new Date(System.currentTimeMillis() - 60000),
                notAfter, subject, SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded())).build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(caKey.getPrivate()));
        user.put("enccert", Base64.encodeToString(cert.getEncoded(), Base64.NO_WRAP));
        byte[] tek = new byte[32];
        SmCrypto.RANDOM.nextBytes(tek);
        // The 32-byte private scalar is encrypted with the first 16 bytes of tek as key and the
        // last 16 as IV.
        byte[] key = BigIntUtils.encrypt(SmCrypto.bytes32(((java.security.interfaces.ECPrivateKey) pair.getPrivate()).getS()), Arrays.copyOf(tek, 16), Arrays.copyOfRange(tek, 16, 32));
        // SM2 output is 0x04, C1 (64), C3 (32) and C2 (32 for the 32-byte tek), 129 bytes in all;
        // the copy keeps bytes 1 to 128.
        byte[] sealed = Arrays.copyOfRange(SecurityUtils.encrypt(tek, SmCrypto.encode(signKey)), 1, 129);
        out.put("p7dataenc", user.get("enccert")).put("encprivatekey", Base64.encodeToString(key, Base64.NO_WRAP)).put("tempukey", Base64.encodeToString(sealed, Base64.NO_WRAP));
        BigInteger share = share(user, "share");
        // Without a live share the device key is held whole and can unseal tempukey alone.
        return share == null ? out : out.put("cdata", Base64.encodeToString(SmCrypto.encode(SmCrypto.c1(sealed).multiply(share.modInverse(SmCrypto.N))), Base64.NO_WRAP));
    }

    /** The QR random must be signed (P1 or P7 attached) by the user's current certificate. */
    private JSONObject qrLogin(Map<String, String> user, Map<String, String> p) throws Exception {
        if (user == null) return fail("RS0002", "用户不存在");
        // Milliseconds since the epoch; a missing or non-numeric time throws and gives a 500.
        long time = Long.parseLong(String.valueOf(p.get("time")));
        // With A10 at 60000, a code 50 seconds old or 50 seconds ahead passes and one 61 seconds
        // old fails.
        if (Math.abs(System.currentTimeMillis() - time) > Long.parseLong(settings.get("A10"))) return fail("RS0007", "二维码已过期");
        if ("0".equals(p.get("flag"))) {
            // Flag "0" means signeddata is an OTP computed over the QR random.
            if (!otpValid(user, p.get("signeddata"), p.get("random"))) return fail("RS0102", "动态口令错误");
            qrLogins.add(p.get("business") + "|" + p.get("random") + "|" + p.get("username"));
            return ok();
        }
        if (user.get("cert") == null) return fail("RS0006", "用户没有证书");
        byte[] signed = Base64.decode(String.valueOf(p.get("signeddata")), Base64.DEFAULT);
        X509CertificateHolder cert = new X509CertificateHolder(Base64.decode(user.get("cert"), Base64.NO_WRAP));
        boolean valid;
        try {
            CMSSignedData cms = new CMSSignedData(signed);
            SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
            // The P7 must name the user's current certificate and carry exactly the QR random as
            // its content.
            valid = signer.getSID().match(cert) && Arrays.equals((byte[]) cms.getSignedContent().getContent(), p.get("random").getBytes())
                    && signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC).build(cert));
        } catch (Exception notP7) {
            Signature sig = Signature.getInstance("SM3withSM2", BC);
            sig.initVerify(new JcaX509CertificateConverter().setProvider(BC).getCertificate(cert).getPublicKey());
            sig.update(p.get("random").getBytes());
            valid = sig.verify(signed);
        }
        if (!valid) return fail("RS0008", "签名验证失败");
        qrLogins.add(p.get("business") + "|" + p.get("random") + "|" + p.get("username"));
        return ok();
    }
}
