/*
 * Drives the plugin's method channel from the Java side. Each test boots the Flutter activity
 * under Robolectric and starts a CertServer holding one app and one user with a sign code. It then
 * sends method calls with map arguments and checks the replies, which are maps carrying bRet, code
 * or data. Replies arrive asynchronously, so call() keeps pumping the main looper until a Result
 * callback fires or 20 seconds pass. Certificate operations need init, signUp and requestCert
 * first, in that order, which initSignUpAndRequestCert performs.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.brivotia.server.CertServer;

import com.pelbevo.jtapp.activity.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The channel mauthsdk_flutter_plugin as Dart calls it, against the certificate server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class MAuthSdkFlutterPluginTest {
    CertServer server;
    DartExecutor dart;

    @Before
    public void setUp() throws Exception {
        // Port 0 leaves the choice of port to the server, so every later use asks server.port()
        // instead of assuming a fixed number.
        server = new CertServer(0);
        server.apps.put("app1", "c2BlzbB8USjadH0oOs3skXIz");
        server.addUser("alice", "246810");
        // The activity must be fully set up before its engine exists, and the engine's
        // DartExecutor is what call() sends through.
        dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * keyValues alternate key and value, so ("userName", "alice") becomes {userName=alice}; an odd
     * count throws at keyValues[i + 1].
     */
    Object call(String method, Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) args.put((String) keyValues[i], keyValues[i + 1]);
        // A one-element array lets the anonymous Result store the reply that the enclosing method
        // reads after the loop.
        Object[] reply = new Object[1];
        dart.call("mauthsdk_flutter_plugin", method, args, new MethodChannel.Result() {
            public void success(Object result) { reply[0] = result; }
            // Errors and notImplemented are turned into strings so a test can compare them
            // directly with assertEquals.
            public void error(String code, String message, Object details) { reply[0] = "error " + code; }
            public void notImplemented() { reply[0] = "notImplemented"; }
        });
        long end = System.currentTimeMillis() + 20000;
        // A success carrying null looks the same as no reply, so the loop runs the full 20 s and
        // returns null; the short sleep gives work on other threads time to post its result.
        while (reply[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        return reply[0];
    }

    Map<?, ?> ok(Object reply) {
        Map<?, ?> map = (Map<?, ?>) reply;
        // The whole reply map is the failure message, so a failed call shows its code alongside
        // bRet.
        assertEquals(String.valueOf(map), true, map.get("bRet"));
        return map;
    }

    void initSignUpAndRequestCert() {
        ok(call("init", "host", "127.0.0.1", "port", server.port(), "appID", "app1", "appKey", "c2BlzbB8USjadH0oOs3skXIz"));
        ok(call("signUp", "userName", "alice", "signCode", "246810"));
        ok(call("requestCert", "userName", "alice", "pin", "1234"));
    }

    @Test
    public void getPlatformVersion() {
        assertEquals("Android 15", call("getPlatformVersion"));
    }

    @Test
    public void initRefusesAWrongAppId() {
        Map<?, ?> reply = (Map<?, ?>) call("init", "host", "127.0.0.1", "port", server.port(), "appID", "other", "appKey", "c2BlzbB8USjadH0oOs3skXIz");
        assertEquals(false, reply.get("bRet"));
        assertEquals("RS0001", reply.get("nativeCode"));
    }

    @Test
    public void signUpChecksTheSignCode() {
        ok(call("init", "host", "127.0.0.1", "port", server.port(), "appID", "app1", "appKey", "c2BlzbB8USjadH0oOs3skXIz"));
        assertEquals(false, ((Map<?, ?>) call("signUp", "userName", "alice", "signCode", "000000")).get("bRet"));
        ok(call("signUp", "userName", "alice", "signCode", "246810"));
    }

    @Test
    public void requestCertThenGetCertState() throws Exception {
        initSignUpAndRequestCert();
        // data holds a JSON string rather than a nested map, so it is parsed before its fields are
        // read.
        JSONObject state = new JSONObject((String) ok(call("getCertState", "userName", "alice")).get("data"));
        assertEquals(true, state.get("localCertExist"));
        assertEquals(1, state.get("certState"));
        assertEquals(true, state.get("isSame"));
    }

    @Test
    public void signInEachModeAndWithAWrongPin() {
        initSignUpAndRequestCert();
        // The same PIN and plaintext are used for each mode; only a non-empty result is checked,
        // not its format.
        for (String mode : new String[]{"raw", "attach", "detach"}) {
            assertTrue(((String) ok(call("sign", "userName", "alice", "pin", "1234", "plain", "hello", "signMode", mode)).get("data")).length() > 0);
        }
        assertEquals(false, ((Map<?, ?>) call("sign", "userName", "alice", "pin", "9999", "plain", "hello", "signMode", "raw")).get("bRet"));
    }

    @Test
    public void qrLoginByCert() {
        initSignUpAndRequestCert();
        // qrData has three '|'-separated parts, the last being the current time; the server
        // records the first two with the user name in place of the time, giving
        // "portal|r4nd0m|alice".
        ok(call("qrLoginByCert", "userName", "alice", "pin", "1234", "qrData", "portal|r4nd0m|" + System.currentTimeMillis()));
        assertEquals("portal|r4nd0m|alice", server.qrLogins.get(0));
    }

    @Test
    public void getVersion() {
        assertTrue(((String) ok(call("getVersion")).get("data")).startsWith("Android SDK: 移动安全中间件主线3.0.14.2_Android_build20260611:"));
    }

    @Test
    public void deleteCert() {
        initSignUpAndRequestCert();
        ok(call("deleteCert", "userName", "alice"));
        // A second delete of the same user's certificate is refused with code 1002 instead of
        // succeeding.
        assertEquals("1002", ((Map<?, ?>) call("deleteCert", "userName", "alice")).get("code"));
    }

    @Test
    public void unknownMethodAndMissingArgument() {
        assertEquals("notImplemented", call("noSuchMethod"));
        // Leaving out userName is reported as bRet false with code 1001 rather than as a channel
        // error.
        Map<?, ?> reply = (Map<?, ?>) call("requestCert", "pin", "1234");
        assertEquals(false, reply.get("bRet"));
        assertEquals("1001", reply.get("code"));
    }
}
