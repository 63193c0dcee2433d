/*
 * Holds a 2D transform as scale, skew and translation values plus matrix data, and clone copies
 * these fields one by one.
 */
package transform;

import graphics.MatrixData;

public final class Transform implements Cloneable {
    public MatrixData matrixData;
    public float scaleX;
    public float scaleY;
    public float skewX;
    public float skewY;
    public float translateX;
    public float translateY;

    @Override
    public final Transform clone() {
        try {
            // The clone shares the same matrix data object, so only the float fields are
            // independent.
            return (Transform) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
