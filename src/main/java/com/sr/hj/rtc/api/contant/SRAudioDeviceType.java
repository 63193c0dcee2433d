package com.sr.hj.rtc.api.contant;

/**
 * 音频设备类型
 */
public enum SRAudioDeviceType {
    Playout(0),
    Recording(1);

    private final int value;

    SRAudioDeviceType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
