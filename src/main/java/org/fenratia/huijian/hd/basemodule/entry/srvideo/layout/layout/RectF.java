package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout;

import java.io.Serializable;

/**
 * A rectangle of a layout as parts of the screen: top left corner and size.
 */
public class RectF implements Serializable, Cloneable {
    private RPointF top_left;
    private RSizeF size;

    public RectF() {
    }

    public RectF(RPointF top_left, RSizeF size) {
        this.top_left = top_left;
        this.size = size;
    }

    public RPointF getTop_left() {
        return top_left;
    }

    public void setTop_left(RPointF top_left) {
        this.top_left = top_left;
    }

    public RSizeF getSize() {
        return size;
    }

    public void setSize(RSizeF size) {
        this.size = size;
    }

    /**
     * The corner and size are cloned too.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        RectF rectF = (RectF) super.clone();
        rectF.top_left = top_left == null ? null : (RPointF) top_left.clone();
        rectF.size = size == null ? null : (RSizeF) size.clone();
        return rectF;
    }
}
