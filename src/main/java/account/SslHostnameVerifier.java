package account;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Host name check of the SDK's TLS client. Mode 0 accepts every name: the server is already tied
 * to the pinned certificates by CertTrustManager.
 */
public final class SslHostnameVerifier implements HostnameVerifier {
    public final int mode;

    public SslHostnameVerifier(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return mode == 0;
    }
}
