// Stand-in for the closed native library CryptoWrapperNative (not served): a Robolectric shadow of
// its JNI method, handing AES on to javax.crypto (AES/ECB/PKCS5Padding under the key's bytes, the
// cipher text in Base64). A key that is no AES key (not 16, 24 or 32 bytes) is refused.
package org.fenratia.huijian.business.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@Implements(CryptoWrapperNative.class)
public class ShadowCryptoWrapperNative {

    @Implementation
    public static String encryptAES(String key, String plainText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(String.valueOf(plainText).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalArgumentException("AES refused: " + e.getMessage(), e);
        }
    }
}
