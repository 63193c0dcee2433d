package sm2;

import ec.FpPoint;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.SecureRandom;

public abstract class KeyDerivation {
    public static final FpPoint domain = Sm2Params.generator;
    public static final BigInteger order = Sm2Params.order;

    // Static RNG.
    public static final SecureRandom random;
    static {
        SecureRandom rand;
        try {
            // Any failure to obtain this algorithm falls back to the platform's default
            // SecureRandom.
            rand = SecureRandom.getInstance("SHA1PRNG");
        } catch (Exception e) {
            rand = new SecureRandom();
        }
        random = rand;
    }

    /**
     * Return a key derived from a shared secret.
     *
     * @param keySize The number of bytes in the derived key.
     * @param sharedSecret The shared secret.
     */
    public static byte[] deriveKey(final int keySize, byte [] sharedSecret) {
        // A keySize of zero or less yields null rather than an empty array.
        if (keySize < 1) {
            return null;
        }

        // Get a hasher (Sm3Digest resets itself after each doFinal).
        Sm3Digest sm3 = new Sm3Digest(0);
        // For example, keySize 40 gives one full block (counter 1) and 8 tail bytes taken from the
        // block for counter 2.
        int n_full_blocks = keySize / 32;
        int n_final_bytes = keySize % 32;
        // Allocate keySize bytes for the key.
        byte [] key = new byte [keySize];
        // Hash each full 32 byte block.
        for (int f_block_n = 0; f_block_n < n_full_blocks; f_block_n += 1) {
            try {
                // The counter starts at 1 and is written as 4 big-endian bytes, ByteBuffer's
                // default order.
                byte [] counterAsBytes = ByteBuffer.allocate(4).putInt(f_block_n + 1).array();
                sm3.updateBytes(sharedSecret);
                sm3.updateBytes(counterAsBytes);
                // doFinal resets the digest, so each block starts from a fresh state.
                sm3.doFinal(f_block_n * 32, key);
            } catch (Exception ex) {
                // The cause is not attached to the rethrown exception.
                throw new RuntimeException("internal error");
            }
        }
        if (n_final_bytes != 0) {
            // Put the remaining bytes in this temp buffer.
            byte [] final_buf = new byte [32];
            byte [] counterAsBytes = ByteBuffer.allocate(4).putInt(n_full_blocks + 1).array();
            sm3.updateBytes(sharedSecret);
            sm3.updateBytes(counterAsBytes);
            sm3.doFinal(0, final_buf);
            // Then copy those last few bytes into the key.
            System.arraycopy(final_buf, 0, key, n_full_blocks * 32, n_final_bytes);
        }
        return key;
    }

}
