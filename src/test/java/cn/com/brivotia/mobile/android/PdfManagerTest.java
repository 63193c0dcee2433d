/*
 * Drives PDF signing, download and verification and seal image management against a CertServer.
 * The static start and signedPdf helpers are shared: start registers the app and user, initializes
 * the SDK, signs up and requests a certificate, and signedPdf builds, signs and downloads a
 * one-page PDF. CollaborativeCertTest calls signedPdf from its own setup. setUp prepares one user
 * before each test and tearDown stops the server.
 */
package cn.com.brivotia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Rect;
import android.webkit.MimeTypeMap;

import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.managers.DownloadManager;
import cn.com.brivotia.mobile.android.managers.PDFManager;
import cn.com.brivotia.mobile.android.managers.UserManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.server.CertServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

/** PDF signing, download and verification, and seal images, against the certificate server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class PdfManagerTest {
    CertServer server;

    /**
     * Order matters: the app and user must exist on the server before initialization and sign-up,
     * and the certificate PIN given here is the one later signing needs.
     */
    static void start(CertServer server, String user, String signCode, String pin) {
        server.apps.put("app1", "c2VjcmV0LWtleS1vZi1hcHAx");
        server.addUser(user, signCode);
        IMSSdk.initializationPlainHttp(RuntimeEnvironment.getApplication(), "127.0.0.1:" + server.port(), "app1", "c2VjcmV0LWtleS1vZi1hcHAx", r -> { });
        assertEquals("000000", new UserManager(RuntimeEnvironment.getApplication()).signUp(user, signCode).getResultID());
        assertEquals("000000", new CertManager(RuntimeEnvironment.getApplication()).requestCertSync(user, pin).getResultID());
        Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
    }

    /** Uploads a new one-page PDF, signs it on the server and downloads the signed file. */
    static File signedPdf(String user, String pin) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pdf = new File(context.getCacheDir(), "contract.pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        PDFManager manager = new PDFManager(context);
        // Asking for a random for the file yields the key that signing and downloading later refer
        // to.
        String random = manager.randomFromFile(user, pdf).getResultDesc();
        // The SM3 digest covers the exact saved bytes; SM3 output is 32 bytes, hex-encoded for
        // signPDF.
        SM3Digest sm3 = new SM3Digest();
        byte[] bytes = Files.readAllBytes(pdf.toPath());
        sm3.update(bytes, 0, bytes.length);
        byte[] hash = new byte[32];
        sm3.doFinal(hash, 0);
        // The rectangle is given as left 10, top 200, right 110, bottom 150; the same values with
        // top and bottom swapped are refused with IE1013 in the test below.
        Result signed = manager.signPDF(user, pin, 0, random, Hex.toHexString(hash), 1, new Rect(10, 200, 110, 150), "approved");
        assertEquals(signed.getResultDesc(), "000000", signed.getResultID());
        // downloadPDF returns JSON whose url field addresses the signed file for the blocking
        // download.
        String url = new JSONObject(manager.downloadPDF(user, random).getResultDesc()).getString("url");
        File out = new File(context.getCacheDir(), "signed.pdf");
        assertEquals("000000", new DownloadManager().download(url, out.getPath()).getResultID());
        return out;
    }

    @Before
    public void setUp() throws Exception {
        server = new CertServer(0);
        start(server, "jo", "600600", "2020");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signDownloadAndVerifyAPdf() throws Exception {
        PDFManager manager = new PDFManager(RuntimeEnvironment.getApplication());
        File signed = signedPdf("jo", "2020");
        assertEquals("000000", manager.verifyPDFFile("jo", signed).getResultID());
        byte[] bytes = Files.readAllBytes(signed.toPath());
        // Flipping the lowest bit of byte 40 changes the signed content, so verification reports
        // RS0008.
        bytes[40] ^= 1;
        File tampered = new File(signed.getParent(), "tampered.pdf");
        Files.write(tampered.toPath(), bytes);
        assertEquals("RS0008", manager.verifyPDFFile("jo", tampered).getResultID());
        assertEquals("IE1010", manager.signPDF("jo", "0000", 0, "r", "h", 1, new Rect(10, 200, 110, 150), "x").getResultID());
        assertEquals("IE1013", manager.signPDF("jo", "2020", 0, "r", "h", 1, new Rect(10, 150, 110, 200), "x").getResultID());
        // randomFromQR takes the middle of three "|"-separated fields; with only two fields it
        // returns null.
        assertEquals("r4nd", manager.randomFromQR("biz|r4nd|1700000000000"));
        assertNull(manager.randomFromQR("biz|r4nd"));
    }

    @Test
    public void registerUpdateAndDownloadASeal() throws Exception {
        PDFManager manager = new PDFManager(RuntimeEnvironment.getApplication());
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "seal.png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        assertEquals("000000", manager.registeSealer("jo", "2020", image, 1, "Jo Ltd").getResultID());
        // Registering a second seal of type 1 fails with RS0042, the same code a download of the
        // never-registered type 2 gives.
        assertEquals("RS0042", manager.registeSealer("jo", "2020", image, 1, "Jo Ltd").getResultID());
        // The seal comes back as Base64 text; after the update the expected text changes, so the
        // download returns the replacement image.
        assertEquals("iVBORwECAw==", manager.downloadSealer("jo", 1).getResultDesc());
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 4});
        assertEquals("000000", manager.updateSealer("jo", "2020", image, 1, "Jo Ltd").getResultID());
        assertEquals("iVBORwQ=", manager.downloadSealer("jo", 1).getResultDesc());
        assertEquals("RS0042", manager.downloadSealer("jo", 2).getResultID());
        // A file that does not exist is refused with IE1032 before anything about the seal type
        // matters.
        assertEquals("IE1032", manager.registeSealer("jo", "2020", new File("missing.png"), 2, "Jo Ltd").getResultID());
    }
}
