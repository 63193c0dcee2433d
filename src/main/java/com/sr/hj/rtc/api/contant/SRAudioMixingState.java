package com.sr.hj.rtc.api.contant;

/**
 * 混音状态
 */
public enum SRAudioMixingState {
    Playing(0),
    Paused(1),
    Stopped(2),
    Failed(3);

    private final int value;

    SRAudioMixingState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
