package account;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Host name check of the SDK's TLS client. Mode 0 checks the name against the server certificate,
 * in addition to the tie to the pinned certificates made by CertTrustManager. OkHttp's own check
 * is used.
 */
public final class SslHostnameVerifier implements HostnameVerifier {
    public final int mode;

    public SslHostnameVerifier(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return mode == 0 && OkHostnameVerifier.INSTANCE.verify(hostname, session);
    }
}
