/*
 * Carries one decoded frame to a renderer: which terminal and video it came from, a flag and
 * format code, the Y, U and V plane buffers, the frame size, a data length and an offset. It is a
 * mutable holder with no logic. The arrays are kept by reference, so a later change to the
 * caller's buffer shows up here too.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo;

public class RenderEntry {
    private int termId;
    private int videoId;
    private int flag;
    private int format;
    /**
     * No check ties the sizes of y, u and v to width, height or length, so consumers should not
     * assume they agree.
     */
    private byte[] y;
    private byte[] u;
    private byte[] v;
    private int width;
    private int height;
    private int length;
    /**
     * offset is set only through setOffset, and the full constructor leaves it at 0.
     */
    private int offset;
    public RenderEntry() {
    }

    public int getFlag() {
        return flag;
    }

    public int getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public int getLength() {
        return length;
    }

    public int getOffset() {
        return offset;
    }

    public int getTermId() {
        return termId;
    }

    public byte[] getU() {
        return u;
    }

    public byte[] getV() {
        return v;
    }

    public int getVideoId() {
        return videoId;
    }

    public int getWidth() {
        return width;
    }

    public byte[] getY() {
        return y;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public void setU(byte[] u) {
        this.u = u;
    }

    public void setV(byte[] v) {
        this.v = v;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setY(byte[] y) {
        this.y = y;
    }

    public RenderEntry(int termId, int videoId, int flag, int format, byte[] y, byte[] u, byte[] v, int width, int height, int length) {
        this.termId = termId;
        this.videoId = videoId;
        this.flag = flag;
        this.format = format;
        this.y = y;
        this.u = u;
        this.v = v;
        this.width = width;
        this.height = height;
        this.length = length;
    }

    /**
     * Prints ids, codes and sizes but not the plane arrays, so a log line stays short whatever the
     * frame size.
     */
    @Override
    public String toString() {
        return "RenderEntry{" +
                "termId=" + termId +
                ", videoId=" + videoId +
                ", flag=" + flag +
                ", format=" + format +
                ", offset=" + offset +
                ", width=" + width +
                ", height=" + height +
                ", length=" + length +
                '}';
    }
}
