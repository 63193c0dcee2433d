package com.sr.hj.rtc.api.contant;

/**
 * 音频播放设备
 */
public enum AudioDevice {
    None(0),
    Speakerphone(1),
    Earpiece(2),
    WiredHeadset(3),
    Bluetooth(4);

    private final int value;

    AudioDevice(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
