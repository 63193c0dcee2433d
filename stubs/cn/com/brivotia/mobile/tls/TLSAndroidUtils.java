// Stand-in for the certificate SDK vendor's GM-TLS library (closed, not served). GM-TLS (SM2/SM3/SM4
// cipher suites) has no served implementation, so no GM socket factory is made: createSSLSocketFactory
// answers null and NetworkImpl falls back to its default client, as it does for any GM failure.
package cn.com.brivotia.mobile.tls;

import javax.net.ssl.SSLSocketFactory;

public final class TLSAndroidUtils {

    public static String version() {
        return "GM-TLS unavailable (stand-in)";
    }

    public static SSLSocketFactory createSSLSocketFactory(String protocol, String[] certificates) {
        return null;
    }
}
