/*
 * Mutable pixel rectangle made of an RPoint corner and an RSize; either part may be null, as the
 * no-argument constructor leaves both.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen;

import java.io.Serializable;

/**
 * A rectangle of a screen in pixels.
 */
public class RRect implements Serializable, Cloneable {
    private RPoint rPoint;
    private RSize size;

    public RRect() {
    }

    public RRect(RPoint rPoint, RSize size) {
        this.rPoint = rPoint;
        this.size = size;
    }

    public RPoint getrPoint() {
        return rPoint;
    }

    public void setrPoint(RPoint rPoint) {
        this.rPoint = rPoint;
    }

    public RSize getSize() {
        return size;
    }

    public void setSize(RSize size) {
        this.size = size;
    }

    /**
     * The point and size are cloned too.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone alone would share the corner and size objects, so moving the copy's point
        // would move the original's too; cloning each part, keeping null as null, gives an
        // independent copy.
        RRect rect = (RRect) super.clone();
        rect.rPoint = rPoint == null ? null : (RPoint) rPoint.clone();
        rect.size = size == null ? null : (RSize) size.clone();
        return rect;
    }
}
