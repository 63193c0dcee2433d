/*
 * Carries one frame to render as three byte buffers, plus a width, a height and an int type.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

/**
 * Description:  RRenderData 渲染数据类
 */
public class RRenderData {

    /**
     * The setters keep the caller's arrays, not copies, so writing into an array after handing it
     * over changes this frame; no length is checked against width or height.
     */
    private byte[] ybuf;
    private byte[] ubuf;
    private byte[] vbuf;
    private int width;
    private int height;
    private int type;

    public byte[] getYbuf() {
        return ybuf;
    }

    public void setYbuf(byte[] ybuf) {
        this.ybuf = ybuf;
    }

    public byte[] getUbuf() {
        return ubuf;
    }

    public void setUbuf(byte[] ubuf) {
        this.ubuf = ubuf;
    }

    public byte[] getVbuf() {
        return vbuf;
    }

    public void setVbuf(byte[] vbuf) {
        this.vbuf = vbuf;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
