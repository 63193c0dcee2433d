/*
 * Mutable integer pixel point that serves as the corner of an RRect; it can be serialized and
 * cloned.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen;

import java.io.Serializable;

/**
 * A point of a screen in pixels.
 */
public class RPoint implements Serializable, Cloneable {
    private int x;
    private int y;

    public RPoint() {
    }

    public RPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Object.clone copies both int fields, so the copy shares nothing with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
