// Stand-in for the signing and envelope calls of the closed native libraries sm9 and InfosecMSSL
// (not served): a Robolectric shadow of InfosecSign's native methods. P1 signatures are SM2
// (SM3withSM2) by the stored key, a hash signature signs the SM2 digest e as given; P7 signatures
// and envelopes are CMS (SmCrypto), all by BouncyCastle. Envelopes that are not local are for the
// paired encryption certificate.
package cn.com.brivotia.mobile.android.jni;

import android.util.Base64;

import cn.com.brivotia.mobile.android.sign.InfosecSign;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.DefaultSignatureAlgorithmIdentifierFinder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.util.Store;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.OutputStream;
import java.util.Collection;

@Implements(InfosecSign.class)
public class ShadowInfosecSign {

    @Implementation
    protected String signNative(byte[] plain, String userName, String pin, String algorithm) {
        return CertStore.sign(userName, pin, plain);
    }

    @Implementation
    protected String signHashNative(byte[] hash, String userName, String pin, String algorithm) {
        java.security.PrivateKey key = CertStore.key(userName, pin);
        return key == null || hash == null || hash.length != 32 ? null
                : Base64.encodeToString(SmCrypto.signDigest(((java.security.interfaces.ECPrivateKey) key).getS(), hash), Base64.NO_WRAP);
    }

    @Implementation
    protected String makeAttachedSignNative(byte[] data, String certificate, String signature, String algorithm) {
        return p7(data, certificate, signature, true);
    }

    @Implementation
    protected String makeDetachedSignNative(String certificate, String signature, String algorithm) {
        return p7(new byte[0], certificate, signature, false);
    }

    /** CMS signed data around a signature already made over the content (no signed attributes). */
    private static String p7(byte[] data, String certificate, String signature, boolean attached) {
        if (certificate == null || signature == null) {
            return null;
        }
        try {
            X509CertificateHolder holder = CertStore.holder(certificate);
            AlgorithmIdentifier sm3WithSm2 = new DefaultSignatureAlgorithmIdentifierFinder().find("SM3withSM2");
            byte[] sig = Base64.decode(signature, Base64.NO_WRAP);
            ContentSigner signer = new ContentSigner() {
                public AlgorithmIdentifier getAlgorithmIdentifier() { return sm3WithSm2; }
                public OutputStream getOutputStream() { return OutputStream.nullOutputStream(); }
                public byte[] getSignature() { return sig; }
            };
            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            generator.addSignerInfoGenerator(new SignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().setProvider(CertStore.BC).build())
                    .setDirectSignature(true).build(signer, holder));
            generator.addCertificate(holder);
            return Base64.encodeToString(generator.generate(new CMSProcessableByteArray(data), attached).getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    private static String verify(CMSSignedData signed) throws Exception {
        Store<X509CertificateHolder> certs = signed.getCertificates();
        for (SignerInformation signer : signed.getSignerInfos().getSigners()) {
            Collection<X509CertificateHolder> match = certs.getMatches(signer.getSID());
            X509CertificateHolder holder = match.iterator().next();
            if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(CertStore.BC).build(holder))) {
                return null;
            }
            return Base64.encodeToString(holder.getEncoded(), Base64.NO_WRAP);
        }
        return null;
    }

    @Implementation
    protected String attachedVerifyNative(String signature) {
        try {
            CMSSignedData signed = new CMSSignedData(Base64.decode(signature, Base64.NO_WRAP));
            return verify(signed) == null ? null : new String((byte[]) signed.getSignedContent().getContent());
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected String detachedVerifyNative(byte[] signature, String content) {
        try {
            return verify(new CMSSignedData(new CMSProcessableByteArray(content.getBytes()), signature));
        } catch (Exception e) {
            return null;
        }
    }

    /** The SDK passes the plain data, the signer's certificate, the P1 signature and its algorithm. */
    @Implementation
    protected boolean rawVerifyNative(byte[] data, String certificate, String signature, String algorithm) {
        return certificate != null && signature != null && CertStore.verify(certificate, data, Base64.decode(signature, Base64.DEFAULT));
    }

    /** An envelope of content for the user's own certificate: the signing one when local, else the paired encryption one. */
    @Implementation
    protected String makeEnvelopeNative(String userName, String pin, byte[] content, boolean isLocal) {
        String cert = isLocal ? CertStore.cert(userName) : CertStore.encCert(userName);
        return cert == null || content == null ? null : SmCrypto.envelope(cert, "sms4-cbc", content);
    }

    /** The SDK passes the PIN, the user name and then the envelope; the flag is false for the paired encryption key. */
    @Implementation
    protected byte[] openEnvelopeNative(String pin, String userName, String envelope, boolean isSingleTier) {
        java.security.PrivateKey key = CertStore.key(userName, pin);
        java.math.BigInteger d = isSingleTier ? (key == null ? null : ((java.security.interfaces.ECPrivateKey) key).getS()) : CertStore.encKey(userName, pin);
        try {
            byte[] contentKey = d == null ? null : security.SecurityUtils.decrypt(SmCrypto.encryptedKey(envelope), SmCrypto.bytes32(d));
            return contentKey == null ? null : SmCrypto.open(envelope, contentKey);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** An envelope for another party's certificate with the symmetric algorithm named. */
    @Implementation
    protected String externalMakeEnvelopeNative(String certificate, String algorithm, byte[] content) {
        return certificate == null || content == null ? null : SmCrypto.envelope(certificate, algorithm, content);
    }

    /** Opens the envelope with a content key (Base64) already known, once the PIN opens the user's key. */
    @Implementation
    protected byte[] externalOpenEnvelopeNative(String userName, String pin, String envelope, String key) {
        return CertStore.secret(userName, pin) == null || key == null ? null : SmCrypto.open(envelope, Base64.decode(key, Base64.NO_WRAP));
    }

    /** The SDK passes the PIN, the signer, the receiver's certificate, the symmetric algorithm, the content and the hash algorithm. */
    @Implementation
    protected String makeSignAndEnvelopeNative(String pin, String userName, String receiverCert, String algorithm, byte[] content, String hashAlg) {
        String sig = content == null ? null : CertStore.sign(userName, pin, content);
        String p7 = sig == null ? null : p7(content, CertStore.cert(userName), sig, true);
        return p7 == null || receiverCert == null ? null : SmCrypto.envelope(receiverCert, algorithm, Base64.decode(p7, Base64.NO_WRAP));
    }

    /** As makeSignAndEnvelopeNative, the signature made collaboratively through the jointer's up-call. */
    @Implementation
    protected String makeXTSignAndEnvelopeNative(String pin, String userName, String receiverCert, String algorithm, byte[] content, String hashAlg,
                                                 cn.com.brivotia.mobile.android.Jointer jointer) {
        try {
            String cert = CertStore.cert(userName);
            java.lang.reflect.Method up = cn.com.brivotia.mobile.android.Jointer.class.getDeclaredMethod("xtsignCallback", byte[].class);
            up.setAccessible(true);
            String sig = (String) up.invoke(jointer, (Object) SmCrypto.e(SmCrypto.point(CertStore.holder(cert)), content));
            String p7 = sig == null ? null : p7(content, cert, sig, true);
            return p7 == null || receiverCert == null ? null : SmCrypto.envelope(receiverCert, algorithm, Base64.decode(p7, Base64.NO_WRAP));
        } catch (Exception e) {
            return null;
        }
    }
}
