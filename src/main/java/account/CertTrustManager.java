/*
 * Builds an in-memory key store that holds only the given certificates, initialises the platform's
 * default trust manager factory from it, and forwards every trust check to the X509 manager that
 * the factory produces. Chains are therefore validated against these roots instead of the system
 * store.
 */
package account;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Trusts the servers whose chains lead to one of the given Base64 DER certificates. */
public final class CertTrustManager implements X509TrustManager {
    private final X509TrustManager delegate;

    public CertTrustManager(String[] certificates) throws GeneralSecurityException, java.io.IOException {
        // load(null) creates an empty store; without this call setCertificateEntry would throw
        // because the store is uninitialised.
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null);
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        for (int i = 0; i < certificates.length; i++) {
            // Each entry gets a distinct alias (CACert0, CACert1 and so on), so no certificate
            // replaces another. An empty array leaves the store with no trusted roots.
            keyStore.setCertificateEntry("CACert" + i, cf.generateCertificate(new ByteArrayInputStream(Base64.decode(certificates[i], Base64.NO_WRAP))));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        X509TrustManager found = null;
        // If the factory returns several X509 managers, the last one is kept.
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                found = (X509TrustManager) tm;
            }
        }
        delegate = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
