/*
 * Two constants whose int codes, 0 and 1, are what getValue hands to callers.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 0：yuv数据流，1：原始数据流
 */
public enum SRVideoStreamType {
    VideoStaream_Yuv(0),
    VideoStaream_Original(1);

    private final int value;

    SRVideoStreamType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
