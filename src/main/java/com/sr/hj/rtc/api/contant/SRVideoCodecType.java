/*
 * Codec kinds with int codes: 0 is UNKNOWN, 1 is H264, 2 is AV1X.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 视频编解码类型
 */
public enum SRVideoCodecType {
    UNKNOWN(0),
    H264(1),
    AV1X(2);

    private final int value;

    SRVideoCodecType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
