package com.sr.hj.rtc.api.model;

/**
 * 音视频数据内存指针（y、u、v）
 * CheckStyle: ignore TypeName check for next 1 line
 */
public final class RCustomData {
    /**
     * Holds a single boxed Byte, null until set.
     */
    private Byte data;

    public final Byte getData() {
        return this.data;
    }

    public final void setData(Byte data) {
        this.data = data;
    }
}
