/*
 * Holds the curve constants that KeyDerivation and PointDecoder read: the prime, the coefficients,
 * the Curve built from them, a base point and an order, each parsed from hex once when the
 * interface initializes.
 */
package sm2;

import ec.Curve;
import ec.FpPoint;

import java.math.BigInteger;

public interface Sm2Params {

    // p
    public final BigInteger prime = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF", 16);
    public final BigInteger curveA = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFC", 16);
    public final BigInteger curveB = new BigInteger("28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93", 16);
    /**
     * Must follow prime, curveA and curveB, since these fields initialize in textual order.
     */
    public final Curve curve = new Curve(prime, curveA, curveB);

    public final FpPoint generator = (FpPoint) curve.createPoint(
        new BigInteger("32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7", 16),
        new BigInteger("BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0", 16)
    );

    public final BigInteger order = new BigInteger(
            "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123", 16);
}
