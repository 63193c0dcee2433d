/*
 * Carries one video frame between stages: the pixels as a byte array or a ByteBuffer, plus width,
 * height, a rotation flag with its angle, and a mirror flag; setters store values as given with no
 * checks.
 */
package com.sr.srpaas.rtcvideo.business.model.entry;

import java.nio.ByteBuffer;

public class BufData {
    boolean isRotation; // 是否旋转
    int rotation; // 角度
    boolean isMirror; // 视频是否镜像
    int height; // 高
    private byte[] data;
    private ByteBuffer dataBuf;
    private int width; // 宽

    public byte[] getData() {
        return this.data;
    }

    public ByteBuffer getDataBuf() {
        return this.dataBuf;
    }

    public int getHeight() {
        return this.height;
    }

    public int getRotation() {
        return this.rotation;
    }

    public int getWidth() {
        return this.width;
    }

    public boolean isMirror() {
        return this.isMirror;
    }

    public boolean isRotation() {
        return this.isRotation;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDataBuf(ByteBuffer byteBuffer) {
        this.dataBuf = byteBuffer;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMirror(boolean isMirror) {
        this.isMirror = isMirror;
    }

    /**
     * Overloaded with setRotation(int): the boolean form sets only the flag and the int form only
     * the angle, so callers must set both separately.
     */
    public void setRotation(boolean isRotation) {
        this.isRotation = isRotation;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
