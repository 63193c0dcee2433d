// Stand-in for the SM2/SM3 arithmetic inside the closed native libraries sm9 and InfosecMSSL (not
// served), shared with the certificate server's replacement: SM2 signing of a ready digest e, the
// two-party (collaborative) SM2 signature and decryption, CMS envelopes and the SM3 OTP of
// GM/T 0021. Curve arithmetic is BouncyCastle's.
package cn.com.brivotia.mobile.android.jni;

import android.util.Base64;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.signers.StandardDSAEncoding;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import security.SecurityUtils;

/**
 * SM2 arithmetic on the SecurityUtils curve, sharing static N, G and one SecureRandom: the digest
 * e = SM3(Z||message), and signing and verifying such a digest. A two-party signature runs in
 * order: signInit gives the starting side k1 to keep, signAnswer returns r||s2||s3 from the other
 * share, and signFinish combines them. shareKey and joinKey build the joint public key, and
 * decryptWith finishes SM2 decryption once d·C1 is known. envelope SM2-encrypts a random content
 * key to a certificate inside CMS enveloped data, which encryptedKey and open read back. otp turns
 * SM3 over seed, time step and challenge into digits.
 */
public final class SmCrypto {
    public static final BigInteger N = SecurityUtils.DOMAIN.getN();
    public static final ECPoint G = SecurityUtils.DOMAIN.getG();
    public static final SecureRandom RANDOM = new SecureRandom();
    static final ASN1ObjectIdentifier SM2_ENCRYPT = new ASN1ObjectIdentifier("1.2.156.10197.1.301.3");

    public static BigInteger scalar() {
        return BigIntegers.createRandomInRange(BigInteger.ONE, N.subtract(BigInteger.ONE), RANDOM);
    }

    public static byte[] bytes32(BigInteger value) {
        return BigIntegers.asUnsignedByteArray(32, value);
    }

    public static byte[] encode(ECPoint point) {
        return point.normalize().getEncoded(false);
    }

    /** A point from Base64 text: 0x04||X||Y, X||Y, or a SubjectPublicKeyInfo. */
    public static ECPoint point(String base64) {
        byte[] raw = Base64.decode(base64, Base64.DEFAULT);
        if (raw.length == 64) {
            raw = org.bouncycastle.util.Arrays.prepend(raw, (byte) 4);
        } else if (raw.length != 65) {
            raw = SubjectPublicKeyInfo.getInstance(raw).getPublicKeyData().getBytes();
        }
        return SecurityUtils.DOMAIN.getCurve().decodePoint(raw);
    }

    public static ECPoint point(X509CertificateHolder cert) {
        return SecurityUtils.DOMAIN.getCurve().decodePoint(cert.getSubjectPublicKeyInfo().getPublicKeyData().getBytes());
    }

    /** e = SM3(Z || message), Z over the default user id 1234567812345678. */
    public static byte[] e(ECPoint publicKey, byte[] message) {
        SM3Digest sm3 = new SM3Digest();
        byte[] id = "1234567812345678".getBytes();
        sm3.update((byte) 0);
        sm3.update((byte) (id.length * 8));
        sm3.update(id, 0, id.length);
        ECPoint p = publicKey.normalize();
        for (BigInteger v : new BigInteger[]{SecurityUtils.DOMAIN.getCurve().getA().toBigInteger(), SecurityUtils.DOMAIN.getCurve().getB().toBigInteger(),
                G.getAffineXCoord().toBigInteger(), G.getAffineYCoord().toBigInteger(), p.getAffineXCoord().toBigInteger(), p.getAffineYCoord().toBigInteger()}) {
            sm3.update(bytes32(v), 0, 32);
        }
        byte[] z = new byte[32];
        sm3.doFinal(z, 0);
        sm3.update(z, 0, 32);
        sm3.update(message, 0, message.length);
        byte[] out = new byte[32];
        sm3.doFinal(out, 0);
        return out;
    }

    public static byte[] der(BigInteger r, BigInteger s) {
        try {
            return StandardDSAEncoding.INSTANCE.encode(N, r, s);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** SM2 signature (DER) of a ready digest e with the private key d. */
    public static byte[] signDigest(BigInteger d, byte[] e) {
        BigInteger ev = new BigInteger(1, e);
        while (true) {
            BigInteger k = scalar();
            BigInteger r = ev.add(G.multiply(k).normalize().getAffineXCoord().toBigInteger()).mod(N);
            if (r.signum() == 0 || r.add(k).equals(N)) continue;
            BigInteger s = d.add(BigInteger.ONE).modInverse(N).multiply(k.subtract(r.multiply(d))).mod(N);
            if (s.signum() != 0) return der(r, s);
        }
    }

    public static boolean verifyDigest(ECPoint publicKey, byte[] e, byte[] der) {
        try {
            BigInteger[] rs = StandardDSAEncoding.INSTANCE.decode(N, der);
            BigInteger t = rs[0].add(rs[1]).mod(N);
            if (t.signum() == 0) return false;
            BigInteger x1 = G.multiply(rs[1]).add(publicKey.multiply(t)).normalize().getAffineXCoord().toBigInteger();
            return new BigInteger(1, e).add(x1).mod(N).equals(rs[0]);
        } catch (Exception ex) {
            return false;
        }
    }

    /** Two-party key: the holder of share d publishes d^-1 G; P = d1^-1 (d2^-1 G) - G. */
    public static ECPoint shareKey(BigInteger d) {
        return G.multiply(d.modInverse(N)).normalize();
    }

    public static ECPoint joinKey(BigInteger d, ECPoint otherShareKey) {
        return otherShareKey.multiply(d.modInverse(N)).subtract(G).normalize();
    }

    /** Starting side: session k1 (32 bytes) and the init data Q1 (65 bytes) || e (32 bytes). */
    public static byte[][] signInit(byte[] e) {
        BigInteger k1 = scalar();
        return new byte[][]{bytes32(k1), org.bouncycastle.util.Arrays.concatenate(encode(G.multiply(k1)), e)};
    }

    /** Answering side, with share d: r || s2 || s3 for the init data Q1 || e. */
    public static byte[] signAnswer(BigInteger d, byte[] init) {
        ECPoint q1 = SecurityUtils.DOMAIN.getCurve().decodePoint(Arrays.copyOf(init, 65));
        BigInteger e = new BigInteger(1, Arrays.copyOfRange(init, 65, init.length));
        while (true) {
            BigInteger k2 = scalar(), k3 = scalar();
            BigInteger x1 = q1.multiply(k3).add(G.multiply(k2)).normalize().getAffineXCoord().toBigInteger();
            BigInteger r = x1.add(e).mod(N);
            if (r.signum() == 0) continue;
            return org.bouncycastle.util.Arrays.concatenate(bytes32(r), bytes32(d.multiply(k3).mod(N)), bytes32(d.multiply(r.add(k2)).mod(N)));
        }
    }

    /** Starting side finishes with its share d and session k1: s = d k1 s2 + d s3 - r. */
    public static byte[] signFinish(BigInteger d, byte[] session, byte[] answer) {
        BigInteger k1 = new BigInteger(1, session);
        BigInteger r = new BigInteger(1, Arrays.copyOf(answer, 32));
        BigInteger s2 = new BigInteger(1, Arrays.copyOfRange(answer, 32, 64));
        BigInteger s3 = new BigInteger(1, Arrays.copyOfRange(answer, 64, 96));
        BigInteger s = d.multiply(k1).multiply(s2).add(d.multiply(s3)).subtract(r).mod(N);
        return s.signum() == 0 || s.add(r).equals(N) ? null : der(r, s);
    }

    /** SM2 decryption (C1 without its 0x04 || C3 || C2) once d C1 is known. */
    public static byte[] decryptWith(ECPoint dC1, byte[] cipher) {
        ECPoint p = dC1.normalize();
        byte[] xy = org.bouncycastle.util.Arrays.concatenate(bytes32(p.getAffineXCoord().toBigInteger()), bytes32(p.getAffineYCoord().toBigInteger()));
        byte[] c3 = Arrays.copyOfRange(cipher, 64, 96);
        byte[] m = Arrays.copyOfRange(cipher, 96, cipher.length);
        byte[] t = sm2.KeyDerivation.deriveKey(m.length, xy);
        for (int i = 0; i < m.length; i++) m[i] ^= t[i];
        SM3Digest sm3 = new SM3Digest();
        sm3.update(xy, 0, 32);
        sm3.update(m, 0, m.length);
        sm3.update(xy, 32, 32);
        byte[] check = new byte[32];
        sm3.doFinal(check, 0);
        return Arrays.equals(check, c3) ? m : null;
    }

    public static ECPoint c1(byte[] cipherWithout04) {
        return SecurityUtils.DOMAIN.getCurve().decodePoint(org.bouncycastle.util.Arrays.prepend(Arrays.copyOf(cipherWithout04, 64), (byte) 4));
    }

    /** The symmetric cipher of an envelope: sms4-cbc (default), des3 or rc4. */
    static Object[] cipherOf(String alg) {
        if ("des3".equalsIgnoreCase(alg)) return new Object[]{"DESede/CBC/PKCS5Padding", "1.2.840.113549.3.7", 24, 8};
        if ("rc4".equalsIgnoreCase(alg)) return new Object[]{"ARC4", "1.2.840.113549.3.4", 16, 0};
        return new Object[]{"SM4/CBC/PKCS5Padding", "1.2.156.10197.1.104.2", 16, 16};
    }

    static byte[] crypt(int mode, String name, byte[] key, byte[] iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(name, CertStore.BC);
        String algorithm = name.split("/")[0];
        if (iv.length == 0) cipher.init(mode, new SecretKeySpec(key, algorithm));
        else cipher.init(mode, new SecretKeySpec(key, algorithm), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    /** CMS enveloped data (Base64) of content for the certificate, the content key SM2-encrypted to it. */
    public static String envelope(String certificate, String alg, byte[] content) {
        try {
            X509CertificateHolder cert = CertStore.holder(certificate);
            Object[] c = cipherOf(alg);
            byte[] key = new byte[(Integer) c[2]];
            byte[] iv = new byte[(Integer) c[3]];
            RANDOM.nextBytes(key);
            RANDOM.nextBytes(iv);
            byte[] encryptedKey = SecurityUtils.encrypt(key, encode(point(cert)));
            RecipientInfo recipient = new RecipientInfo(new KeyTransRecipientInfo(new RecipientIdentifier(new IssuerAndSerialNumber(cert.getIssuer(), cert.getSerialNumber())),
                    new AlgorithmIdentifier(SM2_ENCRYPT), new DEROctetString(encryptedKey)));
            AlgorithmIdentifier contentAlg = iv.length == 0 ? new AlgorithmIdentifier(new ASN1ObjectIdentifier((String) c[1]))
                    : new AlgorithmIdentifier(new ASN1ObjectIdentifier((String) c[1]), new DEROctetString(iv));
            EncryptedContentInfo encrypted = new EncryptedContentInfo(org.bouncycastle.asn1.cms.CMSObjectIdentifiers.data, contentAlg,
                    new DEROctetString(crypt(Cipher.ENCRYPT_MODE, (String) c[0], key, iv, content)));
            EnvelopedData data = new EnvelopedData(null, new DERSet(recipient), encrypted, (org.bouncycastle.asn1.ASN1Set) null);
            return Base64.encodeToString(new ContentInfo(org.bouncycastle.asn1.cms.CMSObjectIdentifiers.envelopedData, data).getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    static EnvelopedData parse(String envelope) {
        return EnvelopedData.getInstance(ContentInfo.getInstance(Base64.decode(envelope, Base64.DEFAULT)).getContent());
    }

    /** The SM2 cipher of the content key (C1 with its 0x04 first). */
    public static byte[] encryptedKey(String envelope) {
        return KeyTransRecipientInfo.getInstance(RecipientInfo.getInstance(parse(envelope).getRecipientInfos().getObjectAt(0)).getInfo())
                .getEncryptedKey().getOctets();
    }

    /** The content of the envelope, opened with its content key; null when the key is wrong. */
    public static byte[] open(String envelope, byte[] key) {
        try {
            EncryptedContentInfo info = parse(envelope).getEncryptedContentInfo();
            String oid = info.getContentEncryptionAlgorithm().getAlgorithm().getId();
            String name = oid.equals("1.2.840.113549.3.7") ? "DESede/CBC/PKCS5Padding" : oid.equals("1.2.840.113549.3.4") ? "ARC4" : "SM4/CBC/PKCS5Padding";
            byte[] iv = info.getContentEncryptionAlgorithm().getParameters() == null ? new byte[0]
                    : DEROctetString.getInstance(info.getContentEncryptionAlgorithm().getParameters()).getOctets();
            return crypt(Cipher.DECRYPT_MODE, name, key, iv, info.getEncryptedContent().getOctets());
        } catch (Exception e) {
            return null;
        }
    }

    /** The SM3 OTP of GM/T 0021: SM3(K || T || Q), the eight words summed, modulo 10^digits. */
    public static String otp(byte[] seed, long time, int period, String challenge, int digits) {
        SM3Digest sm3 = new SM3Digest();
        sm3.update(seed, 0, seed.length);
        byte[] t = java.nio.ByteBuffer.allocate(8).putLong(time / period).array();
        sm3.update(t, 0, 8);
        if (challenge != null) {
            byte[] q = challenge.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            sm3.update(q, 0, q.length);
        }
        byte[] s = new byte[32];
        sm3.doFinal(s, 0);
        long sum = 0;
        for (int i = 0; i < 32; i += 4) sum += java.nio.ByteBuffer.wrap(s, i, 4).getInt() & 0xffffffffL;
        String code = String.valueOf((sum & 0xffffffffL) % (long) Math.pow(10, digits));
        while (code.length() < digits) code = "0" + code;
        return code;
    }
}
