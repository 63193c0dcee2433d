/*
 * Holds a single constant, kSRVideoStream, whose code is 0.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 推送的视频流
 */
public enum VideoStreamType {
    kSRVideoStream(0);

    private final int value;

    VideoStreamType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
