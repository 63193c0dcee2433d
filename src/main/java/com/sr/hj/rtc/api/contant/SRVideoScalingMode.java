/*
 * Two scaling modes, Fit coded 0 and Fill coded 1, read through getValue.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 缩放模式
 */
public enum SRVideoScalingMode {
    Fit(0),
    Fill(1);

    private final int value;

    SRVideoScalingMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
