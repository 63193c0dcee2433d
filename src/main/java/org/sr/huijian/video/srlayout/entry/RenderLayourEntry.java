/*
 * Bundles one frame with the child view it is drawn into: the terminal id, a single byte array
 * named y with its length, and the frame width and height. The constructor and setY keep the array
 * reference passed in, so the buffer is shared with the caller rather than copied. Every field can
 * be replaced through a setter.
 */
package org.sr.huijian.video.srlayout.entry;

import org.sr.huijian.video.srlayout.SRLayoutBindChildView;

public class RenderLayourEntry {

    private SRLayoutBindChildView childView;
    private int termId;
    private byte[] y;
    private int lenght ; //长度
    private int width ; //宽度
    private int height ; //高度


    public RenderLayourEntry(SRLayoutBindChildView childView, int termId, byte[] y, int lenght, int width, int height) {
        this.childView = childView;
        this.termId = termId;
        this.y = y;
        this.lenght = lenght;
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getLenght() {
        return lenght;
    }

    public int getTermId() {
        return termId;
    }

    public int getWidth() {
        return width;
    }

    public byte[] getY() {
        return y;
    }

    public void setChildView(SRLayoutBindChildView childView) {
        this.childView = childView;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLenght(int lenght) {
        this.lenght = lenght;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setY(byte[] y) {
        this.y = y;
    }
}
