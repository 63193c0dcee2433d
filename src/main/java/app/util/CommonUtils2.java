/*
 * Static device, file and upload helpers. getDeviceIdentifier and getAppVersionName store a
 * context in a static field that getAppList reads, so getAppList gives an empty list until one of
 * them has run. uploadFile writes a multipart body in three pieces: buffered text parts, the
 * streamed file, and the closing boundary. It reports the bytes sent and the elapsed time through
 * onSample, then the status, body and headers through onResponse. Any exception is reported as
 * code -1.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import network.ConnectionSetup;
import unnamed.EventCallback;

/**
 * Device, file and upload helpers shared by the certificate SDK, the zero-trust SDK and the app.
 */
public class CommonUtils2 {
    /**
     * The application context is stored when there is one, so this reference is not tied to a
     * single Activity.
     */
    private static Context appContext;

    /** A stable id of this install on this device: ANDROID_ID, else a UUID kept in the app's prefs. */
    @SuppressLint("HardwareIds")
    public static String getDeviceIdentifier(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls back to a UUID. The first such call generates and saves
        // it, and later calls read the same value. apply writes asynchronously.
        if (id != null && id.length() != 0) {
            return id;
        }
        android.content.SharedPreferences prefs = context.getSharedPreferences("device_identifier", Context.MODE_PRIVATE);
        id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }

    /** The first non-loopback address of this device, IPv4 or IPv6 as asked, or "". */
    public static String getLocalIpAddress(boolean ipv4) {
        try {
            // Interfaces and addresses are taken in the order the system lists them, and any
            // exception while listing them ends in "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // With ipv4 true only IPv4 addresses match; with false, every other
                    // non-loopback address (IPv6) does.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == ipv4) {
                        String host = address.getHostAddress();
                        // Scoped IPv6 addresses carry a zone suffix; "fe80::1%wlan0" becomes
                        // "fe80::1".
                        int scope = host.indexOf('%');
                        return scope < 0 ? host : host.substring(0, scope);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getOsVersionName() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceModelName() {
        return Build.MODEL;
    }

    public static String getAppVersionName(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            // Any failure, including an unknown package name, gives "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The package names installed, as seen through the last context these helpers were given. */
    public static ArrayList getAppList() {
        ArrayList<String> list = new ArrayList<>();
        if (appContext != null) {
            // On recent Android versions the platform lists only the packages this app is allowed
            // to see.
            for (PackageInfo info : appContext.getPackageManager().getInstalledPackages(0)) {
                list.add(info.packageName);
            }
        }
        return list;
    }

    /** Deletes a file or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        // listFiles gives null for a plain file or an unreadable folder, which ends the recursion.
        // The children's results are ignored, so the returned value is false when anything inside
        // was left and the folder could not be removed.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static long copyStreamCounting(InputStream input, OutputStream output) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        long count = 0L;
        int read;
        // Neither stream is closed here. The count is the number of bytes actually written, so it
        // equals the input's length once read returns -1.
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
            count += read;
        }
        return count;
    }

    public static byte[] cloneBytes(byte[] bytes) {
        // A new array with the same bytes, so later changes to either do not affect the other;
        // null passes through.
        return bytes == null ? null : bytes.clone();
    }

    /**
     * Posts the file as multipart/form-data (field "file", named fileName) with the given text
     * fields, and reports the status, body and headers of the answer to the callback.
     */
    public static void uploadFile(String url, File file, Map<String, String> params, String fileName, EventCallback callback) {
        // A random boundary makes it practically impossible for the delimiter to appear inside a
        // field value or the file.
        String boundary = "----" + UUID.randomUUID();
        HttpURLConnection connection = null;
        try {
            long start = System.currentTimeMillis();
            connection = (HttpURLConnection) new URL(url).openConnection();
            ConnectionSetup.prepare(connection);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // The head is built in memory first because its byte length is needed for
            // Content-Length before anything is sent.
            java.io.ByteArrayOutputStream head = new java.io.ByteArrayOutputStream();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Each text field becomes its own part, with key and value written as given, in
                // UTF-8.
                head.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("utf-8"));
            }
            head.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("utf-8"));
            // The leading CRLF ends the file part, and the trailing "--" marks the last boundary.
            byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes("utf-8");
            // The body streams with its exact Content-Length, so the file is not held in memory.
            connection.setFixedLengthStreamingMode(head.size() + file.length() + tail.length);
            // Example: a 200-byte head, a 1000-byte file and a 44-byte tail give Content-Length
            // 1244. If the file changes size while it is sent, the stream throws and the upload is
            // reported as -1.
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            head.writeTo(out);
            long total;
            try (FileInputStream input = new FileInputStream(file)) {
                total = copyStreamCounting(input, out);
            }
            out.write(tail);
            out.flush();
            // Seconds are measured from before the connection opened until the body was flushed,
            // so connect time is included. For example, 5,000,000 bytes after 2500 ms report 2.5.
            callback.onSample(total, (System.currentTimeMillis() - start) / 1000.0);
            int code = connection.getResponseCode();
            // Statuses of 400 and above are read from the error stream so the server's error body
            // still reaches the callback; a null stream leaves the body empty.
            InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            java.io.ByteArrayOutputStream response = new java.io.ByteArrayOutputStream();
            if (body != null) {
                copyStreamCounting(body, response);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            callback.onResponse(code, response.toString("utf-8"), connection.getHeaderFields());
        } catch (Exception e) {
            // A failure before the body is sent skips onSample and reports only code -1, the
            // exception's text and no headers.
            callback.onResponse(-1, String.valueOf(e), Collections.emptyMap());
        } finally {
            if (connection != null) {
                // Runs on every path, success or failure, releasing the connection.
                connection.disconnect();
            }
        }
    }
}
