package com.sr.hj.rtc.api.contant;

/**
 * 音频设备状态
 */
public enum SRAudioDeviceState {
    Active(0),
    Disabled(1),
    NotPresent(2),
    Unplugged(3);

    private final int value;

    SRAudioDeviceState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
