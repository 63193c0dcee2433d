package sm2;

/**
 * sm3算法 SM3 generates a 256 bit digest.
 *
 */
public final class Sm3Digest {
    public final int mode;
    /**
     * Indices 7 down to 0 hold words A through H.
     */
    public final int[] state; // chaining value, state[7] holds the first word
    public final byte[] xBuf;
    public int xOff;
    /**
     * Grows by 8 per byte, so a long holds the bit count.
     */
    public long byteCount; // message length in bits

    /**
     * Constructor that initializes the SM3 algorithm.
     *
     * @param mode The digest mode; every mode computes the same digest.
     */
    public Sm3Digest(int mode) {
        this.mode = mode;
        this.state = new int[8];
        this.xBuf = new byte[64];
        reset();
    }

    /**
     * Pad the message, process the last block and write the result.
     * @param outOff The offset in the output buffer.
     * @param out The output buffer.
     */
    public void doFinal(int outOff, byte[] out) {
        // The message length in bits, written big-endian after the padding.
        long bitLength = byteCount;

        // Add a 0x80 byte after the message
        updateByte((byte) 128);

        // pad 0 bits until we get the correct number of 64 byte blocks
        while (xOff != 56) {
            // If 0x80 landed at offset 56 or later, reaching 64 compresses the block, and padding
            // continues to 56 in a new block. For example, a 60-byte message takes two blocks.
            updateByte((byte) 0);
        }

        // write out the bytes of the bit length
        updateByte((byte) (bitLength >> 56));
        // bitLength was read before padding because each updateByte in this method also adds 8 to
        // byteCount.
        updateByte((byte) (bitLength >> 48));
        updateByte((byte) (bitLength >> 40));
        updateByte((byte) (bitLength >> 32));
        updateByte((byte) (bitLength >> 24));
        updateByte((byte) (bitLength >> 16));
        updateByte((byte) (bitLength >> 8));
        // This eighth byte brings xOff to 64, which runs the final compression before state is
        // read.
        updateByte((byte) bitLength);

        // Convert the state to bytes
        putIntBigEndian(outOff, state[7], out);
        // Writes 32 bytes at out[outOff..outOff+31], state[7] first. Too short a buffer throws
        // ArrayIndexOutOfBoundsException.
        putIntBigEndian(outOff + 4, state[6], out);
        putIntBigEndian(outOff + 8, state[5], out);
        putIntBigEndian(outOff + 12, state[4], out);
        putIntBigEndian(outOff + 16, state[3], out);
        putIntBigEndian(outOff + 20, state[2], out);
        putIntBigEndian(outOff + 24, state[1], out);
        putIntBigEndian(outOff + 28, state[0], out);

        // Initialize our context again so the digest can be reused
        reset();
    }

    /**
     * Reset the working state to the initial state.
     */
    public final void reset() {
        // These initial values are specified by the
        // algorithm's computational rules
        state[7] = 0x7380166f;
        state[6] = 0x4914b2b9;
        state[5] = 0x172442d7;
        state[4] = 0xda8a0600;
        state[3] = 0xa96f30bc;
        state[2] = 0x163138aa;
        state[1] = 0xe38dee4d;
        state[0] = 0xb0fb0e4e;
        // Initialize the message buffer to zero.
        for (int i = 0; i < xBuf.length; i++) {
            xBuf[i] = 0;
        }
        // Initialize byte counts and which byte pointer.
        xOff = 0;
        byteCount = 0L;
    }

    /**
     * Add a single byte to the digest.
     *
     */
    public final void updateByte(byte in) {
        // xOff is always below 64 on entry because it returns to 0 after each full block.
        xBuf[xOff++] = in;
        byteCount += 8;
        switch (xOff) {
            case 64: {
                int[] w = new int[68]; // message expanded into words.
                int[] wstar = new int[64]; // W' words
                int a, b, c, d, e, f, g, h; // local copy of state
                int ss1, ss2, tt1, tt2; // temporary

                // Convert qualifying bytes to big-endian left to right
                // order.
                for (int i = 0; i < 16; i++) {
                    w[i] = (xBuf[i * 4] & 0xFF) << 24;
                    w[i] |= (xBuf[i * 4 + 1] & 0xFF) << 16;
                    w[i] |= (xBuf[i * 4 + 2] & 0xFF) << 8;
                    w[i] |= (xBuf[i * 4 + 3] & 0xFF);
                }
                // Expand values to more words.
                for (int i = 16; i < 68; i++) {
                    // Needs 68 words because the W' step reads up to w[67].
                    w[i] = P1(w[i - 16] ^ w[i - 9] ^ rotateLeft(w[i - 3], 15)) ^ rotateLeft(w[i - 13], 7)
                            ^ w[i - 6];
                }
                // Compute the W' words.
                for (int i = 0; i < 64; i++) {
                    wstar[i] = w[i] ^ w[i + 4];
                }

                // Initialize local word copy from state.
                a = state[7];
                b = state[6];
                c = state[5];
                d = state[4];
                e = state[3];
                f = state[2];
                g = state[1];
                h = state[0];

                // Perform the digest permutation.
                for (int i = 0; i < 64; i++) {
                    // For rounds 32 to 63, rotating by i acts as rotating by i mod 32, since Java
                    // masks shift counts to five bits.
                    ss1 = rotateLeft((rotateLeft(a, 12) + e + rotateLeft(Tconstant(i), i)), 7);
                    ss2 = ss1 ^ rotateLeft(a, 12);
                    // int addition wraps mod 2^32, the word arithmetic this round function uses.
                    tt1 = (i < 16) ? FFconstant1(a, b, c) + d + ss2 + wstar[i] :
                                     FFconstant2(a, b, c) + d + ss2 + wstar[i];
                    tt2 = (i < 16) ? GGconstant1(e, f, g) + h + ss1 + w[i] :
                                     GGconstant2(e, f, g) + h + ss1 + w[i];
                    d = c;
                    c = rotateLeft(b, 9);
                    b = a;
                    a = tt1;
                    h = g;
                    g = rotateLeft(f, 19);
                    f = e;
                    e = P0(tt2);
                }

                // Add intermediate results into state.
                state[7] = a ^ state[7];
                state[6] = b ^ state[6];
                state[5] = c ^ state[5];
                state[4] = d ^ state[4];
                state[3] = e ^ state[3];
                state[2] = f ^ state[2];
                state[1] = g ^ state[1];
                state[0] = h ^ state[0];

                // start over
                xOff = 0;
                break;
            }
            default:
                return;
        }
    }

    private int Tconstant(int idx) {
        // Rounds 0 to 15 use the first constant, and rounds 16 to 63 use the second.
        if (idx < 16) {
            return 0x79cc4519;
        }
        return 0x7a879d8a;
    }

    private int FFconstant1(int X, int Y, int Z) {
        return (X ^ Y ^ Z);
    }

    private int FFconstant2(int X, int Y, int Z) {
        return ((X & Y) | (X & Z) | (Y & Z));
    }

    private int GGconstant1(int X, int Y, int Z) {
        return (X ^ Y ^ Z);
    }

    private int GGconstant2(int X, int Y, int Z) {
        return ((X & Y) | ((~X) & Z));
    }

    private int P0(int x) {
        return (x ^ rotateLeft(x, 9) ^ rotateLeft(x, 17));
    }

    private int P1(int x) {
        return (x ^ rotateLeft(x, 15) ^ rotateLeft(x, 23));
    }

    public static void putIntBigEndian(int off, int n, byte buf[]) {
        buf[off] = (byte) (n >> 24);
        buf[1 + off] = (byte) (n >> 16);
        buf[2 + off] = (byte) (n >> 8);
        buf[3 + off] = (byte) n;
    }

    public static void putIntBigEndianAlt(int off, int n, byte buf[]) {
        buf[off] = (byte) (n >> 24);
        buf[1 + off] = (byte) (n >> 16);
        buf[2 + off] = (byte) (n >> 8);
        buf[3 + off] = (byte) n;
    }

    public static void putInt(int off, int n, byte buf[]) {
        buf[off] = (byte) (n >> 24);
        buf[1 + off] = (byte) (n >> 16);
        buf[2 + off] = (byte) (n >> 8);
        buf[3 + off] = (byte) n;
    }

    public static int rotateLeft(final int x, final int n) {
       // (-n) works because shift distances use only their low five bits: -n acts as 32 - n for n
       // in 1..31, and n = 0 returns x.
       return ((x << n) | (x >>> (-n)));
    }

    public static int rotl(final int x, final int n) {
       return ((x << n) | (x >>> (-n)));
    }

    public static int circularShiftLeft(final int x, final int n) {
       return ((x << n) | (x >>> (-n)));
    }

    /**
     * Add the given bytes to the digest.
     *
     * @param bytes The bytes.
     */
    public void updateBytes(byte [] bytes) {
        // A null array throws NullPointerException.
        for (int n_byte = 0; n_byte < bytes.length ; n_byte += 1) {
            updateByte(bytes[n_byte]);
        }
    }
}
