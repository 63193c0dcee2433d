/*
 * Exercises collaborative certificates under three server setups. Each test first calls start with
 * a P10 mode and a pairing flag; start configures the server, initializes the SDK, signs a user up
 * and requests a certificate, leaving certs and signer ready. The shared helper
 * signsTogetherWithTheServer then checks signing, local and online verification, a wrong-PIN
 * rejection and PDF verification. Each test adds what its mode serves: decryption, envelopes and
 * certificate update; a paired encryption certificate with front-auth signing; or data keys.
 */
package cn.com.brivotia.mobile.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.managers.PDFManager;
import cn.com.brivotia.mobile.android.managers.SignManager;
import cn.com.brivotia.mobile.android.managers.SymmetricKeyManager;
import cn.com.brivotia.mobile.android.managers.TokenManager;
import cn.com.brivotia.mobile.android.managers.UserManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.server.CertServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Collaborative certificates (key split between device and server) in each P10 mode, and what they serve. */
@RunWith(RobolectricTestRunner.class)
public class CollaborativeCertTest {
    CertServer server;
    CertManager certs;
    SignManager signer;

    /**
     * Server settings must be in place before initialization, because the SDK reads them then; the
     * PIN given at the certificate request is the one every later call must use.
     */
    void start(String p10Mode, String paired) throws Exception {
        server = new CertServer(0);
        server.apps.put("app1", "c2VjcmV0LWtleS1vZi1hcHAx");
        server.settings.put("A11", "1");
        server.settings.put("A20", p10Mode);
        // A13 follows the mode: "1" only for mode "2". So the three tests run with A20/A13/A18 set
        // to 0/0/0, 1/0/1 and 2/1/0.
        server.settings.put("A13", p10Mode.equals("2") ? "1" : "0");
        server.settings.put("A18", paired);
        // Robolectric's MimeTypeMap shadow knows only mappings added this way, and the PDF check
        // in the helper needs pdf mapped.
        org.robolectric.Shadows.shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        server.addUser("gus", "808080");
        IMSSdk.initializationPlainHttp(RuntimeEnvironment.getApplication(), "127.0.0.1:" + server.port(), "app1", "c2VjcmV0LWtleS1vZi1hcHAx", r -> { });
        assertEquals("000000", new UserManager(RuntimeEnvironment.getApplication()).signUp("gus", "808080").getResultID());
        certs = new CertManager(RuntimeEnvironment.getApplication());
        signer = new SignManager(RuntimeEnvironment.getApplication());
        assertEquals("000000", certs.requestCertSync("gus", "5678").getResultID());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void signsTogetherWithTheServer() throws Exception {
        Result signed = signer.sign("gus", "5678", "joint".getBytes(), 1);
        assertTrue(signer.attachVerifyLocal(signed.getResultDesc()));
        assertEquals("000000", signer.attachVerifyOnLine(signed.getResultDesc()).getResultID());
        // The same data with a PIN other than the one the certificate was requested with is
        // refused with IE1010.
        assertEquals("IE1010", signer.sign("gus", "0000", "joint".getBytes(), 1).getResultID());
        // Reuses PdfManagerTest.signedPdf, which needs the server, the signed-up user and the pdf
        // mapping that start prepared.
        assertEquals("000000", new PDFManager(RuntimeEnvironment.getApplication()).verifyPDFFile("gus", PdfManagerTest.signedPdf("gus", "5678")).getResultID());
    }

    @Test
    public void serverKeyShareModeSignsDecryptsAndUpdates() throws Exception {
        start("0", "0");
        signsTogetherWithTheServer();
        byte[] secret = "opened by both".getBytes();
        // Encrypting needs no PIN, while decrypting needs the PIN and the true flag; both sides
        // pass data as NO_WRAP Base64.
        String cipher = Base64.encodeToString(certs.encryptByCert("gus", secret), Base64.NO_WRAP);
        assertArrayEquals(secret, Base64.decode(certs.decryptByCert("gus", "5678", true, cipher).getResultDesc(), Base64.NO_WRAP));
        String envelope = certs.makeEnvelop("gus", "5678", true, secret);
        assertArrayEquals(secret, Base64.decode(certs.openEnvelop("gus", "5678", true, envelope).getResultDesc(), Base64.NO_WRAP));
        // Field 1 is read before and after the update, so a changed value shows the update issued
        // a new certificate.
        String serial = certs.getCertField("gus", 1);
        assertEquals("000000", certs.updateCert("gus", "5678").getResultID());
        assertNotEquals(serial, certs.getCertField("gus", 1));
        assertEquals("1", new JSONObject(certs.getStatusOnLine("gus").getResultDesc()).getString("isSame"));
        // Signing again after the update shows the new certificate and its key work together with
        // the server.
        signsTogetherWithTheServer();
        // A signed envelope made with the user's own certificate opens to a P7 that local attached
        // verification accepts.
        String p7 = certs.openEnvelop("gus", "5678", true, certs.makeSignedEnvelop("gus", "5678", certs.getCert("gus"), secret, "sms4-cbc").getResultDesc()).getResultDesc();
        assertTrue(signer.attachVerifyLocal(p7));
    }

    @Test
    public void p10MadeByTheServerSignsWithFrontAuthAndPairsAnEncryptionCertificate() throws Exception {
        start("1", "1");
        signsTogetherWithTheServer();
        byte[] secret = "for the encryption key".getBytes();
        // The envelope is built from the certificate getCertForEnvelop returns and opened with the
        // false flag; in this paired mode that is an encryption certificate distinct from the
        // signing one.
        String envelope = certs.makeEnvelop(certs.getCertForEnvelop("gus").getResultDesc(), "sms4-cbc", secret);
        assertArrayEquals(secret, Base64.decode(certs.openEnvelop("gus", "5678", false, envelope).getResultDesc(), Base64.NO_WRAP));
        assertNotEquals(certs.getCert("gus"), certs.getEncCert("gus"));
        // Front-auth signing runs after a token seed has been requested.
        assertEquals("000000", new TokenManager(RuntimeEnvironment.getApplication()).requestSeed("gus", "5678").getResultID());
        Result front = signer.signFrontAuth("gus", "5678", "joint".getBytes(), 1, System.currentTimeMillis(), "c4a11e");
        assertTrue(signer.attachVerifyLocal(new JSONObject(front.getResultDesc()).getString("signData")));
        // The same call with a timestamp of 1000 ms instead of the current time is refused with
        // RS0102.
        assertEquals("RS0102", signer.signFrontAuth("gus", "5678", "joint".getBytes(), 1, 1000L, "c4a11e").getResultID());
    }

    @Test
    public void certificateIssuedStraightAwayServesDataKeys() throws Exception {
        start("2", "0");
        signsTogetherWithTheServer();
        SymmetricKeyManager keys = new SymmetricKeyManager(RuntimeEnvironment.getApplication());
        String sn = certs.getCertField("gus", 1);
        // Before genSymmKey no data key exists, so the lookup returns RS0083; afterwards it
        // returns the id genSymmKey produced.
        assertEquals("RS0083", keys.getDEKID("gus", sn).getResultID());
        String dekId = keys.genSymmKey("gus", sn).getResultDesc();
        assertEquals(dekId, keys.getDEKID("gus", sn).getResultDesc());
        byte[] data = "sixteen byte key".getBytes();
        // Covers alg 1 and 2 with mode 0 and 1, four round trips; the 16-byte input means each
        // case works on exactly one 16-byte block.
        for (int alg = 1; alg <= 2; alg++) {
            for (int mode = 0; mode <= 1; mode++) {
                Result sealed = keys.encryptData("gus", "5678", sn, dekId, alg, mode, data);
                Result opened = keys.decryptData("gus", "5678", sn, dekId, alg, mode, Base64.decode(sealed.getResultDesc(), Base64.NO_WRAP));
                assertArrayEquals(data, Base64.decode(opened.getResultDesc(), Base64.NO_WRAP));
            }
        }
        // Algorithm 3 is outside the accepted values and yields IE1013.
        assertEquals("IE1013", keys.encryptData("gus", "5678", sn, dekId, 3, 0, data).getResultID());
        assertEquals("IE1010", keys.encryptData("gus", "0000", sn, dekId, 1, 0, data).getResultID());
        // The MAC is deterministic for the same key and data, differs between SM3 and SHA256, and
        // the digest name is case-sensitive: "sha256" is rejected.
        String mac = keys.hmacData("gus", "5678", sn, dekId, "SM3", data).getResultDesc();
        assertEquals(mac, keys.hmacData("gus", "5678", sn, dekId, "SM3", data).getResultDesc());
        assertNotEquals(mac, keys.hmacData("gus", "5678", sn, dekId, "SHA256", data).getResultDesc());
        assertEquals("IE1013", keys.hmacData("gus", "5678", sn, dekId, "sha256", data).getResultID());
    }
}
