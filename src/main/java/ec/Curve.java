package ec;

import org.bouncycastle.math.ec.ECCurve;

import java.math.BigInteger;

/** A prime-field curve y^2 = x^3 + ax + b (mod p), over BouncyCastle's arithmetic. */
public class Curve {
    public final ECCurve curve;

    public Curve(BigInteger prime, BigInteger a, BigInteger b) {
        curve = new ECCurve.Fp(prime, a, b, null, null);
    }

    public EcPoint createPoint(BigInteger x, BigInteger y) {
        return new FpPoint(curve.createPoint(x, y));
    }
}
