package org.fenratia.huijian.business.jni;

/**
 * The crypto library's JNI entry: AES under the given key, the cipher text as text.
 */
public class CryptoWrapperNative {
    static {
        System.loadLibrary("CryptoWrapperNative");
    }

    public static native String encryptAES(String key, String plainText);
}
