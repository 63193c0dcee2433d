/*
 * Describes one cell of an RLayout: its rectid, a bound rect id, a size level and two geometry
 * objects, a RectF and an RRect. rectid, bindRectId and sizeLevel all start at -1, and the
 * four-argument constructor leaves sizeLevel at that default.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout;

import java.io.Serializable;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen.RRect;

public class RLayoutRect implements Serializable, Cloneable {
    //格子的id
    private int rectid = -1;
    private RectF rectF;
    private RRect rect;
    //绑定的格子id
    private int bindRectId = -1;
    // 扩大等级
    private int sizeLevel = -1;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // After super.clone(), each geometry object gets its own clone() call, so the copy does
        // not share the RectF or RRect instance with the source; null stays null.
        RLayoutRect rLayoutRect = (RLayoutRect) super.clone();
        if (rLayoutRect != null) {
            rLayoutRect.rectF = rectF == null ? null : (RectF) rectF.clone();
            rLayoutRect.rect = rect == null ? null : (RRect) rect.clone();
        }
        return rLayoutRect;
    }

    public int getBindRectId() {
        return bindRectId;
    }

    public RRect getRect() {
        return rect;
    }

    public RectF getRectF() {
        return rectF;
    }

    public int getRectid() {
        return rectid;
    }

    public int getSizeLevel() {
        return sizeLevel;
    }

    public void setBindRectId(int bindRectId) {
        this.bindRectId = bindRectId;
    }

    public void setRect(RRect rect) {
        this.rect = rect;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

    public void setRectid(int rectid) {
        this.rectid = rectid;
    }

    public void setSizeLevel(int sizeLevel) {
        this.sizeLevel = sizeLevel;
    }

    public RLayoutRect() {
    }

    /**
     * Stores rectF and rect as given without copying them, so the caller's objects stay shared
     * until clone() is used.
     */
    public RLayoutRect(int rectid, RectF rectF, RRect rect, int bindRectId) {
        this.rectid = rectid;
        this.rectF = rectF;
        this.rect = rect;
        this.bindRectId = bindRectId;
    }

    @Override
    public String toString() {
        return "RLayoutRect{" +
                "rectid=" + rectid +
                ", rectF=" + rectF +
                ", rect=" + rect +
                ", bindRectId=" + bindRectId +
                ", sizeLevel=" + sizeLevel +
                '}';
    }
}
