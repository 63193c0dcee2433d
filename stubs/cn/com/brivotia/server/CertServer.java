// Replacement for the certificate SDK's server (MAuthServer, the vendor's, not to be had): a small
// HTTP server on 127.0.0.1 that does the work the SDK asks of it. It keeps the registered apps,
// devices, users and uploaded logs, checks the app id and request signatures (API check type 2),
// issues real SM2 certificates from the P10 requests it gets (BouncyCastle, its own CA), reports
// user and certificate state, checks QR login signatures and serves the app version and package.
package cn.com.brivotia.server;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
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

public final class CertServer {
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    private static final List<String> OPEN_PATHS = Arrays.asList("/mobile/register", "/mobile/registerNew", "/config/verifyAppId");

    /** appId to Base64 secret key. */
    public final Map<String, String> apps = new ConcurrentHashMap<>();
    /** Settings sent at registration (A01..A28), by name. */
    public final Map<String, String> settings = new ConcurrentHashMap<>();
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    /** user name to its record: signcode, realname, mobile, email, signed, certsn, certnotafter, locked. */
    public final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    public final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    public final List<String> qrLogins = Collections.synchronizedList(new ArrayList<>());
    public int appVersion = 2;
    public final byte[] appPackage = "jtapp package served by the certificate server replacement".getBytes(StandardCharsets.UTF_8);

    private final HttpServer server;
    private final KeyPair caKey;
    private final X509CertificateHolder caCert;

    public CertServer(int port) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        caKey = generator.generateKeyPair();
        X500Name ca = new X500Name("CN=MAuthServer Test CA,O=jtapp");
        caCert = new org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder(ca, BigInteger.ONE, new Date(System.currentTimeMillis() - 60000),
                new Date(System.currentTimeMillis() + 3650L * 86400000), ca, caKey.getPublic())
                .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(caKey.getPrivate()));
        String[][] defaults = {{"A01", "1"}, {"A02", "1"}, {"A03", "1"}, {"A04", "1"}, {"A05", "SM2"}, {"A06", "SM3withSM2"},
                {"A07", "0"}, {"A08", "60000"}, {"A09", "6"}, {"A10", "60000"}, {"A11", "0"}, {"A12", "0"}, {"A13", "0"},
                {"A14", "2"}, {"A15", "5"}, {"A16", "10485760"}, {"A17", "200"}, {"A18", "0"}, {"A19", "1"}, {"A20", "0"},
                {"A21", "1"}, {"A23", "O=jtapp,C=CN"}, {"A24", "0"}, {"A27", "6"}, {"A28", "0"}};
        for (String[] d : defaults) {
            settings.put(d[0], d[1]);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/MAuthServer/", this::handle);
        server.start();
    }

    /**
     * For the start command: with -Dcert.server=1, a server on 127.0.0.1 at -Dcert.port (18090),
     * knowing the app -Dcert.app (id:key, default app1:c2VjcmV0LWtleS1vZi1hcHAx) and the user
     * -Dcert.user (name:signcode, default alice:246810). Null when not asked for.
     */
    public static CertServer startIfAsked() throws Exception {
        if (System.getProperty("cert.server", "").isEmpty()) {
            return null;
        }
        CertServer server = new CertServer(Integer.getInteger("cert.port", 18090));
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

    public void addUser(String name, String signCode) {
        Map<String, String> user = new ConcurrentHashMap<>();
        user.put("signcode", signCode);
        user.put("realname", name);
        users.put(name, user);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/MAuthServer".length());
        try {
            if (path.equals("/download/app.apk")) {
                reply(exchange, 200, appPackage);
                return;
            }
            Map<String, String> p = form(exchange);
            JSONObject out = OPEN_PATHS.contains(path) || checkAuth(p) ? dispatch(path, p) : fail("RS0009", "请求签名校验失败");
            reply(exchange, out == null ? 404 : 200, out == null ? "{}".getBytes() : out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            reply(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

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
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    /** Check type 2: s_hash is HMAC-SHA256, under the app's secret, of the sorted parameters' values. */
    private boolean checkAuth(Map<String, String> p) throws Exception {
        if (!"2".equals(settings.get("A14"))) {
            return true;
        }
        String secret = apps.get(String.valueOf(p.get("s_appid")));
        String hash = p.get("s_hash");
        if (secret == null || hash == null) {
            return false;
        }
        List<String> keys = new ArrayList<>(p.keySet());
        keys.remove("s_hash");
        Collections.sort(keys);
        StringBuilder source = new StringBuilder();
        for (String key : keys) {
            source.append(p.get(key));
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(Base64.decode(secret, Base64.NO_WRAP), "HmacSHA256"));
        return hash.equals(Base64.encodeToString(mac.doFinal(source.toString().getBytes()), Base64.NO_WRAP));
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("resultcode", "000000");
    }

    private static JSONObject fail(String code, String message) throws Exception {
        return new JSONObject().put("resultcode", code).put("resultmsg", message);
    }

    private JSONObject dispatch(String path, Map<String, String> p) throws Exception {
        Map<String, String> user = p.get("username") == null ? null : users.get(p.get("username"));
        switch (path) {
            case "/mobile/register":
            case "/mobile/registerNew": {
                if (p.get("imei") == null) return fail("RS0001", "缺少设备标识");
                devices.put(p.get("imei"), p.get("deviceName") + " " + p.get("deviceVersion"));
                JSONObject out = ok();
                for (Map.Entry<String, String> e : settings.entrySet()) {
                    out.put(e.getKey(), Base64.encodeToString(e.getValue().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                }
                return out;
            }
            case "/config/verifyAppId": {
                String secret = apps.get(String.valueOf(p.get("appId")));
                if (secret == null || p.get("random") == null || p.get("data") == null) return fail("RS0001", "应用不存在");
                byte[] k = Sm3Digest.digest(secret.concat(p.get("random")).getBytes());
                try {
                    byte[] plain = BigIntUtils.decrypt(Base64.decode(p.get("data"), Base64.NO_WRAP), Arrays.copyOf(k, 16), Arrays.copyOfRange(k, 16, 32));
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
                if (users.containsKey(p.get("username"))) return fail("RS0005", "用户已存在");
                String code = String.valueOf(100000 + new java.security.SecureRandom().nextInt(900000));
                addUser(p.get("username"), code);
                Map<String, String> u = users.get(p.get("username"));
                u.put("realname", String.valueOf(p.get("realname")));
                if (p.get("mobile") != null) u.put("mobile", p.get("mobile"));
                if (p.get("email") != null) u.put("email", p.get("email"));
                return ok().put("signcode", code);
            }
            case "/user/getUserInfo": {
                if (user == null) return fail("RS0002", "用户不存在");
                if (!user.get("signcode").equals(p.get("tattedcode"))) return fail("RS0004", "签约码错误");
                user.put("signed", String.valueOf(p.get("imei")));
                return ok().put("realname", user.get("realname")).put("mobile", user.getOrDefault("mobile", ""))
                        .put("email", user.getOrDefault("email", "")).put("iscert", 1).put("istoken", 1)
                        .put("keylength", 256).put("algorithm", "SM2");
            }
            case "/user/getUserState": {
                if (user == null) return fail("RS0002", "用户不存在");
                JSONObject out = ok().put("userstate", user.containsKey("locked") ? "2" : "1");
                if (user.containsKey("certsn")) {
                    out.put("certstate", "1").put("sn", user.get("certsn")).put("certNotAfter", user.get("certnotafter"));
                } else {
                    out.put("certstate", "0");
                }
                return out;
            }
            case "/cert/requestCert":
            case "/cert/updateCert":
                return issue(user, p);
            case "/qrcode/loginByQRCode":
                return qrLogin(user, p);
            default:
                return null;
        }
    }

    /** Verifies the P10's own signature and issues a one-year SM2 certificate for its subject. */
    private JSONObject issue(Map<String, String> user, Map<String, String> p) throws Exception {
        if (user == null) return fail("RS0002", "用户不存在");
        if (!String.valueOf(p.get("imei")).equals(user.get("signed"))) return fail("RS0003", "用户未在此设备签约");
        PKCS10CertificationRequest request = new PKCS10CertificationRequest(Base64.decode(String.valueOf(p.get("p10")), Base64.DEFAULT));
        if (!request.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BC).build(request.getSubjectPublicKeyInfo()))) {
            return fail("RS0010", "P10签名无效");
        }
        BigInteger serial = new BigInteger(64, new java.security.SecureRandom()).abs().add(BigInteger.ONE);
        Date notAfter = new Date(System.currentTimeMillis() + 365L * 86400000);
        X509CertificateHolder cert = new X509v3CertificateBuilder(caCert.getSubject(), serial, new Date(System.currentTimeMillis() - 60000),
                notAfter, request.getSubject(), request.getSubjectPublicKeyInfo())
                .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(caKey.getPrivate()));
        user.put("cert", Base64.encodeToString(cert.getEncoded(), Base64.NO_WRAP));
        user.put("certsn", serial.toString(16));
        user.put("certnotafter", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(notAfter));
        return ok().put("p7b", user.get("cert"));
    }

    /** The QR random must be signed (P1 or P7 attached) by the user's current certificate. */
    private JSONObject qrLogin(Map<String, String> user, Map<String, String> p) throws Exception {
        if (user == null || user.get("cert") == null) return fail("RS0006", "用户没有证书");
        long time = Long.parseLong(String.valueOf(p.get("time")));
        if (Math.abs(System.currentTimeMillis() - time) > Long.parseLong(settings.get("A10"))) return fail("RS0007", "二维码已过期");
        byte[] signed = Base64.decode(String.valueOf(p.get("signeddata")), Base64.DEFAULT);
        X509CertificateHolder cert = new X509CertificateHolder(Base64.decode(user.get("cert"), Base64.NO_WRAP));
        boolean valid;
        try {
            CMSSignedData cms = new CMSSignedData(signed);
            SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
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
