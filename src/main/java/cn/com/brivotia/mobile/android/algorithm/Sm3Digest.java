/*
 * Hashes a whole byte array with SM3 in one call by feeding every byte to a fresh sm2.Sm3Digest,
 * appending the padding and length field itself, and reading the 32-byte result from the helper's
 * state words.
 */
package cn.com.brivotia.mobile.android.algorithm;

public final class Sm3Digest {

    public static byte[] digest(byte[] input) {
        sm2.Sm3Digest digest = new sm2.Sm3Digest(2);
        for (int i = 0; i < input.length; i++) {
            digest.updateByte(input[i]);
        }
        byte[] hash = new byte[32];
        // byteCount is captured before padding, because the padding bytes below also pass through
        // updateByte.
        final long bitLength = digest.byteCount;

        digest.updateByte((byte) 128);
        // Zeros are added until xOff reaches 56, which leaves room for the 8-byte length field
        // written next, most significant byte first.
        while (digest.xOff != 56) {
            digest.updateByte((byte) 0);
        }

        digest.updateByte((byte) (bitLength >> 56));
        digest.updateByte((byte) (bitLength >> 48));
        digest.updateByte((byte) (bitLength >> 40));
        digest.updateByte((byte) (bitLength >> 32));
        digest.updateByte((byte) (bitLength >> 24));
        digest.updateByte((byte) (bitLength >> 16));
        digest.updateByte((byte) (bitLength >> 8));
        digest.updateByte((byte) bitLength);

        int[] tmpInput = digest.state;

        sm2.Sm3Digest.putIntBigEndianAlt(0, tmpInput[7], hash);
        sm2.Sm3Digest.putIntBigEndianAlt(4, tmpInput[6], hash);
        sm2.Sm3Digest.putIntBigEndianAlt(8, tmpInput[5], hash);
        sm2.Sm3Digest.putIntBigEndianAlt(12, tmpInput[4], hash);
        sm2.Sm3Digest.putIntBigEndianAlt(16, tmpInput[3], hash);
        sm2.Sm3Digest.putIntBigEndianAlt(20, tmpInput[2], hash);
        sm2.Sm3Digest.putIntBigEndianAlt(24, tmpInput[1], hash);
        sm2.Sm3Digest.putIntBigEndianAlt(28, tmpInput[0], hash);
        digest.reset();
        return hash;
    }

}
