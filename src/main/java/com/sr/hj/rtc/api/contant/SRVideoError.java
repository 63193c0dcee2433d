/*
 * Video stream error codes, where 0 means none and 1 and 2 name capture and encode failures.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 视频流错误
 */
public enum SRVideoError {
    None(0),
    CaptureFailed(1),
    EncodeFailed(2);

    private final int value;

    SRVideoError(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
