/*
 * Runs the SDK's initialization, device id, log, version-check, download and upload calls under
 * Robolectric against a fresh CertServer for each test. setUp registers one app id and key on the
 * server, because every test initializes with that pair; tearDown stops the server so one test's
 * server is gone before the next starts. Calls that finish synchronously are read straight from
 * their result. Background jobs are awaited by idling the main looper and sleeping in a bounded
 * loop until a callback fills a holder array.
 */
package cn.com.brivotia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import cn.com.brivotia.mobile.android.managers.AppManager;
import cn.com.brivotia.mobile.android.managers.DownloadManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.server.CertServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's initialisation and info jobs against the certificate server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class CertSdkTest {
    static final String APP_ID = "app1";
    static final String APP_KEY = "c2BlzbB8USjadH0oOs3skXIz";
    CertServer server;
    Application context;

    @Before
    public void setUp() throws Exception {
        // Built with 0, then reached only through server.port(), so every URL in these tests
        // follows whatever port the server reports.
        server = new CertServer(0);
        server.apps.put(APP_ID, APP_KEY);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns what the callback stored, which only works if initializationPlainHttp runs the
     * callback before returning; otherwise out[0] is still null. The one-element array lets the
     * lambda write a value the enclosing method can read.
     */
    Result init(String appId) {
        Result[] out = new Result[1];
        IMSSdk.initializationPlainHttp(context, "127.0.0.1:" + server.port(), appId, APP_KEY, r -> out[0] = r);
        return out[0];
    }

    @Test
    public void initializationRegistersTheDeviceAndStoresTheSettings() {
        Result result = init(APP_ID);
        // getResultDesc is the assertion message, so a failing run shows the server's description
        // next to the unexpected id.
        assertEquals(result.getResultDesc(), "000000", result.getResultID());
        assertEquals(1, server.devices.size());
        // The defaults 0 and "" make a setting that initialization never stored fail the
        // comparison instead of throwing.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(context).getInt("API_CHECK_TYPE", 0));
        assertEquals("SM2", PreferenceManager.getDefaultSharedPreferences(context).getString("CERT_ALGORITHM", ""));
        assertTrue(IMSSdk.isCertAvailable());
    }

    @Test
    public void deviceIdLogPathAndLogUpload() throws Exception {
        init(APP_ID);
        // Takes the first key of the server's device map, which assumes init registered exactly
        // one device on this fresh server.
        assertEquals(server.devices.keySet().iterator().next(), IMSSdk.deviceIdentifier());
        assertTrue(IMSSdk.getLogPath().endsWith("infosec_log"));
        IMSSdk.transferLogRecord("record one");
        // The log goes out in the background, so the loop alternates idling the looper and
        // sleeping 10 ms for at most 200 rounds, about two seconds, until the server holds a log.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        for (int i = 0; i < 200 && server.logs.isEmpty(); i++) {
            Thread.sleep(10);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertEquals("record one", server.logs.get(0));
    }

    @Test
    public void appVersionCheckAndDownload() throws Exception {
        init(APP_ID);
        // The version check's description carries the package URL, which is passed unchanged to
        // the blocking download below.
        Result version = new AppManager(context).checkIntegratorVersion();
        assertEquals("000000", version.getResultID());
        File file = new File(context.getCacheDir(), "app.apk");
        Result download = new DownloadManager().download(version.getResultDesc(), file.getPath());
        assertEquals("000000", download.getResultID());
        // Compares as strings so the assertion shows readable text; it requires the file to hold
        // exactly the server's package bytes.
        assertEquals(new String(server.appPackage), new String(Files.readAllBytes(file.toPath())));
        // A file the server does not have fails, though an earlier download left one in place.
        assertEquals("IE1015", new DownloadManager().download("http://127.0.0.1:" + server.port() + "/MAuthServer/download/pdf/none.pdf", file.getPath()).getResultID());
    }

    @Test
    public void appPackageDownloadsInTheBackgroundWithProgress() throws Exception {
        Result[] init = new Result[1];
        // This overload, with null as its fourth argument, must succeed before the background
        // download starts.
        IMSSdk.initialization(context, "127.0.0.1:" + server.port(), null, APP_ID, APP_KEY, r -> init[0] = r);
        assertEquals("000000", init[0].getResultID());
        // done[0] receives either the File or the failure message, and done[1] the latest progress
        // count. The last count must equal the package length, so progress is reported in bytes
        // received so far.
        Object[] done = new Object[2];
        new DownloadManager().download("http://127.0.0.1:" + server.port() + "/MAuthServer/download/app.apk", "app2.apk", context.getCacheDir(),
                new cn.com.brivotia.mobile.android.net.NetworkInterface.NetworkDownloadCallback() {
                    public void onStart() { }
                    public void onProgress(int current, int total) { done[1] = current; }
                    public void onSucceed(File file) { done[0] = file; }
                    public void onFailed(String message) { done[0] = message; }
                });
        // 500 rounds of about 10 ms give roughly five seconds; if no callback fires, done[0] stays
        // null and reading the file at the next step fails.
        for (int i = 0; i < 500 && done[0] == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(new String(server.appPackage), new String(Files.readAllBytes(((File) done[0]).toPath())));
        assertEquals(server.appPackage.length, done[1]);
    }

    @Test
    public void aMalformedDownloadUrlIsReportedAsAFailure() throws Exception {
        IMSSdk.initialization(context, "127.0.0.1:" + server.port(), null, APP_ID, APP_KEY, r -> { });
        Object[] done = new Object[1];
        // The address has no scheme, so the failure callback receives the "no protocol" message
        // that java.net.URL gives for such text.
        new DownloadManager().download("127.0.0.1/app.apk", "app3.apk", context.getCacheDir(),
                new cn.com.brivotia.mobile.android.net.NetworkInterface.NetworkDownloadCallback() {
                    public void onStart() { }
                    public void onProgress(int current, int total) { }
                    public void onSucceed(File file) { done[0] = file; }
                    public void onFailed(String message) { done[0] = message; }
                });
        for (int i = 0; i < 500 && done[0] == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("no protocol: 127.0.0.1/app.apk", done[0]);
    }

    @Test
    public void aFileUploadHandsOnTheServersReply() throws Exception {
        IMSSdk.initialization(context, "127.0.0.1:" + server.port(), null, APP_ID, APP_KEY, r -> { });
        File file = new File(context.getCacheDir(), "upload.txt");
        Files.write(file.toPath(), "record".getBytes());
        Object[] done = new Object[1];
        // networkInterface is the static field that initialization set up; the empty map sends no
        // extra form fields with the file.
        IMSSdk.networkInterface.upload("http://127.0.0.1:" + server.port() + "/MAuthServer/log/uploadLog", "file", file, new java.util.HashMap<>(),
                new cn.com.brivotia.mobile.android.net.NetworkInterface.NetworkUploadCallback() {
                    public void onStart() { }
                    public void onProgress(int current, int total) { }
                    public void onSucceed(String response) { done[0] = response; }
                    public void onFailed(String message) { done[0] = "failed " + message; }
                });
        for (int i = 0; i < 500 && done[0] == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A failure reply carries the "failed " prefix, so it can never pass; the message argument
        // shows the actual reply.
        assertTrue(String.valueOf(done[0]), String.valueOf(done[0]).startsWith("{\"resultcode\""));
    }
}
