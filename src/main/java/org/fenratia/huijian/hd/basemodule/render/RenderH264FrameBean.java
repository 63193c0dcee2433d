/*
 * Holds one encoded frame waiting in the render list: the terminal and source ids used for binding
 * checks, the byte array with the offset and length that bound the payload, the frame size and a
 * format code. The constructor and setters store the array reference itself, so later writes by
 * the caller to that array are seen by the queued frame.
 */
package org.fenratia.huijian.hd.basemodule.render;

public class RenderH264FrameBean {
    private int id;
    private int srcid;
    private byte[] buf;
    private int offset;
    private int width;
    private int height;
    private int length;
    private int format;

    /**
     * Arguments are stored unchecked; an offset and length outside buf only fail when the bytes
     * are copied into a decoder input buffer.
     */
    public  RenderH264FrameBean(int id, int srcid, byte[] buf, int offset, int width, int height, int length, int format){
        super();
        this.id = id;
        this.srcid = srcid;
        this.buf = buf;
        this.offset = offset;
        this.width = width;
        this.height = height;
        this.length = length;
        this.format = format;
    }

    public byte[] getBuf() {
        return buf;
    }

    public int getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public int getLength() {
        return length;
    }

    public int getOffset() {
        return offset;
    }

    public int getSrcid() {
        return srcid;
    }

    public int getWidth() {
        return width;
    }

    public void setBuf(byte[] buf) {
        this.buf = buf;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSrcid(int srcid) {
        this.srcid = srcid;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
