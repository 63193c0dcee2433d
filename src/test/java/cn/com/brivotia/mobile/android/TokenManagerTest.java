/*
 * Checks the OTP token against a CertServer: setUp signs a user up, confirms the online status
 * fails with IE1022 while no seed exists, then requests a seed with the PIN that every test uses.
 * The tests then cover OTP generation and QR login by token, a certificate and token issued
 * together, and the PIN retry and lock rules.
 */
package cn.com.brivotia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.com.brivotia.mobile.android.managers.CertAndTokenManager;
import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.managers.QRManager;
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

/** The OTP token: seed, OTP, PIN rules, status, seed ids; QR login by token. */
@RunWith(RobolectricTestRunner.class)
public class TokenManagerTest {
    CertServer server;
    TokenManager tokens;

    @Before
    public void setUp() throws Exception {
        server = new CertServer(0);
        server.apps.put("app1", "c2VjcmV0LWtleS1vZi1hcHAx");
        server.addUser("dan", "112233");
        IMSSdk.initializationPlainHttp(RuntimeEnvironment.getApplication(), "127.0.0.1:" + server.port(), "app1", "c2VjcmV0LWtleS1vZi1hcHAx", r -> { });
        assertEquals("000000", new UserManager(RuntimeEnvironment.getApplication()).signUp("dan", "112233").getResultID());
        tokens = new TokenManager(RuntimeEnvironment.getApplication());
        assertEquals("IE1022", tokens.getStatusOnLine("dan").getResultID());
        assertEquals("000000", tokens.requestSeed("dan", "2468").getResultID());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void otpFromTheSeedLogsInByQrCode() {
        assertTrue(tokens.isSeedExist("dan"));
        assertEquals("000000", tokens.getStatusOnLine("dan").getResultID());
        assertTrue(tokens.getSeedIDs("dan").contains("1"));
        // The time is in seconds, followed by length 6 and 60, and the result must be six
        // characters long.
        Result otp = tokens.getOTP("dan", "2468", "GUOMI", System.currentTimeMillis() / 1000, "remark", 6, 60);
        assertEquals(6, otp.getResultDesc().length());
        QRManager qr = new QRManager(RuntimeEnvironment.getApplication());
        assertEquals("000000", qr.qrLoginByToken("dan", "2468", "login|r4nd0m|" + System.currentTimeMillis()).getResultID());
        // The server records the first two QR fields with the user name in place of the timestamp.
        assertEquals("login|r4nd0m|dan", server.qrLogins.get(0));
        // A QR text without its third field is refused with IE1013.
        assertEquals("IE1013", qr.qrLoginByToken("dan", "2468", "login|r4nd0m").getResultID());
        assertEquals("000000", tokens.updateSeed("dan", "2468").getResultID());
        // Seed ids accumulate: the id from setUp is 1 and the updated seed adds 2.
        assertTrue(tokens.getSeedIDs("dan").contains("2"));
        assertEquals("000000", qr.qrLoginByToken("dan", "2468", "login|again|" + System.currentTimeMillis()).getResultID());
    }

    @Test
    public void certificateAndTokenTogether() {
        CertAndTokenManager both = new CertAndTokenManager(RuntimeEnvironment.getApplication());
        CertManager certs = new CertManager(RuntimeEnvironment.getApplication());
        assertEquals("000000", both.request("dan", "2468").getResultID());
        String serial = certs.getCertField("dan", 1);
        assertEquals("000000", certs.verifyPIN("dan", "2468").getResultID());
        assertEquals("000000", both.update("dan", "2468").getResultID());
        assertNotEquals(serial, certs.getCertField("dan", 1));
        // setUp issued seed 1, request issued 2 and update issued 3, so both request and update
        // renew the token seed.
        assertEquals("3", server.users.get("dan").get("seedid"));
        assertEquals("000000", tokens.getOTP("dan", "2468", "GUOMI", System.currentTimeMillis() / 1000, "r", 6, 60).getResultID());
    }

    @Test
    public void pinRules() {
        assertEquals("IE1010", tokens.verifyPIN("dan", "0000").getResultID());
        assertEquals("000000", tokens.changePIN("dan", "2468", "1357").getResultID());
        // After the change the old PIN no longer produces an OTP.
        assertEquals("IE1010", tokens.getOTP("dan", "2468", "GUOMI", 1700000000, "r", 6, 60).getResultID());
        assertEquals("000000", tokens.verifyPIN("dan", "1357").getResultID());
        // The successful check just before resets the counter: wrong attempts 1 to 5 report 5, 4,
        // 3, 2 and 1 tries left, and the sixth fails and locks the user.
        for (int i = 1; i < 6; i++) {
            assertEquals(String.valueOf(6 - i), tokens.verifyPIN("dan", "0000").getResultDesc());
        }
        assertNotEquals("000000", tokens.verifyPIN("dan", "0000").getResultID());
        assertTrue(new UserManager(RuntimeEnvironment.getApplication()).isLocked("dan"));
        // Once locked, even a PIN check reports IE1045, and the online status turns to IE1023.
        assertEquals("IE1045", tokens.verifyPIN("dan", "0000").getResultID());
        assertEquals("IE1023", tokens.getStatusOnLine("dan").getResultID());
        assertTrue(tokens.clearTokenData("dan"));
        assertFalse(tokens.isSeedExist("dan"));
    }
}
