/*
 * Holds a float width w and height h, both 0 by default, with a shallow clone() that copies it
 * fully because both fields are primitives.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout;

import java.io.Serializable;

public class RSizeF implements Serializable, Cloneable {
    private float w = 0;
    private float h = 0;

    public RSizeF() {
    }

    /**
     * Stores the values as given; negative sizes are not rejected.
     */
    public RSizeF(float w, float h) {
        this.w = w;
        this.h = h;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public float getH() {
        return h;
    }

    public float getW() {
        return w;
    }

    public void setH(float h) {
        this.h = h;
    }

    public void setW(float w) {
        this.w = w;
    }

    @Override
    public String toString() {
        return "RSizeF{" +
                "w=" + w +
                ", h=" + h +
                '}';
    }
}
