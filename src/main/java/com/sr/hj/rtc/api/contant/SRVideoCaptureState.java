/*
 * Capture states started, stopped and failed, mapped to int codes 0, 1 and 2.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 采集状态
 */
public enum SRVideoCaptureState {
    Started(0),
    Stopped(1),
    Failed(2);

    private final int value;

    SRVideoCaptureState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
