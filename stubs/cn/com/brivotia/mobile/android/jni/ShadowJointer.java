// Stand-in for the collaborative (two-party SM2) calls of the closed native libraries sm9 and
// InfosecMSSL (not served): a Robolectric shadow of Jointer's native methods. The device keeps its
// share d1 of the key under the PIN, the server its share d2; the key is P = (d1 d2)^-1 G - G, and
// signing and decryption need both shares (SmCrypto). Key shares made for a certificate request
// wait under a label until the certificate is imported. Homomorphic keys are only labels here, as
// the two-party protocol needs none. Data keys (DEK) are used with SM4 or AES, ECB or CBC. A paired
// certificate's encryption key is kept whole, as CertStore keeps it.
package cn.com.brivotia.mobile.android.jni;

import android.util.Base64;

import cn.com.brivotia.mobile.android.Jointer;

import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.math.ec.ECPoint;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;

@Implements(Jointer.class)
public class ShadowJointer {
    private static final Set<Long> homoKeys = new HashSet<>();

    static File pending(String label) {
        return CertStore.dir("infosec_pending", label);
    }

    /** The share behind a label (pending request) or a user name (imported certificate, also once the label's request is imported). */
    static BigInteger share(String label, String user, String pin) {
        return CertStore.share(label != null && (user == null || pending(label).exists()) ? pending(label) : CertStore.dir(user), pin);
    }

    /** A new share for pin: its label, its share key d1^-1 G and, given the server's, the joint key. */
    @Implementation
    protected String[] genHomoP10PubKeyNative(String pin, String serverShareKey) {
        BigInteger d = SmCrypto.scalar();
        String label = "homo-" + new BigInteger(64, SmCrypto.RANDOM).toString(16);
        if (!CertStore.writeShare(pending(label), d, pin)) {
            return null;
        }
        String joint = serverShareKey == null ? null
                : Base64.encodeToString(SmCrypto.encode(SmCrypto.joinKey(d, SmCrypto.point(serverShareKey))), Base64.NO_WRAP);
        return new String[]{label, Base64.encodeToString(SmCrypto.encode(SmCrypto.shareKey(d)), Base64.NO_WRAP), joint};
    }

    @Implementation
    protected long createHomoKeyNative(int type) {
        long label = SmCrypto.RANDOM.nextLong() & Long.MAX_VALUE | 1;
        synchronized (homoKeys) {
            homoKeys.add(label);
        }
        return label;
    }

    @Implementation
    protected void deleteHomoKeyNative(long label) {
        synchronized (homoKeys) {
            homoKeys.remove(label);
        }
    }

    /** Session k1 and init data Q1||e for e = SM3(Z||plain) under the public key u. */
    @Implementation
    protected byte[][] signPlainInitNative(long homoKey, byte[] plain, String publicKey, String requestId, String alias) {
        return publicKey == null ? null : SmCrypto.signInit(SmCrypto.e(SmCrypto.point(publicKey), plain));
    }

    @Implementation
    protected byte[][] signHashInitNative(long homoKey, byte[] hash, String requestId, String subAC) {
        return hash == null || hash.length != 32 ? null : SmCrypto.signInit(hash);
    }

    /** The SM2 signature (DER, Base64) from the session and the server's answer r||s2||s3. */
    @Implementation
    protected String signFinalNative(String user, String label, long homoKey, String pin, byte[] session, String answer, boolean hasTag) {
        BigInteger d = share(label, user, pin);
        byte[] sig = d == null || session == null || answer == null ? null : SmCrypto.signFinish(d, session, Base64.decode(answer, Base64.NO_WRAP));
        return sig == null ? null : Base64.encodeToString(sig, Base64.NO_WRAP);
    }

    /** The device answers the server's init data Q1||e with r||s2||s3 from its share. */
    @Implementation
    protected String doSignForServerNative(String user, String label, String pin, String init, boolean isP10) {
        BigInteger d = share(label, user, pin);
        return d == null || init == null ? null : Base64.encodeToString(SmCrypto.signAnswer(d, Base64.decode(init, Base64.NO_WRAP)), Base64.NO_WRAP);
    }

    static SubjectPublicKeyInfo spki(ECPoint point) {
        return new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, GMObjectIdentifiers.sm2p256v1), SmCrypto.encode(point));
    }

    /** The DER CertificationRequestInfo for dn and the joint public key. */
    @Implementation
    protected byte[] genSM2P10RequestInfoNative(String dn, String publicKey, boolean isP10) {
        try {
            return new CertificationRequestInfo(new X500Name(CertStore.toX500(dn)), spki(SmCrypto.point(publicKey)), new DERSet()).getEncoded();
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected String makeSM2P10Native(byte[] requestInfo, String signature) {
        try {
            return Base64.encodeToString(new CertificationRequest(CertificationRequestInfo.getInstance(requestInfo),
                    new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3), new DERBitString(Base64.decode(signature, Base64.NO_WRAP))).getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Imports the certificate for the share under label, when its key is the joint key. */
    @Implementation
    protected boolean importHomoSignCertNative(String certificate, String user, String pin, String label, String serverShareKey) {
        try {
            BigInteger d = share(label, null, pin);
            X509CertificateHolder cert = CertStore.holder(certificate);
            if (d == null || serverShareKey == null || !SmCrypto.joinKey(d, SmCrypto.point(serverShareKey)).equals(SmCrypto.point(cert))) {
                return false;
            }
            CertStore.delete(user);
            File dir = CertStore.dir(user);
            boolean ok = CertStore.writeShare(dir, d, pin) && CertStore.write(new File(dir, "cert"), Base64.encodeToString(cert.getEncoded(), Base64.NO_WRAP));
            File[] files = pending(label).listFiles();
            for (File file : files == null ? new File[0] : files) {
                file.delete();
            }
            pending(label).delete();
            return ok;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Imports a paired certificate's encryption certificate and its private key (SM4-CBC under tek,
     * key || IV, which the SDK opened with decryptCipherNative) once the PIN opens the user's share.
     */
    @Implementation
    protected boolean importHomoEncCertNative(String user, String label, String pin, String encCert, String encPrivateKey, byte[] tek) {
        return tek != null && share(label, user, pin) != null && CertStore.importEncCert(user, pin, encCert, encPrivateKey, tek);
    }

    /** Opens an SM2 cipher (C1 without 0x04, C3, C2) given the server's d2^-1 C1. */
    @Implementation
    protected byte[] decryptCipherNative(String user, String label, String pin, String serverPart, byte[] cipher, boolean ec) {
        BigInteger d = share(label, user, pin);
        if (d == null || serverPart == null || cipher == null || cipher.length <= 96) {
            return null;
        }
        try {
            return SmCrypto.decryptWith(SmCrypto.point(serverPart).multiply(d.modInverse(SmCrypto.N)).subtract(SmCrypto.c1(cipher)), cipher);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** C1 (X||Y, Base64) of the envelope's key cipher, for the server's part. */
    @Implementation
    protected String PKCS7GetC1WithEnvelopeNative(String user, String envelope) {
        try {
            return CertStore.cert(user) == null ? null : Base64.encodeToString(Arrays.copyOfRange(SmCrypto.encryptedKey(envelope), 1, 65), Base64.NO_WRAP);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Implementation
    protected byte[] PKCS7DecryptWithPINNative(String user, String pin, String envelope, String serverPart) {
        try {
            byte[] cipher = SmCrypto.encryptedKey(envelope);
            byte[] key = decryptCipherNative(user, null, pin, serverPart, Arrays.copyOfRange(cipher, 1, cipher.length), false);
            return key == null ? null : SmCrypto.open(envelope, key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Encrypts (or decrypts) with the data key dek (Base64) once the PIN opens the user's share:
     * alg 1 SM4, 2 AES; mode 0 ECB, 1 CBC with the IV before the cipher text.
     */
    @Implementation
    protected byte[] cryptoEncryptWithDekNative(String user, String pin, int keyType, int alg, int mode, boolean encrypt, String dek, byte[] data) {
        if (CertStore.secret(user, pin) == null || dek == null || data == null) {
            return null;
        }
        try {
            String name = (alg == 2 ? "AES" : "SM4") + (mode == 1 ? "/CBC/PKCS5Padding" : "/ECB/PKCS5Padding");
            byte[] key = Base64.decode(dek, Base64.NO_WRAP);
            if (mode != 1) {
                return SmCrypto.crypt(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, name, key, new byte[0], data);
            }
            byte[] iv = encrypt ? new byte[16] : Arrays.copyOf(data, 16);
            if (encrypt) {
                SmCrypto.RANDOM.nextBytes(iv);
                return org.bouncycastle.util.Arrays.concatenate(iv, SmCrypto.crypt(Cipher.ENCRYPT_MODE, name, key, iv, data));
            }
            return SmCrypto.crypt(Cipher.DECRYPT_MODE, name, key, iv, Arrays.copyOfRange(data, 16, data.length));
        } catch (Exception e) {
            return null;
        }
    }

    /** HMAC (SM3, MD5, SHA1, SHA256, SHA512) with the data key once the PIN opens the user's share. */
    @Implementation
    protected byte[] cryptoHmacWithDekNative(String user, String pin, String algorithm, String dek, byte[] message) {
        if (CertStore.secret(user, pin) == null || dek == null || message == null) {
            return null;
        }
        HMac mac = new HMac("MD5".equals(algorithm) ? new MD5Digest() : "SHA1".equals(algorithm) ? new SHA1Digest()
                : "SHA256".equals(algorithm) ? new SHA256Digest() : "SHA512".equals(algorithm) ? new SHA512Digest() : new SM3Digest());
        mac.init(new KeyParameter(Base64.decode(dek, Base64.NO_WRAP)));
        mac.update(message, 0, message.length);
        byte[] out = new byte[mac.getMacSize()];
        mac.doFinal(out, 0);
        return out;
    }
}
