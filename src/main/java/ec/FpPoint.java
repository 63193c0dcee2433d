package ec;

import org.bouncycastle.math.ec.ECPoint;

/** A point of a prime-field curve. */
public class FpPoint extends EcPoint {
    public FpPoint(ECPoint point) {
        super(point);
    }
}
