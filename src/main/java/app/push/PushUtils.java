package app.push;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

import network.ConnectionSetup;
import unnamed.SpaResult;

/**
 * The zero-trust SDK's transport to the controller. A packet is the text the SpaPacketBuilder
 * makes; it goes as one UDP datagram (the answer is AES-encrypted, see SpaResult) or as the body
 * of an HTTPS POST to /UMC/zts/ZtsHttpsRequest (the answer is plain records). A SpaResult whose
 * code stays 11100 got an answer; -1 means none came, another number is the HTTP status.
 * It also holds the capture state shared by the captures and the screens.
 */
public class PushUtils {
    /** Context for the capture preferences; the first one given is kept. */
    public static Context context;
    /** Frames go on to the listener only while set; a start sets it, a paused render clears it. */
    public static boolean enabled;

    /** The mirror setting that CameraVideoCapture.setMirror stored; mirrored until one is set. */
    public static boolean isCameraMirrorEnabled() {
        return context.getSharedPreferences("share_preferences_capture_data", Context.MODE_PRIVATE).getBoolean("isCameraMirror", true);
    }

    public static final String HTTPS_PATH = "/UMC/zts/ZtsHttpsRequest";

    /** Sends the packet by UDP and waits up to timeoutMs for the answer. */
    public static SpaResult sendUdpForResult2(String ip, String port, String data, int timeoutMs, boolean stripPrefix) {
        SpaResult result = new SpaResult("UDP", stripPrefix);
        try (DatagramSocket socket = new DatagramSocket()) {
            byte[] bytes = data.getBytes("utf-8");
            socket.setSoTimeout(timeoutMs);
            socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(ip), Integer.parseInt(port)));
            byte[] buffer = new byte[65507];
            DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
            socket.receive(answer);
            result.parseBody(new String(answer.getData(), 0, answer.getLength(), "utf-8"));
        } catch (Exception e) {
            result.code = -1;
        }
        return result;
    }

    /** Sends the packet by UDP without waiting for an answer. */
    public static void sendUdp2(String ip, String port, String data) {
        try (DatagramSocket socket = new DatagramSocket()) {
            byte[] bytes = data.getBytes("utf-8");
            socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(ip), Integer.parseInt(port)));
        } catch (Exception ignored) {
        }
    }

    public static SpaResult sendHttpsPost(String ip, String port, String data) {
        return sendHttpsRequest(5000, ip, port, data);
    }

    /** Posts the packet over HTTPS, waiting up to timeoutMs to connect and again to read. */
    public static SpaResult sendHttpsRequest(int timeoutMs, String ip, String port, String data) {
        SpaResult result = new SpaResult("HTTPS", false);
        HttpURLConnection connection = null;
        try {
            String host = ip.contains(":") ? "[" + ip + "]" : ip;
            connection = (HttpURLConnection) new URL("https://" + host + ":" + port + HTTPS_PATH).openConnection();
            ConnectionSetup.prepare(connection);
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data.getBytes("utf-8"));
            }
            int status = connection.getResponseCode();
            if (status != 200) {
                result.code = status;
                return result;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
            }
            result.parseBody(body.toString("utf-8"));
        } catch (Exception e) {
            result.code = -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }
}
