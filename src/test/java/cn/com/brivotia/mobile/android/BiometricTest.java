/*
 * Checks biometric unlock of the stored PIN for both the certificate and the OTP token. setUp
 * registers an AndroidKeyStore provider and starts a CertServer. It then initialises the SDK over
 * plain HTTP and signs one user up, requesting a certificate and a token seed with the same PIN.
 * withFinger starts an asynchronous call, has ShadowBiometricPrompt report a match or no match,
 * and pumps the main looper until the listener answers. The single test goes through enable, use,
 * PIN change and disable in order, because each step relies on the state the step before it left.
 */
package cn.com.brivotia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.biometrics.BiometricManager;

import cn.com.brivotia.mobile.android.device.AndroidKeyStoreProvider;
import cn.com.brivotia.mobile.android.device.ShadowBiometricPrompt;
import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.managers.SignManager;
import cn.com.brivotia.mobile.android.managers.TokenManager;
import cn.com.brivotia.mobile.android.managers.UserManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.server.CertServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowLooper;

import java.security.Security;
import java.util.function.Consumer;

/** Biometric PIN unlock for the certificate and the token, on stand-ins of the sensor and the key store. */
@RunWith(RobolectricTestRunner.class)
public class BiometricTest {
    CertServer server;

    @Before
    public void setUp() throws Exception {
        // The provider is removed by name in tearDown; Security.addProvider ignores a second
        // provider with the same name, so removing it keeps the next test's registration
        // effective.
        Security.addProvider(new AndroidKeyStoreProvider());
        server = new CertServer(0);
        server.apps.put("app1", "c2VjcmV0LWtleS1vZi1hcHAx");
        server.addUser("ida", "313131");
        // The initialisation listener is left empty because the calls that follow are blocking.
        IMSSdk.initializationPlainHttp(RuntimeEnvironment.getApplication(), "127.0.0.1:" + server.port(), "app1", "c2VjcmV0LWtleS1vZi1hcHAx", r -> { });
        assertEquals("000000", new UserManager(RuntimeEnvironment.getApplication()).signUp("ida", "313131").getResultID());
        assertEquals("000000", new CertManager(RuntimeEnvironment.getApplication()).requestCertSync("ida", "7777").getResultID());
        assertEquals("000000", new TokenManager(RuntimeEnvironment.getApplication()).requestSeed("ida", "7777").getResultID());
    }

    @After
    public void tearDown() {
        server.stop();
        Security.removeProvider("AndroidKeyStore");
    }

    /** Starts the call, lets the user touch the sensor, and returns what the listener heard. */
    static Result withFinger(boolean enrolled, Consumer<Result.ResultListener> call) {
        Result[] heard = new Result[1];
        call.accept(r -> heard[0] = r);
        // Called only after the call has started, so there is a prompt waiting to be answered.
        ShadowBiometricPrompt.recognise(enrolled);
        // At most 500 rounds of 10 ms, about 5 s, after which null is returned if no result came.
        for (int i = 0; i < 500 && heard[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        return heard[0];
    }

    @Test
    public void fingerUnlocksThePinToSignAndMakeOtps() {
        CertManager certs = new CertManager(RuntimeEnvironment.getApplication());
        SignManager signer = new SignManager(RuntimeEnvironment.getApplication());
        TokenManager tokens = new TokenManager(RuntimeEnvironment.getApplication());
        ShadowBiometricManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        // With the sensor reported as unavailable, enabling fails with IE1068 even with the right
        // PIN and a matching finger.
        sensor.setCanAuthenticate(false);
        assertEquals("IE1068", withFinger(true, l -> certs.enableBiometric("ida", "7777", l)).getResultID());
        sensor.setCanAuthenticate(true);
        // With the sensor available, a wrong PIN gives IE1010 and an unmatched finger gives
        // IE1070.
        assertEquals("IE1010", withFinger(true, l -> certs.enableBiometric("ida", "0000", l)).getResultID());
        assertEquals("IE1070", withFinger(false, l -> certs.enableBiometric("ida", "7777", l)).getResultID());
        assertEquals("000000", withFinger(true, l -> certs.enableBiometric("ida", "7777", l)).getResultID());
        Result signed = withFinger(true, l -> signer.signWithBiometric("ida", "by finger".getBytes(), 1, l));
        assertTrue(signer.attachVerifyLocal(signed.getResultDesc()));
        // The PIN is changed to a long value and back while biometric unlock is on, and both
        // changes must succeed.
        assertEquals("000000", certs.changePIN("ida", "7777", "a PIN of 16 bytes").getResultID());
        assertEquals("000000", certs.changePIN("ida", "a PIN of 16 bytes", "7777").getResultID());
        certs.disableBiometric("ida");
        // After disabling, a biometric sign reports IE1070, the same code as an unmatched finger.
        assertEquals("IE1070", withFinger(true, l -> signer.signWithBiometric("ida", "by finger".getBytes(), 1, l)).getResultID());
        assertEquals("000000", withFinger(true, l -> tokens.enableBiometric("ida", "7777", l)).getResultID());
        // The token PIN changes after biometric enabling, so the OTP comparison below shows that
        // the finger unlocks the current PIN, 8888.
        assertEquals("000000", tokens.changePIN("ida", "7777", "8888").getResultID());
        assertEquals("000000", tokens.changePIN("ida", "8888", "a PIN of 16 bytes").getResultID());
        assertEquals("000000", tokens.changePIN("ida", "a PIN of 16 bytes", "8888").getResultID());
        Result otp = withFinger(true, l -> tokens.getOTPWithBiometric("ida", "GUOMI", System.currentTimeMillis() / 1000, "r", 6, 60, l));
        // Each call reads the clock on its own; the two OTPs must agree, so both calls are
        // expected to fall in the same time step.
        assertEquals(tokens.getOTP("ida", "8888", "GUOMI", System.currentTimeMillis() / 1000, "r", 6, 60).getResultDesc(), otp.getResultDesc());
        tokens.disableBiometric("ida");
        assertEquals("IE1070", withFinger(true, l -> tokens.getOTPWithBiometric("ida", "GUOMI", 1L, "r", 6, 60, l)).getResultID());
    }
}
