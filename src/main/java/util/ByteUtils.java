package util;

import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;

/**
 * Byte helpers of the SM2 code.
 */
public class ByteUtils {

    /** The value's magnitude as big-endian bytes, with no sign byte. */
    public static byte[] bigIntegerToBytes(BigInteger value) {
        return BigIntegers.asUnsignedByteArray(value);
    }
}
