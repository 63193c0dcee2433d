/*
 * Mutable integer pixel size, width w and height h, that forms the size half of an RRect; it can
 * be serialized and cloned.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen;

import java.io.Serializable;

/**
 * A size of a screen in pixels.
 */
public class RSize implements Serializable, Cloneable {
    private int w;
    private int h;

    public RSize() {
    }

    public RSize(int w, int h) {
        this.w = w;
        this.h = h;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    /**
     * A plain field copy suffices because w and h are primitives.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
