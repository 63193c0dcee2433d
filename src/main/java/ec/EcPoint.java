/*
 * Wraps a BouncyCastle point after normalizing it, so x and y are its affine coordinates, or null
 * for the point at infinity. multiply returns the scalar multiple, always wrapped as an FpPoint.
 */
package ec;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

/** A point in affine coordinates; x and y are null at infinity. */
public class EcPoint {
    public final ECPoint point;
    public final ECFieldElement x;
    public final ECFieldElement y;

    public EcPoint(ECPoint point) {
        this.point = point.normalize();
        this.x = this.point.isInfinity() ? null : this.point.getAffineXCoord();
        this.y = this.point.isInfinity() ? null : this.point.getAffineYCoord();
    }

    public EcPoint multiply(BigInteger k) {
        return new FpPoint(point.multiply(k));
    }

    public boolean isInfinity() {
        return point.isInfinity();
    }
}
