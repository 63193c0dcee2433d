// Stand-in for the certificate store inside the closed native libraries sm9 and InfosecMSSL (not
// served). Keys and certificates live in the app's files dir, one folder an alias: the signing
// certificate (Base64 DER) and the private key, or for a collaborative certificate the device's
// share of it, encrypted with SM4 under a key derived from the PIN, so a wrong PIN opens nothing;
// six wrong PINs in a row and the store reports no tries left. A paired certificate adds the
// encryption certificate and its key, sealed the same way. The crypto is BouncyCastle's.
package cn.com.brivotia.mobile.android.jni;

import android.util.Base64;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import cipher.BigIntUtils;
import cn.com.brivotia.mobile.android.algorithm.Sm3Digest;

public final class CertStore {
    public static final BouncyCastleProvider BC = new BouncyCastleProvider();
    /** Key pairs made for a P10, waiting for their certificate: public key (Base64) to key and PIN. */
    private static final Map<String, Object[]> pending = new HashMap<>();

    public static final int TRIES = 6;

    static File dir(String alias) {
        return dir("infosec_store", alias);
    }

    static File dir(String root, String alias) {
        return new File(cn.com.brivotia.mobile.android.IMSSdk.mContext.getFilesDir(), root + "/" + alias.replace('/', '_'));
    }

    /** 10000 when open is true, else the tries left after this wrong PIN (0 when none are). */
    static int countTry(File dir, boolean open) {
        File file = new File(dir, "tries");
        String left = read(file);
        int tries = open ? TRIES : Math.max(0, (left == null ? TRIES : Integer.parseInt(left)) - 1);
        write(file, String.valueOf(tries));
        return open ? 10000 : tries;
    }

    /** The device's share of a collaborative key, or null for a wrong PIN. */
    public static BigInteger share(File dir, String pin) {
        String sealed = read(new File(dir, "share"));
        if (sealed == null || pin == null) {
            return null;
        }
        try {
            BigInteger d = new BigInteger(1, pinCrypt(false, Base64.decode(sealed, Base64.NO_WRAP), pin));
            return Base64.encodeToString(SmCrypto.encode(SmCrypto.shareKey(d)), Base64.NO_WRAP).equals(read(new File(dir, "share.pub"))) ? d : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean writeShare(File dir, BigInteger d, String pin) {
        return write(new File(dir, "share"), Base64.encodeToString(pinCrypt(true, SmCrypto.bytes32(d), pin), Base64.NO_WRAP))
                && write(new File(dir, "share.pub"), Base64.encodeToString(SmCrypto.encode(SmCrypto.shareKey(d)), Base64.NO_WRAP));
    }

    /** The private scalar that pin opens: the whole key, or the collaborative share. */
    public static BigInteger secret(String alias, String pin) {
        PrivateKey key = key(alias, pin);
        return key != null ? ((java.security.interfaces.ECPrivateKey) key).getS() : share(dir(alias), pin);
    }

    static String read(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (Exception e) {
            return null;
        }
    }

    static boolean write(File file, String text) {
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static byte[] pinCrypt(boolean encrypt, byte[] data, String pin) {
        byte[] k = Sm3Digest.digest(("infosec-pin:" + pin).getBytes(StandardCharsets.UTF_8));
        return encrypt ? BigIntUtils.encrypt(data, Arrays.copyOf(k, 16), Arrays.copyOfRange(k, 16, 32))
                : BigIntUtils.decrypt(data, Arrays.copyOf(k, 16), Arrays.copyOfRange(k, 16, 32));
    }

    public static KeyPair newSm2KeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        return generator.generateKeyPair();
    }

    /** A PKCS#10 request (Base64 DER) for dn, signed SM3withSM2 by a new key kept until import. */
    public static String createP10(String dn, String pin) {
        try {
            KeyPair pair = newSm2KeyPair();
            byte[] p10 = new JcaPKCS10CertificationRequestBuilder(new X500Name(toX500(dn)), pair.getPublic())
                    .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(pair.getPrivate())).getEncoded();
            synchronized (pending) {
                pending.put(Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP), new Object[]{pair, pin});
            }
            return Base64.encodeToString(p10, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** "O=Org,CN=alice@d1" as is; a bare name becomes CN=name. */
    static String toX500(String dn) {
        return dn.contains("=") ? dn : "CN=" + dn;
    }

    /** Stores the certificate (Base64 DER, or PEM) under alias with the pending key it was issued for. */
    public static boolean importCert(String alias, String certificate) {
        try {
            String b64 = certificate.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            X509CertificateHolder holder = new X509CertificateHolder(Base64.decode(b64, Base64.DEFAULT));
            String publicKey = Base64.encodeToString(holder.getSubjectPublicKeyInfo().getEncoded(), Base64.NO_WRAP);
            Object[] entry;
            synchronized (pending) {
                entry = pending.remove(publicKey);
            }
            if (entry == null) {
                return false;
            }
            KeyPair pair = (KeyPair) entry[0];
            return write(new File(dir(alias), "cert"), b64)
                    && write(new File(dir(alias), "key"), Base64.encodeToString(pinCrypt(true, pair.getPrivate().getEncoded(), (String) entry[1]), Base64.NO_WRAP));
        } catch (Exception e) {
            return false;
        }
    }

    /** The private key of the key pair that waits for this certificate; it stays waiting. */
    static PrivateKey pendingKey(String certificate) {
        try {
            Object[] entry;
            synchronized (pending) {
                entry = pending.get(Base64.encodeToString(holder(certificate).getSubjectPublicKeyInfo().getEncoded(), Base64.NO_WRAP));
            }
            return entry == null ? null : ((KeyPair) entry[0]).getPrivate();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores the encryption certificate of a paired certificate with its private key, which comes
     * SM4-CBC encrypted under the temporary key tek (key || IV); the key is kept under the PIN.
     */
    public static boolean importEncCert(String alias, String pin, String encCert, String encPrivateKey, byte[] tek) {
        try {
            BigInteger d = new BigInteger(1, BigIntUtils.decrypt(Base64.decode(encPrivateKey, Base64.DEFAULT), Arrays.copyOf(tek, 16), Arrays.copyOfRange(tek, 16, 32)));
            return SmCrypto.G.multiply(d).equals(SmCrypto.point(holder(encCert)))
                    && write(new File(dir(alias), "enccert"), encCert) && write(new File(dir(alias), "enckey"), Base64.encodeToString(pinCrypt(true, SmCrypto.bytes32(d), pin), Base64.NO_WRAP));
        } catch (Exception e) {
            return false;
        }
    }

    public static String encCert(String alias) {
        return alias == null ? null : read(new File(dir(alias), "enccert"));
    }

    /** The encryption key's private scalar that pin opens, or null. */
    public static BigInteger encKey(String alias, String pin) {
        String sealed = read(new File(dir(alias), "enckey"));
        if (sealed == null || pin == null) {
            return null;
        }
        try {
            BigInteger d = new BigInteger(1, pinCrypt(false, Base64.decode(sealed, Base64.NO_WRAP), pin));
            return SmCrypto.G.multiply(d).equals(SmCrypto.point(holder(encCert(alias)))) ? d : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String cert(String alias) {
        return alias == null ? null : read(new File(dir(alias), "cert"));
    }

    /** The private key that pin opens, or null for a wrong PIN or no certificate. */
    public static PrivateKey key(String alias, String pin) {
        String sealed = read(new File(dir(alias), "key"));
        if (sealed == null || pin == null) {
            return null;
        }
        try {
            byte[] der = pinCrypt(false, Base64.decode(sealed, Base64.NO_WRAP), pin);
            PrivateKey key = KeyFactory.getInstance("EC", BC).generatePrivate(new PKCS8EncodedKeySpec(der));
            Signature check = Signature.getInstance("SM3withSM2", BC);
            check.initSign(key);
            check.update(new byte[]{1});
            byte[] sig = check.sign();
            check.initVerify(publicKey(cert(alias)));
            check.update(new byte[]{1});
            return check.verify(sig) ? key : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean changePin(String alias, String oldPin, String newPin) {
        BigInteger encKey = encKey(alias, oldPin);
        if (encKey != null && !write(new File(dir(alias), "enckey"), Base64.encodeToString(pinCrypt(true, SmCrypto.bytes32(encKey), newPin), Base64.NO_WRAP))) {
            return false;
        }
        PrivateKey key = key(alias, oldPin);
        if (key == null) {
            BigInteger share = share(dir(alias), oldPin);
            return share != null && writeShare(dir(alias), share, newPin);
        }
        return write(new File(dir(alias), "key"), Base64.encodeToString(pinCrypt(true, key.getEncoded(), newPin), Base64.NO_WRAP));
    }

    public static boolean delete(String alias) {
        File dir = dir(alias);
        File[] files = dir.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            file.delete();
        }
        return dir.delete();
    }

    public static X509CertificateHolder holder(String certificate) throws Exception {
        return new X509CertificateHolder(Base64.decode(certificate, Base64.DEFAULT));
    }

    public static PublicKey publicKey(String certificate) throws Exception {
        return new org.bouncycastle.cert.jcajce.JcaX509CertificateConverter().setProvider(BC).getCertificate(holder(certificate)).getPublicKey();
    }

    public static String sign(String alias, String pin, byte[] data) {
        PrivateKey key = key(alias, pin);
        if (key == null) {
            return null;
        }
        try {
            Signature signature = Signature.getInstance("SM3withSM2", BC);
            signature.initSign(key);
            signature.update(data);
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean verify(String certificate, byte[] data, byte[] sig) {
        try {
            Signature signature = Signature.getInstance("SM3withSM2", BC);
            signature.initVerify(publicKey(certificate));
            signature.update(data);
            return signature.verify(sig);
        } catch (Exception e) {
            return false;
        }
    }

    public static String[] aliases() {
        String[] names = new File(cn.com.brivotia.mobile.android.IMSSdk.mContext.getFilesDir(), "infosec_store").list((dir, name) -> new File(dir, name + "/cert").exists());
        return names == null ? new String[0] : names;
    }
}
