package sm2;

import ec.Curve;
import ec.EcPoint;
import util.ByteUtils;

import java.math.BigInteger;

public abstract class PointDecoder {

    public static final BigInteger prime = Sm2Params.prime;
    public static final BigInteger curveA = Sm2Params.curveA;
    public static final BigInteger curveB = Sm2Params.curveB;
    public static final Curve curve = Sm2Params.curve;

    /**
     * Decodes a point
     * 
     * Decodes the input to derive the point on the elliptic curve.
     * 
     * The input can be one of the following forms: 04 || x || y (65 bytes),
     * x || y (64 bytes), or a prefix byte || x (33 bytes) whose prefix
     * chooses between the two y coordinates. Returns null for any other
     * input or when no point can be derived.
     */
    public static EcPoint decodePoint(final byte [] encodedPoint) {
        EcPoint point = null;
        byte [] x_bytes = new byte [32];
        byte [] y_bytes = new byte [32];
        BigInteger x, y;
        // A null encodedPoint throws here. Only the length selects the form; the content is
        // checked afterwards.
        final int encodedLength = encodedPoint.length;

        switch( encodedLength ) {
        case 65: // Uncompressed coord
            // Make sure the leading byte is 04.
            if( encodedPoint[0] != 04 ) {
                return null;
            }
            System.arraycopy( encodedPoint, 1, x_bytes, 0, 32 );
            System.arraycopy( encodedPoint, 33, y_bytes, 0, 32 );
            x = new BigInteger(1, x_bytes);
            y = new BigInteger(1, y_bytes);
            // Unsigned 32-byte values can still be p or larger, so the range check in isOnCurve is
            // what rejects them.
            if (!isOnCurve(x, y)) {
                return null;
            }
            point = curve.createPoint(x, y);
            break;
        // This form has no prefix byte, so there is no leading-byte check.
        case 64: // Uncompressed coord, no prepend
            System.arraycopy( encodedPoint, 0, x_bytes, 0, 32 );
            System.arraycopy( encodedPoint, 32, y_bytes, 0, 32 );
            x = new BigInteger( 1, x_bytes );
            y = new BigInteger( 1, y_bytes );
            if (!isOnCurve(x, y)) {
                return null;
            }
            point = curve.createPoint(x, y);
            break;
        case 33: // Compressed coord
            // Solve the elliptic curve equation for y coord.
            System.arraycopy( encodedPoint, 1, x_bytes, 0, 32 );
            // the x coordinate as a BigInteger
            x = new BigInteger( 1, x_bytes );
            // The saved first byte chooses which of the two y coords is used.
            int prefix = encodedPoint[0];
            // alpha = x^3 + a*x + b (mod p)
            BigInteger alpha = x.modPow(new BigInteger("3"), prime).add(curveA.multiply(x)).add(curveB).mod(prime);
            // prime ends in hex F, so p mod 8 is 7 and the 6/7 branch is taken. With p = 8q + 7,
            // the exponent 2q + 2 equals (p + 1) / 4.
            BigInteger[] qr = prime.divideAndRemainder(new BigInteger("8"));
            BigInteger quotient = qr[0];
            int pMod8 = qr[1].intValue();
            // Square root of alpha, depending on p mod 8.
            if (pMod8 == 5) {
                int check = alpha.modPow(quotient.add(quotient).add(BigInteger.ONE), prime).intValue();
                if (check == -1) {
                    BigInteger twoAlpha = alpha.add(alpha);
                    y = twoAlpha.multiply(twoAlpha.add(twoAlpha).modPow(quotient, prime));
                } else if (check == 1) {
                    y = alpha.modPow(quotient.add(BigInteger.ONE), prime);
                } else {
                    y = null;
                }
            } else if (pMod8 == 6 || pMod8 == 7) {
                y = alpha.modPow(quotient.add(quotient).add(BigInteger.valueOf(2)), prime);
                // Not a square: no point for this x.
                if (y.multiply(y).mod(prime).compareTo(alpha) != 0) {
                    y = null;
                }
            } else {
                y = null;
            }
            if (y != null) {
                // Compare the parity bit of y with the prefix minus 2; use p - y when they differ.
                byte [] y_out = ByteUtils.bigIntegerToBytes(y);
                int last_byte = y_out[y_out.length - 1] & 0xff;
                // With prefix 2, y is kept only when it is even. With prefix 3, y is kept
                // only when it is odd. Otherwise y is flipped.
                if ((last_byte & 1) != prefix - 2) {
                    // p - y is the other square root of alpha.
                    y = prime.add(y.negate());
                }
            }
            if (y != null) {
                point = curve.createPoint(x, y);
            }
            break;
        default:
            // Invalid length
            return null;
        }
        return point;
    }

    /**
     * Checks that 0 <= x, y < p and y^2 = x^3 + a*x + b (mod p).
     */
    private static boolean isOnCurve(final BigInteger x, final BigInteger y) {
        // Reject coordinates outside [0, p) before the equation, because reduced values would
        // otherwise match.
        if (x.signum() < 0 || x.compareTo(prime) >= 0 || y.signum() < 0 || y.compareTo(prime) >= 0) {
            return false;
        }
        BigInteger lhs = y.multiply(y).mod(prime);
        BigInteger rhs = x.multiply(x).multiply(x).add(curveA.multiply(x)).add(curveB).mod(prime);
        return lhs.equals(rhs);
    }
}
