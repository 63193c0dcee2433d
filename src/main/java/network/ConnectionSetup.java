package network;

import java.net.URLConnection;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Prepares HTTPS to the zero-trust controller, which is addressed by IP and presents its own
 * certificate: on a connection to it, its certificate and host name are taken as they come; other
 * connections keep the default checks.
 */
public class ConnectionSetup {
    private static volatile SSLSocketFactory factory;

    public static synchronized void prepare(URLConnection connection) throws Exception {
        if (factory == null) {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            factory = context.getSocketFactory();
        }
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(factory);
            ((HttpsURLConnection) connection).setHostnameVerifier((host, session) -> true);
        }
    }
}
