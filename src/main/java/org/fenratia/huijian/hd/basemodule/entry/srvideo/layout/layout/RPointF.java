/*
 * Mutable float point used as the corner of a layout rectangle; it can be serialized and cloned.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout;

import java.io.Serializable;

/**
 * A point of a layout as parts of the screen.
 */
public class RPointF implements Serializable, Cloneable {
    private float x;
    private float y;

    public RPointF() {
    }

    public RPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * Object.clone copies both fields, and since they are primitive floats the copy shares nothing
     * with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
