/*
 * Encryption and decryption share one routine that builds a new padded SM4-CBC cipher on each
 * call, so no cipher state carries over between calls. Key and IV must each be 16 bytes, SM4's key
 * and block size.
 */
package cipher;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * SM4-CBC with PKCS#7 padding (the request encryption of API check type 3) and the unsigned
 * big-endian bytes of a BigInteger.
 */
public final class BigIntUtils {

    public static byte[] encrypt(byte[] plain, byte[] key, byte[] iv) {
        return sm4Cbc(true, plain, key, iv);
    }

    public static byte[] decrypt(byte[] cipher, byte[] key, byte[] iv) {
        return sm4Cbc(false, cipher, key, iv);
    }

    private static byte[] sm4Cbc(boolean encrypt, byte[] in, byte[] key, byte[] iv) {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SM4Engine()), new PKCS7Padding());
        cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key), iv));
        // getOutputSize gives an upper bound. For example, encrypting 20 bytes needs 32 bytes, and
        // encrypting 32 bytes needs 48, because a full extra block of padding is added.
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        try {
            int n = cipher.processBytes(in, 0, in.length, out, 0);
            // doFinal adds the padding when encrypting, or checks and strips it when decrypting,
            // and returns how many bytes it wrote.
            n += cipher.doFinal(out, n);
            // The buffer is trimmed because decryption yields fewer bytes than the bound reserved.
            return Arrays.copyOf(out, n);
        } catch (org.bouncycastle.crypto.InvalidCipherTextException e) {
            // A wrong key, IV or corrupted ciphertext fails the padding check and surfaces as an
            // unchecked exception.
            throw new IllegalArgumentException(e);
        }
    }

    /** The magnitude without a sign byte, e.g. 255 gives {0xff}. */
    public static byte[] toUnsignedByteArray(BigInteger value) {
        return BigIntegers.asUnsignedByteArray(value);
    }
}
