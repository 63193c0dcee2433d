/*
 * Drives MainActivity's VPN method channel as Dart would and checks the replies and the status
 * phases. call() sends one method with an argument map and requires a Map back. await() polls
 * getStatus until a phase appears. waitFor() advances the main looper, starts any SSLVPNService
 * the app requested and answers activity results, until a condition holds or 20 s pass. The
 * controller and gateway are static, so they are created by the first start() and shared by every
 * test. Each start() resets them, and each stop() disconnects and waits for the tunnel thread.
 */
package app.rendavia;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.util.Base64;

import AlroVel.ZTServiceManager;

import com.example.sslvpn_android_sdk.SSLVPNService;
import com.example.sslvpn_android_sdk.VPNServiceManager;
import com.pelbevo.jtapp.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLException;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import vpnstandin.ZtController;
import vpnstandin.ZtGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The VPN channel's methods as Dart calls them, against the controller and gateway stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class VpnChannelTest {
    /**
     * Each start() registers these credentials again; the password-change tests check the stored
     * password directly in the controller.
     */
    private static final String USER = "alice", PASSWORD = "Passw0rd!23", PHONE = "13800000000";
    private static ZtController controller;
    private static ZtGateway gateway;
    private MainActivity activity;
    private DartExecutor dart;

    @Before
    public void start() throws Exception {
        // Runs only on the first test. VPNServiceManager.retryCount receives the gateway's port,
        // and tests that switch gateways put it back in their finally blocks.
        if (controller == null) {
            controller = new ZtController(0);
            gateway = new ZtGateway("gateway1", controller);
            VPNServiceManager.retryCount = gateway.port();
        }
        // Rebuilding the list drops any gateway a test added or replaced, so each test starts with
        // the first gateway only.
        controller.gateways.clear();
        controller.gateways.add(gateway);
        controller.addUser(USER, PASSWORD, PHONE);
        // Reset to the values most tests rely on; the detection tests change detection before they
        // sign in.
        controller.tunnel = "001";
        controller.detection = "0";
        // setup() takes the activity through create, start and resume, so the Flutter engine and
        // its executor exist when they are read next.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
        // Every test begins initialized, which is the phase getStatusReportsThePhase expects
        // without any further call.
        call("initialize", "serverHost", "127.0.0.1", "serverPort", String.valueOf(controller.port()));
    }

    @After
    public void stop() throws Exception {
        // Disconnects even when the test never connected. The wait lets the tunnel thread end
        // before the next test.
        call("disconnect");
        waitFor(() -> SSLVPNService.tunnelThread == null || !SSLVPNService.tunnelThread.isAlive());
    }

    @Test
    public void initializeConfiguresTheSdk() throws Exception {
        // Calls initialize again with a nested config map; the integer pingCount is expected back
        // unchanged.
        Map<?, ?> status = call("initialize", "config", map("serverIp", "127.0.0.1", "serverPort", String.valueOf(controller.port()), "pingCount", 3));
        assertEquals("initialized", status.get("phase"));
        assertEquals(true, status.get("isInitialized"));
        assertEquals(3, status.get("pingCount"));
        assertEquals("127.0.0.1", ZTServiceManager.getZtAccount().serverIp);
    }

    @Test
    public void getStatusReportsThePhase() throws Exception {
        assertEquals("initialized", call("getStatus").get("phase"));
    }

    @Test
    public void clearLogsKeepsOneLine() throws Exception {
        assertEquals(1, ((List<?>) call("clearLogs").get("logs")).size());
    }

    @Test
    public void getPlatformCapabilitiesNamesTheSdk() throws Exception {
        assertEquals("DPtech_ZTS_Android_V2.10.3", call("getPlatformCapabilities").get("sdkVersion"));
    }

    @Test
    public void statusChangesReachDart() throws Exception {
        // Clearing first means only messages caused by clearLogs are checked; idle() delivers what
        // the main looper has queued.
        dart.sent.clear();
        call("clearLogs");
        idle();
        assertTrue(dart.sent.toString(), dart.sent.stream().anyMatch(line -> line.startsWith("jtapp/vpn onStatusChanged {") && line.contains("phase=initialized")));
    }

    @Test
    public void requestGraphicVerificationCodeGetsAPicture() throws Exception {
        call("requestGraphicVerificationCode", "useHttpsGraphicCaptcha", true);
        Map<?, ?> status = await("graphicCodeReady");
        byte[] png = Base64.decode((String) status.get("graphicVCode"), Base64.DEFAULT);
        // A PNG file starts with one byte and then the letters P, N, G, so bytes 1 to 3 identify
        // the decoded image.
        assertEquals("PNG", new String(png, 1, 3));
        // The controller is asked for the code behind the returned id, which checks that the id is
        // one it issued.
        assertEquals(4, controller.captcha((String) status.get("graphicVCodeID")).length());
    }

    @Test
    public void httpsToTheControllerLeavesOtherConnectionsChecked() throws Exception {
        call("requestGraphicVerificationCode", "useHttpsGraphicCaptcha", true);
        await("graphicCodeReady");
        // The controller's own certificate is taken on the SDK's requests alone.
        HttpURLConnection other = (HttpURLConnection) new URL("https://127.0.0.1:" + controller.port() + "/").openConnection();
        try {
            // Opening the response makes the TLS handshake happen. Reaching fail() would mean an
            // unchecked certificate was accepted.
            other.getResponseCode();
            fail("an unknown certificate was taken");
        } catch (SSLException expected) {
        }
    }

    @Test
    public void connectSignsInAndStartsTheTunnel() throws Exception {
        signIn();
        // A handshake count above zero shows the tunnel reached this gateway, not just that the
        // phase changed.
        assertTrue(gateway.handshakes.get() > 0);
    }

    @Test
    public void connectWithAWrongPasswordIsRefused() throws Exception {
        String[] captcha = captcha();
        call("connect", "serverHost", "127.0.0.1", "serverPort", String.valueOf(controller.port()), "userName", USER, "password", "wrong",
                "graphicVCode", captcha[0], "graphicVCodeID", captcha[1]);
        Map<?, ?> status = await("error");
        assertEquals("authFailed", status.get("errorCode"));
        // The controller gives no text, so the SDK's own message for 100001 is shown.
        assertTrue((String) status.get("message"), ((String) status.get("message")).endsWith(ZTServiceManager.makeReason(activity, 100001)));
    }

    @Test
    public void smsCodeSignsIn() throws Exception {
        String[] captcha = captcha();
        // captcha() returns the text first and the id second, so kaptchaCode gets the text and
        // kaptcha gets the id.
        call("requestLoginSmsCode", "telePhone", PHONE, "kaptchaCode", captcha[0], "kaptcha", captcha[1]);
        String verId = (String) await("loginSmsCodeSent").get("verid");
        // The code is read from what the controller generated for this phone number.
        call("loginWithSmsCode", "telePhone", PHONE, "verificationCode", controller.sms(PHONE), "verid", verId);
        await("connected");
    }

    @Test
    public void smsCodeResetsThePassword() throws Exception {
        String[] captcha = captcha();
        call("requestResetPasswordSmsCode", "phone", PHONE, "kaptchaCode", captcha[0], "kaptcha", captcha[1]);
        await("resetPasswordSmsCodeSent");
        call("resetPasswordBySmsCode", "phone", PHONE, "smsCode", controller.sms(PHONE), "newPassword", "N3w-Passw0rd", "confirmPassword", "N3w-Passw0rd");
        await("passwordReset");
        assertEquals("N3w-Passw0rd", controller.users.get(USER).password);
    }

    @Test
    public void changePasswordWhenSignedIn() throws Exception {
        signIn();
        call("changePassword", "oldPassword", PASSWORD, "newPassword", "N3w-Passw0rd");
        await("passwordChanged");
        assertEquals("N3w-Passw0rd", controller.users.get(USER).password);
    }

    @Test
    public void forceChangePasswordByTicketOfTheSignIn() throws Exception {
        // Set before connecting, so the sign-in stops at needChangePassword and hands out a
        // ticket.
        controller.users.get(USER).mustChange = true;
        String[] captcha = captcha();
        call("connect", "serverHost", "127.0.0.1", "serverPort", String.valueOf(controller.port()), "userName", USER, "password", PASSWORD,
                "graphicVCode", captcha[0], "graphicVCodeID", captcha[1]);
        String ticket = (String) await("needChangePassword").get("changePasswordTicket");
        call("forceChangePasswordByTicket", "username", USER, "oldPassword", PASSWORD, "newPassword", "N3w-Passw0rd",
                "confirmPassword", "N3w-Passw0rd", "ticket", ticket);
        await("forcePasswordChanged");
        // The controller clears the flag once the ticket change succeeds.
        assertFalse(controller.users.get(USER).mustChange);
    }

    @Test
    public void tokenAuthenticationThenStartsTheVpn() throws Exception {
        call("authenticateByToken", "userName", USER, "token", controller.token(USER));
        await("tokenAuthenticated");
        call("startVpnAfterTokenAuth");
        await("connected");
    }

    @Test
    public void aZeroTrustStartWhoseGatewayGivesNoResourcesIsNotOnline() throws Exception {
        controller.tunnel = "000";
        // A second gateway replaces the first in the list, and retryCount points at it for this
        // test only.
        ZtGateway down = new ZtGateway("gateway2", controller);
        controller.gateways.set(0, down);
        VPNServiceManager.retryCount = down.port();
        try {
            call("authenticateByToken", "userName", USER, "token", controller.token(USER));
            await("tokenAuthenticated");
            // Stopped after token authentication but before the start, so the failure comes from
            // starting the tunnel.
            down.stop();
            call("startVpnAfterTokenAuth");
            await("error");
            Thread.sleep(500); // the start thread sets the flag after it has posted the failure
            assertFalse(VPNServiceManager.getVpnServiceManager().isOnline());
        } finally {
            VPNServiceManager.retryCount = gateway.port();
        }
    }

    @Test
    public void tokenAuthenticationCannotGiveTheSecondFactor() throws Exception {
        // With a second factor required, token authentication ends in an error instead of asking
        // for a code.
        controller.users.get(USER).secondFactor = true;
        call("authenticateByToken", "userName", USER, "token", controller.token(USER));
        assertEquals("tokenNeedUserAction", await("error").get("errorCode"));
    }

    @Test
    public void forceStartVpnTunnelStartsItWithoutWaiting() throws Exception {
        call("authenticateByToken", "userName", USER, "token", controller.token(USER));
        await("tokenAuthenticated");
        call("forceStartVpnTunnel");
        await("connected");
    }

    @Test
    public void chooseGatewayOfTheListed() throws Exception {
        ZtGateway second = new ZtGateway("gateway2", controller);
        controller.gateways.add(second);
        VPNServiceManager.retryCount = second.port();
        try {
            String[] captcha = captcha();
            call("connect", "serverHost", "127.0.0.1", "serverPort", String.valueOf(controller.port()), "userName", USER, "password", PASSWORD,
                    "graphicVCode", captcha[0], "graphicVCodeID", captcha[1]);
            // With two gateways listed, the sign-in pauses and reports their names in list order.
            assertEquals(List.of("gateway1", "gateway2"), await("needGateway").get("gateWayList"));
            call("chooseGateway", "gatewayName", "gateway2");
            await("connected");
            assertTrue(second.handshakes.get() > 0);
        } finally {
            // Disconnects before the second gateway stops, so the tunnel does not outlive it;
            // @After then calls stop() once more.
            stop();
            VPNServiceManager.retryCount = gateway.port();
            second.stop();
        }
    }

    @Test
    public void chooseFieldTheSdkDoesNotKnowIsRefused() throws Exception {
        call("chooseField", "fieldName", "field1");
        // The awaited error's message is only the failure text; the check reads the message from a
        // fresh getStatus.
        assertTrue((String) await("error").get("message"), ((String) call("getStatus").get("message")).contains("100021"));
    }

    @Test
    public void submitDynamicCodeFinishesTheSignIn() throws Exception {
        controller.users.get(USER).secondFactor = true;
        String[] captcha = captcha();
        call("connect", "serverHost", "127.0.0.1", "serverPort", String.valueOf(controller.port()), "userName", USER, "password", PASSWORD,
                "graphicVCode", captcha[0], "graphicVCodeID", captcha[1]);
        // The field is compared as an Integer, so the status must carry a number here, not text.
        assertEquals(110012, await("needDynamicCode").get("nextAuthentication"));
        call("submitDynamicCode", "dynamicCode", controller.dynamicCode(USER));
        await("connected");
    }

    @Test
    public void theVpnServiceRunsWithHeartbeatsUntilDisconnect() throws Exception {
        signIn();
        // Waits until the controller has seen at least one message under that label and the
        // gateway has counted heartbeats and packets.
        waitFor(() -> controller.count("UDP 012") > 0 && gateway.heartbeats.get() > 0 && gateway.packets.get() > 0);
        assertEquals("disconnected", call("disconnect").get("phase"));
        // Disconnect must release both timers and leave them null, not just cancel them.
        assertNull(SSLVPNService.heartbeatTimer);
        assertNull(SSLVPNService.gatewayHeartbeatTimer);
        waitFor(() -> !SSLVPNService.tunnelThread.isAlive());
        assertFalse(SSLVPNService.vpnConnected);
    }

    @Test
    public void detectionWhileTheTunnelIsUpReportsToTheController() throws Exception {
        controller.detection = "1";
        // The controller offers one second-factor choice.
        controller.probeAnswer = map2("401", "132", "726", "1");
        // As at the app's start: no detection task has run yet.
        ZTServiceManager.initialized = false;
        signIn();
        // Counted after sign-in, so the wait below needs a new report, not one from the sign-in
        // itself.
        int reports = controller.count("UDP 130");
        // The device was online at sign-in and is offline now.
        ZTServiceManager.getZtAccount().setEnabled(true);
        waitFor(() -> controller.count("UDP 130") > reports);
        // The detection report must not take the tunnel down.
        assertTrue(SSLVPNService.vpnConnected);
        // Its second-auth packet will name that choice.
        waitFor(() -> "1".equals(ZTServiceManager.getZtAccount().clientCertificate));
    }

    @Test
    public void detectionAfterDisconnectReportsAndStartsTheUpdateCheck() throws Exception {
        controller.detection = "1";
        controller.probeAnswer = map2("401", "132", "651", "056", "412", "000");
        controller.updateSituation = "001";
        signIn();
        // Taken before disconnecting, so the wait below requires a new request after it.
        int updates = controller.count("HTTPS 032");
        call("disconnect");
        // The device was online at sign-in and is offline now.
        ZTServiceManager.getZtAccount().setEnabled(true);
        waitFor(() -> controller.count("UDP 130") > 0 && controller.count("HTTPS 032") > updates);
        // The value the controller reports is expected to end up in the account.
        waitFor(() -> "001".equals(ZTServiceManager.getZtAccount().updateSituation));
    }

    @Test
    public void physicalNetworkEventsStreamToDart() throws Exception {
        // Listening registers the app's network callbacks; the test then invokes them by hand with
        // the same network.
        dart.listen(MainActivity.VPN_EVENT_CHANNEL, null);
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        // A shadow network with id 7 stands for one physical network that is reported as available
        // and then lost.
        Network network = ShadowNetwork.newInstance(7);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(network);
            callback.onLost(network);
        }
        idle();
        String events = dart.sent.toString();
        assertTrue(events, events.contains("jtapp/vpn_events event {event=onAvailable, networks=[{transport="));
        assertTrue(events, events.contains("jtapp/vpn_events event {event=onLost, networks=[]}"));
        dart.cancel(MainActivity.VPN_EVENT_CHANNEL, null);
        // Cancelling the stream must unregister every callback the listen added.
        assertTrue(shadowOf(manager).getNetworkCallbacks().isEmpty());
    }

    private void signIn() throws Exception {
        String[] captcha = captcha();
        call("connect", "serverHost", "127.0.0.1", "serverPort", String.valueOf(controller.port()), "userName", USER, "password", PASSWORD,
                "graphicVCode", captcha[0], "graphicVCodeID", captcha[1]);
        await("connected");
    }

    /**
     * Returns the captcha text read from the controller by id, followed by the id itself.
     */
    private String[] captcha() throws Exception {
        call("requestGraphicVerificationCode");
        String id = (String) await("graphicCodeReady").get("graphicVCodeID");
        return new String[]{controller.captcha(id), id};
    }

    private Map<?, ?> call(String method, Object... keysAndValues) throws Exception {
        AtomicReference<Object> reply = new AtomicReference<>();
        dart.call(MainActivity.VPN_CHANNEL, method, map(keysAndValues), new MethodChannel.Result() {
            public void success(Object result) { reply.set(result); }
            public void error(String code, String message, Object details) { reply.set(code + " " + message); }
            public void notImplemented() { reply.set("notImplemented"); }
        });
        // The reply is read straight after dart.call returns, so the handler must answer before
        // returning. Error and notImplemented replies are stored as text and fail the test here
        // with the method name.
        if (!(reply.get() instanceof Map)) fail(method + ": " + reply.get());
        return (Map<?, ?>) reply.get();
    }

    private Map<?, ?> await(String phase) throws Exception {
        waitFor(() -> {
            try {
                // An exception while polling counts as not yet, so polling continues until the 20
                // s deadline.
                return phase.equals(call("getStatus").get("phase"));
            } catch (Exception e) {
                return false;
            }
        });
        // A second getStatus is returned, so a phase that changes in between can give a status
        // different from the one that matched.
        return call("getStatus");
    }

    // Runs the app, as Android would: its queued work, the VPN service it starts, the permission it asks for.
    private void waitFor(BooleanSupplier condition) throws Exception {
        // On timeout the current status is added to the failure message.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out; status " + call("getStatus"));
            idle();
            Intent service = shadowOf(activity.getApplication()).getNextStartedService();
            // Only an intent for SSLVPNService is run, with create() and then startCommand with
            // flags 0 and start id 1; other started services are taken off the queue and ignored.
            if (service != null && SSLVPNService.class.getName().equals(service.getComponent().getClassName())) Robolectric.buildService(SSLVPNService.class, service).create().startCommand(0, 1);
            ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
            // Any activity started for a result is answered with RESULT_OK and no data.
            if (asked != null) shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
            // The 20 ms pause between rounds gives the SDK's background threads time to move on.
            Thread.sleep(20);
        }
    }

    private static void idle() {
        // Runs every task the main looper has due now, including those posted by other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Reads the arguments as key-value pairs. An odd count throws on the last key, and a
        // repeated key keeps its later value.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Map<String, String> map2(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
