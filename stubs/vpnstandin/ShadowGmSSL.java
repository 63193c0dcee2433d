// Stand-in for the GmSSL native library (the vendor's GM-TLS client, not to be had), as a
// Robolectric shadow of com.example.sslvpn_android_sdk.GmSSL: each call is a plain HTTPS request
// to the gateway that sslvpn_set_config named (the gateway stand-in, ZtGateway), its answer put in
// the Result; 0 is success, -1 failure.
package vpnstandin;

import com.example.sslvpn_android_sdk.GmSSL;
import com.example.sslvpn_android_sdk.Result;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GmSSL.class)
public class ShadowGmSSL {
    private static volatile String host;
    private static volatile int port;
    private static volatile int timeoutSeconds = 5;

    @Implementation
    protected int sslvpn_set_config(String ip, int port, int sslType, int mode, String host) {
        ShadowGmSSL.host = ip.contains(":") && !ip.startsWith("[") ? "[" + ip + "]" : ip;
        ShadowGmSSL.port = port;
        return 0;
    }

    @Implementation
    protected void sslvpn_set_timeout(int seconds) {
        timeoutSeconds = seconds;
    }

    @Implementation
    protected int getSSLType(Result result) {
        String answer = request("/ssltype", "");
        if (answer == null) return -1;
        result.setRet(Integer.parseInt(answer.trim()));
        return 0;
    }

    @Implementation
    protected int sslvpn_get_resource(String ip, int port, int sslType, int mode, String cert, long handle, Result result,
                                      String resourceUrl, String data) {
        return answer(result, request(resourceUrl, data));
    }

    @Implementation
    protected int sslvpn_get_tunnel_info(String ip, int port, int sslType, int mode, String cert, long handle, Result result,
                                         String session) {
        return answer(result, request("/tunnel_info", session));
    }

    @Implementation
    protected int sslvpn_get_sa_info(String ip, int port, int sslType, int mode, String cert, long handle, Result result,
                                     String session) {
        return answer(result, request("/sa_info", session));
    }

    @Implementation
    protected void sslvpn_close(long handle) {
    }

    private static int answer(Result result, String answer) {
        if (answer == null) return -1;
        result.setRes(answer);
        return 0;
    }

    private static String request(String path, String body) {
        try {
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String type) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String type) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            HttpsURLConnection connection = (HttpsURLConnection) new URL("https://" + host + ":" + port + path).openConnection();
            connection.setSSLSocketFactory(tls.getSocketFactory());
            connection.setHostnameVerifier((name, session) -> true);
            connection.setConnectTimeout(timeoutSeconds * 1000);
            connection.setReadTimeout(timeoutSeconds * 1000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(String.valueOf(body).getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) return null;
            return new String(Spa.readAll(connection.getInputStream()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
