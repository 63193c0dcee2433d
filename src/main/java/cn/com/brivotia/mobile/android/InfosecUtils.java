/*
 * Declares static native methods, kept by name with @Keep, for ECC encryption and decryption, key
 * derivation and seeded key pair generation.
 */
package cn.com.brivotia.mobile.android;

import androidx.annotation.Keep;

public class InfosecUtils {

    @Keep
    public static native byte[] ECCDecryptNative(String prikey, byte[] cipher);

    @Keep
    public static native byte[] ECCEncryptNative(String pubkey, byte[] plain);

    @Keep
    public static native byte[] deriveKeyFromPlainNative(byte[] plain, int length);

    @Keep
    public static native String[] genECCKeypairNative(byte[] seed);
}
