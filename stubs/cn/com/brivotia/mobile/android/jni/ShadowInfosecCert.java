// Stand-in for the certificate calls of the closed native libraries sm9 and InfosecMSSL (not
// served): a Robolectric shadow of InfosecCert's native methods over CertStore. A paired
// certificate's encryption key is made by the server and comes SM4-encrypted under a temporary key
// that is SM2-encrypted to the signing key (the protection key sent with the P10).
package cn.com.brivotia.mobile.android.jni;

import android.util.Base64;

import cn.com.brivotia.mobile.android.cert.InfosecCert;

import org.bouncycastle.cert.X509CertificateHolder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(InfosecCert.class)
public class ShadowInfosecCert {

    /** The SDK passes the certificate first and the alias second. */
    @Implementation
    protected boolean importCertNative(String certificate, String alias) {
        return CertStore.importCert(alias, certificate);
    }

    @Implementation
    protected boolean checkCertExistNative(String alias) {
        return CertStore.cert(alias) != null;
    }

    @Implementation
    protected String[] getAliasNative() {
        return CertStore.aliases();
    }

    @Implementation
    protected String[] getCertsNative() {
        String[] aliases = CertStore.aliases();
        String[] certs = new String[aliases.length];
        for (int i = 0; i < aliases.length; i++) {
            certs[i] = CertStore.cert(aliases[i]);
        }
        return certs;
    }

    @Implementation
    protected boolean clearDataNative(String alias) {
        return CertStore.delete(alias);
    }

    @Implementation
    protected boolean deleteCertNative(String alias) {
        return CertStore.delete(alias);
    }

    @Implementation
    protected String[] getCertNative(String alias, int flag) {
        String cert = CertStore.cert(alias);
        return cert == null ? null : new String[]{cert};
    }

    /** 0 subject common name, 1 serial (hex), 2 issuer, 3 subject, 4 not before, 5 not after (ms), 8 signature algorithm. */
    @Implementation
    protected String getCertInfoNative(String aliasOrCert, int type) {
        String cert = CertStore.cert(aliasOrCert);
        try {
            X509CertificateHolder holder = CertStore.holder(cert != null ? cert : aliasOrCert);
            switch (type) {
                case 0: return holder.getSubject().getRDNs(org.bouncycastle.asn1.x500.style.BCStyle.CN)[0].getFirst().getValue().toString();
                case 1: return holder.getSerialNumber().toString(16);
                case 2: return holder.getIssuer().toString();
                case 3: return holder.getSubject().toString();
                case 4: return String.valueOf(holder.getNotBefore().getTime());
                case 5: return String.valueOf(holder.getNotAfter().getTime());
                case 8: return "1.2.156.10197.1.501".equals(holder.getSignatureAlgorithm().getAlgorithm().getId()) ? "SM3withSM2" : holder.getSignatureAlgorithm().getAlgorithm().getId();
                default: return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /** 10000 when the PIN opens the user's key (or key share), else the tries left. */
    @Implementation
    protected int checkPINNative(String alias, String pin) {
        if (CertStore.cert(alias) == null) {
            return -1;
        }
        return CertStore.countTry(CertStore.dir(alias), CertStore.secret(alias, pin) != null);
    }

    /** SM2 encryption (C1C3C2) to the user's certificate. */
    @Implementation
    protected byte[] certEncryptDataNative(String alias, byte[] data) {
        try {
            return security.SecurityUtils.encrypt(data, SmCrypto.encode(SmCrypto.point(CertStore.holder(CertStore.cert(alias)))));
        } catch (Exception e) {
            return null;
        }
    }

    /** The SDK passes the PIN first and the alias second; the flag is false for the paired encryption key. */
    @Implementation
    protected byte[] certDecryptCipherNative(String pin, String alias, byte[] cipher, boolean useTempKey) {
        java.security.PrivateKey key = CertStore.key(alias, pin);
        java.math.BigInteger d = useTempKey ? (key == null ? null : ((java.security.interfaces.ECPrivateKey) key).getS()) : CertStore.encKey(alias, pin);
        return d == null || cipher == null ? null : security.SecurityUtils.decrypt(cipher, SmCrypto.bytes32(d));
    }

    @Implementation
    protected boolean changePINNative(String alias, String oldPin, String newPin) {
        return CertStore.changePin(alias, oldPin, newPin);
    }

    /** The SDK passes the subject DN first. */
    @Implementation
    protected String createP10Native(String dn, String pin, String algorithm, int keyLength, boolean flag) {
        return CertStore.createP10(dn, pin);
    }

    /** As createP10Native, with the signing public key (0x04 || X || Y) as the protection key for the encryption key. */
    @Implementation
    protected String[] createP10DoubleNative(String dn, String pin, String algorithm, int keyLength, boolean flag) {
        String p10 = CertStore.createP10(dn, pin);
        try {
            return p10 == null ? null : new String[]{p10, Base64.encodeToString(new org.bouncycastle.pkcs.PKCS10CertificationRequest(Base64.decode(p10, Base64.NO_WRAP))
                    .getSubjectPublicKeyInfo().getPublicKeyData().getBytes(), Base64.NO_WRAP)};
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The SDK passes the signing certificate, the encryption certificate, its encrypted private key,
     * the temporary key (SM2 to the signing key: C1 without 0x04, C3, C2), the alias and the PIN.
     */
    @Implementation
    protected boolean importDoubleCertNative(String certificate, String encCert, String encPrivateKey, String tempKey, String alias, String pin) {
        java.security.PrivateKey key = CertStore.pendingKey(certificate);
        try {
            byte[] cipher = Base64.decode(tempKey, Base64.DEFAULT);
            byte[] tek = key == null ? null : SmCrypto.decryptWith(SmCrypto.c1(cipher).multiply(((java.security.interfaces.ECPrivateKey) key).getS()), cipher);
            return tek != null && CertStore.importCert(alias, certificate) && CertStore.importEncCert(alias, pin, encCert, encPrivateKey, tek);
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Implementation
    protected String getEncryptCertNative(String alias) {
        return CertStore.encCert(alias);
    }

    @Implementation
    protected String getPublicKeyNative(String alias) {
        try {
            return Base64.encodeToString(CertStore.holder(CertStore.cert(alias)).getSubjectPublicKeyInfo().getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The SDK passes a certificate (Base64) here. */
    @Implementation
    protected byte[] getPublicKeyWithCertNative(String aliasOrCert) {
        String key = getPublicKeyNative(CertStore.cert(aliasOrCert) != null ? aliasOrCert : null);
        try {
            key = key != null ? key : Base64.encodeToString(CertStore.holder(aliasOrCert).getSubjectPublicKeyInfo().getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
        return key == null ? null : Base64.decode(key, Base64.NO_WRAP);
    }
}
