// Part of the stand-ins for the zero-trust controller and gateway (the vendor's servers, not to
// be had): the SDK's packet form as SpaPacketBuilder and SpaResult speak it. A packet is records
// of a 3-digit type, a 3-digit byte length and the value; UDP packets lead with six random digits
// and are AES/CBC (zero-padded, SpaResult's fixed IV) under the SDK's key, then Base64.
package vpnstandin;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

final class Spa {
    static final String KEY = "1234567890abcdef";
    static final byte[] IV = {103, 106, 52, 51, 54, 55, 105, 48, 41, 35, 108, 50, 51, 100, 56, 118};
    static final SecureRandom RANDOM = new SecureRandom();
    private static final char[] PASS = "standin".toCharArray();

    /** The records of a packet; a type that comes again is appended, as SpaResult does. */
    static Map<String, String> parse(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int i = 0;
        while (i < bytes.length) {
            String key = new String(bytes, i, 3, StandardCharsets.UTF_8);
            int length = Integer.parseInt(new String(bytes, i + 3, 3, StandardCharsets.UTF_8));
            if (i + 6 + length > bytes.length) {
                throw new IllegalArgumentException("record past the end");
            }
            map.merge(key, new String(bytes, i + 6, length, StandardCharsets.UTF_8), String::concat);
            i += 6 + length;
        }
        return map;
    }

    /** An HTTPS body: records, some led by six random digits. */
    static Map<String, String> parsePlain(String text) {
        try {
            return parse(text);
        } catch (RuntimeException e) {
            return parse(text.substring(6));
        }
    }

    /** Records of the map, values longer than a record holds split over several. */
    static String records(Map<String, String> map) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue();
            do {
                int end = Math.min(value.length(), 999);
                while (value.substring(0, end).getBytes(StandardCharsets.UTF_8).length > 999) {
                    end--;
                }
                String part = value.substring(0, end);
                out.append(entry.getKey()).append(String.format("%03d", part.getBytes(StandardCharsets.UTF_8).length)).append(part);
                value = value.substring(end);
            } while (!value.isEmpty());
        }
        return out.toString();
    }

    static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String digits(int count) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            out.append(RANDOM.nextInt(10));
        }
        return out.toString();
    }

    static String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(IV));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64.trim())), StandardCharsets.UTF_8).replace("\0", "");
    }

    static String encrypt(String text) throws Exception {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] padded = new byte[(data.length + 15) / 16 * 16];
        System.arraycopy(data, 0, padded, 0, data.length);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(IV));
        return Base64.getEncoder().encodeToString(cipher.doFinal(padded));
    }

    /** TLS for a server on 127.0.0.1 with a certificate made now and signed by itself. */
    static SSLContext selfSignedTls(String name) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair pair = generator.generateKeyPair();
        X500Name subject = new X500Name("CN=" + name);
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(subject,
                BigInteger.valueOf(System.currentTimeMillis()), new Date(System.currentTimeMillis() - 60000),
                new Date(System.currentTimeMillis() + 86400000L), subject, pair.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withECDSA").build(pair.getPrivate())));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry(name, pair.getPrivate(), PASS, new X509Certificate[]{certificate});
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASS);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
