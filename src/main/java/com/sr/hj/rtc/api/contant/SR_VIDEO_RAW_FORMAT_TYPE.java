/*
 * Raw stream formats with H.264 coded 0 and H.265 coded 1, unlike SRVideoType, where H264 is 6.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 原始码流格式
 */
public enum SR_VIDEO_RAW_FORMAT_TYPE {
    SR_FORMAT_RAW_TYPE_264(0),
    SR_FORMAT_RAW_TYPE_265(1);

    private final int value;

    SR_VIDEO_RAW_FORMAT_TYPE(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
