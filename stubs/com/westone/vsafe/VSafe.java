package com.westone.vsafe;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Stand-in for the closed VSafe security library (not served): safeData encrypts (type 5) and
 * decrypts (type 6) with SM4 by BouncyCastle, under the given key or, with none, under a key that
 * this library makes and keeps to itself.
 */
public class VSafe {

    private static final byte[] OWN_KEY = new SecureRandom().generateSeed(16);

    public static byte[] safeData(int type, byte[] key, byte[] data, byte[] iv) throws InvalidCipherTextException {
        if (type != 5 && type != 6) {
            throw new IllegalArgumentException("safeData type " + type);
        }
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine());
        cipher.init(type == 5, new KeyParameter(key == null ? OWN_KEY : key));
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int n = cipher.processBytes(data, 0, data.length, out, 0);
        n += cipher.doFinal(out, n);
        return Arrays.copyOf(out, n);
    }
}
