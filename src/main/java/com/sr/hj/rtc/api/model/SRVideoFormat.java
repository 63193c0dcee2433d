/*
 * Describes a video frame layout: pixel format code, width, height, rotation, stride, offset,
 * count and a mirror flag. All fields are plain ints or a boolean set through accessors with no
 * checks, so keeping values such as stride and width consistent is left to callers.
 */
package com.sr.hj.rtc.api.model;

import com.sr.hj.rtc.api.contant.SRVideoRotation;
import com.sr.hj.rtc.api.contant.SRVideoType;

/**
 * 视频格式
 * CheckStyle: ignore TypeName check for next 1 line
 */
public final class SRVideoFormat {
    private int type;
    private int width;
    private int height;
    private int rotation;

    /**
     * These four start at 0 or false and are never derived from width or height.
     */
    private int stride;
    private int offset;
    private int count;
    private boolean mirror;

    public SRVideoFormat() {
        // A new format defaults to the I420 YUV type and zero rotation from their enum codes;
        // every other field starts at 0 or false.
        type = SRVideoType.I420Yuv.getValue(); // SRVideoType视频格式
        rotation = SRVideoRotation.Rotation_0.getValue();
    }

    public final int getCount() {
        return this.count;
    }

    public final int getHeight() {
        return this.height;
    }

    public final boolean getMirror() {
        return this.mirror;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final int getRotation() {
        return this.rotation;
    }

    public final int getStride() {
        return this.stride;
    }

    public final int getType() {
        return this.type;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public final void setStride(int stride) {
        this.stride = stride;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setWidth(int width) {
        this.width = width;
    }
}
