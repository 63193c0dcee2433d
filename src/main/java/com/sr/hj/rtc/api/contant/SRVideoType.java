/*
 * Ten pixel or coded formats, numbered 0 to 9 in declaration order from I420Yuv to YUY2; getValue
 * returns that number.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 视频格式
 */
public enum SRVideoType {
    I420Yuv(0),
    NV12(1),
    NV21(2),
    YV12(3),
    RGB(4),
    ARGB(5),
    H264(6),
    H265(7),
    I420OBJ(8),
    YUY2(9);

    private final int value;

    SRVideoType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
