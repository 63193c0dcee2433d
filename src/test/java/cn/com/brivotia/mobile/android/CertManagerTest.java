/*
 * Covers the certificate lifecycle through the blocking calls of CertManager and SignManager,
 * against a CertServer on a local port. setUp registers an app and the user bob, initialises the
 * SDK over plain HTTP and gets bob a certificate with PIN 1111, so every test begins with that
 * certificate in place. A Result carries an ID, "000000" on success, and a description holding the
 * payload, such as a Base64 signature or a JSON status. Tests cover PIN checks and lockout, sign
 * modes 0, 1 and 2 with local and online verification, status, update and delete, envelopes and
 * certificate encryption, a separate encryption certificate, and a TLS credential provider.
 */
package cn.com.brivotia.mobile.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import cn.com.brivotia.mobile.android.jni.SmCrypto;
import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.managers.SignManager;
import cn.com.brivotia.mobile.android.managers.UserManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.server.CertServer;

import org.bouncycastle.cert.X509CertificateHolder;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Certificate lifecycle, PIN rules, sign modes, verification and envelopes, through the managers' blocking calls. */
@RunWith(RobolectricTestRunner.class)
public class CertManagerTest {
    CertServer server;
    CertManager certs;
    SignManager signer;

    @Before
    public void setUp() throws Exception {
        server = new CertServer(0);
        server.apps.put("app1", "c2VjcmV0LWtleS1vZi1hcHAx");
        server.addUser("bob", "135790");
        IMSSdk.initializationPlainHttp(RuntimeEnvironment.getApplication(), "127.0.0.1:" + server.port(), "app1", "c2VjcmV0LWtleS1vZi1hcHAx", r -> { });
        certs = new CertManager(RuntimeEnvironment.getApplication());
        signer = new SignManager(RuntimeEnvironment.getApplication());
        assertEquals("000000", requestCert("bob", "135790", "1111"));
    }

    /**
     * Sign-up must succeed before the request; the request's own ID is returned for the caller to
     * assert.
     */
    String requestCert(String user, String signCode, String pin) {
        assertEquals("000000", new UserManager(RuntimeEnvironment.getApplication()).signUp(user, signCode).getResultID());
        return certs.requestCertSync(user, pin).getResultID();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void verifyAndChangePin() {
        assertEquals("000000", certs.verifyPIN("bob", "1111").getResultID());
        assertEquals("IE1010", certs.verifyPIN("bob", "2222").getResultID());
        // A wrong old PIN blocks the change; only "not success" is checked here, not a particular
        // code.
        assertFalse("000000".equals(certs.changePIN("bob", "2222", "3333").getResultID()));
        assertEquals("000000", certs.changePIN("bob", "1111", "3333").getResultID());
        assertEquals("000000", certs.verifyPIN("bob", "3333").getResultID());
        // Five wrong PINs in a row and then a sixth return IE1045, and the server's record for bob
        // gains a "locked" entry.
        for (int i = 0; i < 5; i++) certs.verifyPIN("bob", "0000");
        assertEquals("IE1045", certs.verifyPIN("bob", "0000").getResultID());
        assertTrue(server.users.get("bob").containsKey("locked"));
    }

    @Test
    public void signModesVerifyLocallyAndOnline() throws Exception {
        byte[] plain = "contract".getBytes();
        String cert = certs.getCert("bob");
        // Mode 0 gives a raw signature, which is checked against the plaintext and the
        // certificate; the online check takes the text, and changing one letter's case makes it
        // fail.
        Result p1 = signer.sign("bob", "1111", plain, 0);
        assertTrue(signer.rawVerifyLocal(p1.getResultDesc(), plain, cert));
        assertEquals("000000", signer.rawVerifyOnLine(p1.getResultDesc(), "contract", cert).getResultID());
        assertNotEquals("000000", signer.rawVerifyOnLine(p1.getResultDesc(), "contracT", cert).getResultID());
        Result attached = signer.sign("bob", "1111", plain, 1);
        assertTrue(signer.attachVerifyLocal(attached.getResultDesc()));
        assertEquals("000000", signer.attachVerifyOnLine(attached.getResultDesc()).getResultID());
        Result detached = signer.sign("bob", "1111", plain, 2);
        // Local detached verification takes the decoded signature bytes, while the online check
        // takes the Base64 string.
        assertTrue(signer.detachVerifyLocal("contract", Base64.decode(detached.getResultDesc(), Base64.NO_WRAP)));
        assertFalse(signer.detachVerifyLocal("contracT", Base64.decode(detached.getResultDesc(), Base64.NO_WRAP)));
        assertEquals("000000", signer.detachVerifyOnLine("contract", detached.getResultDesc()).getResultID());
        // The value from SmCrypto.e, passed to signHash with "SM3", gives a signature that
        // rawVerifyLocal accepts against the plaintext itself.
        byte[] e = SmCrypto.e(SmCrypto.point(new X509CertificateHolder(Base64.decode(cert, Base64.NO_WRAP))), plain);
        Result hash = signer.signHash("bob", "1111", e, 0, "SM3");
        assertTrue(signer.rawVerifyLocal(hash.getResultDesc(), plain, cert));
        // A digest name other than SM3 and a sign mode of 3 are both refused with IE1013.
        assertEquals("IE1013", signer.signHash("bob", "1111", e, 0, "sha256").getResultID());
        assertEquals("IE1013", signer.sign("bob", "1111", plain, 3).getResultID());
        assertEquals("IE1010", signer.sign("bob", "2222", plain, 1).getResultID());
        // A token-bound sign in mode 1 still produces an attached signature that local
        // verification accepts.
        Result token = signer.signWithToken("bob", "1111", plain, 1, System.currentTimeMillis(), "challenge");
        assertTrue(signer.attachVerifyLocal(token.getResultDesc()));
        assertEquals("IE1013", signer.signFrontAuth("bob", "1111", plain, 1, 0, "challenge").getResultID());
    }

    @Test
    public void statusUpdateDeleteAndClear() throws Exception {
        // Status fields come back as the strings "1" and "0", not as booleans.
        JSONObject status = new JSONObject(certs.getStatusOnLine("bob").getResultDesc());
        assertEquals("1", status.getString("localCertExist"));
        assertEquals("1", status.getString("isSame"));
        assertEquals("0", status.getString("isexpired"));
        // Certificate field 1 is saved before the update, and the update must change it.
        String serial = certs.getCertField("bob", 1);
        assertEquals("IE1010", certs.updateCert("bob", "2222").getResultID());
        assertEquals("000000", certs.updateCert("bob", "1111").getResultID());
        assertNotEquals(serial, certs.getCertField("bob", 1));
        assertEquals("1", new JSONObject(certs.getStatusOnLine("bob").getResultDesc()).getString("isSame"));
        // deleteCert returns true only while a certificate exists; the second call returns false.
        assertTrue(certs.deleteCert("bob"));
        assertFalse(certs.isCertExist("bob"));
        assertFalse(certs.deleteCert("bob"));
        // With no certificate, a PIN check gives IE1005, and a new request succeeds without
        // signing up again.
        assertEquals("IE1005", certs.verifyPIN("bob", "1111").getResultID());
        assertEquals("000000", certs.requestCertSync("bob", "1111").getResultID());
        assertTrue(certs.clearCertData("bob"));
        assertFalse(certs.isCertExist("bob"));
    }

    @Test
    public void envelopesAndCertificateEncryption() {
        byte[] secret = "for bob only".getBytes();
        // The true flag makes an envelope for bob's own certificate, which only his PIN opens.
        String own = certs.makeEnvelop("bob", "1111", true, secret);
        assertEquals(Base64.encodeToString(secret, Base64.NO_WRAP), certs.openEnvelop("bob", "1111", true, own).getResultDesc());
        assertEquals("IE1010", certs.openEnvelop("bob", "2222", true, own).getResultID());
        // Encrypting with the certificate needs no PIN; decrypting does.
        String cipher = Base64.encodeToString(certs.encryptByCert("bob", secret), Base64.NO_WRAP);
        assertEquals(Base64.encodeToString(secret, Base64.NO_WRAP), certs.decryptByCert("bob", "1111", true, cipher).getResultDesc());
        server.addUser("carol", "975311");
        assertEquals("000000", requestCert("carol", "975311", "4444"));
        String carolCert = certs.getCertForEnvelop("carol").getResultDesc();
        assertEquals(certs.getCert("carol"), carolCert);
        // Envelopes for carol in des3 and in sms4-cbc both open with her PIN to an attached
        // signature by bob that verifies.
        for (Result signed : new Result[]{certs.makeSignedEnvelopForNetSign("bob", "1111", carolCert, secret, "des3"),
                certs.makeSignedEnvelop("bob", "1111", carolCert, secret, "sms4-cbc")}) {
            assertTrue(signer.attachVerifyLocal(certs.openEnvelop("carol", "4444", true, signed.getResultDesc()).getResultDesc()));
        }
        // Decrypting again after carol enrols shows that bob's key still works.
        assertArrayEquals(secret, Base64.decode(certs.decryptByCert("bob", "1111", true, cipher).getResultDesc(), Base64.NO_WRAP));
    }

    @Test
    public void pairedCertificateOpensWithItsEncryptionKey() throws Exception {
        server.settings.put("A18", "1");
        // Initialisation is repeated after the setting change, before dave enrols, and his
        // certificate below comes paired with a separate encryption certificate.
        IMSSdk.initializationPlainHttp(RuntimeEnvironment.getApplication(), "127.0.0.1:" + server.port(), "app1", "c2VjcmV0LWtleS1vZi1hcHAx", r -> { });
        server.addUser("dave", "864200");
        assertEquals("000000", requestCert("dave", "864200", "5555"));
        String encCert = certs.getEncCert("dave");
        assertNotEquals(certs.getCert("dave"), encCert);
        assertEquals(encCert, certs.getCertForEnvelop("dave").getResultDesc());
        byte[] secret = "for dave's encryption key".getBytes();
        // The false flag selects the encryption key; this makeEnvelop overload takes a certificate
        // string and a cipher name instead of a user and PIN.
        assertArrayEquals(secret, Base64.decode(certs.openEnvelop("dave", "5555", false, certs.makeEnvelop(encCert, "sms4-cbc", secret)).getResultDesc(), Base64.NO_WRAP));
        String cipher = Base64.encodeToString(security.SecurityUtils.encrypt(secret, SmCrypto.encode(SmCrypto.point(new X509CertificateHolder(Base64.decode(encCert, Base64.NO_WRAP))))), Base64.NO_WRAP);
        assertArrayEquals(secret, Base64.decode(certs.decryptByCert("dave", "5555", false, cipher).getResultDesc(), Base64.NO_WRAP));
        // After the PIN change the encryption key still opens envelopes with the new PIN.
        assertEquals("000000", certs.changePIN("dave", "5555", "6666").getResultID());
        assertArrayEquals(secret, Base64.decode(certs.openEnvelop("dave", "6666", false, certs.makeEnvelop("dave", "6666", false, secret)).getResultDesc(), Base64.NO_WRAP));
    }

    @Test
    public void gmTlsClientCredentialSignsWithTheUsersKey() {
        // The constructor takes the PIN, but a wrong one does not fail construction: signHash
        // returns null instead.
        MAuthSDKCredentialedProvider credential = new MAuthSDKCredentialedProvider(RuntimeEnvironment.getApplication(), "bob", "1111");
        assertEquals(certs.getCert("bob"), credential.getSignCert());
        byte[] sig = credential.signHash("handshake".getBytes());
        assertTrue(signer.rawVerifyLocal(Base64.encodeToString(sig, Base64.NO_WRAP), "handshake".getBytes(), credential.getSignCert()));
        assertEquals(null, new MAuthSDKCredentialedProvider(RuntimeEnvironment.getApplication(), "bob", "2222").signHash(sig));
        try {
            new MAuthSDKCredentialedProvider(RuntimeEnvironment.getApplication(), "nobody", "1111");
            // AssertionError is an Error, not an Exception, so the catch below cannot swallow it.
            throw new AssertionError("no certificate, no credential");
        } catch (Exception expected) {
            // A user with no certificate makes the constructor throw a GeneralSecurityException.
            assertTrue(expected instanceof java.security.GeneralSecurityException);
        }
    }
}
