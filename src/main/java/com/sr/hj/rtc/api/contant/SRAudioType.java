package com.sr.hj.rtc.api.contant;

/**
 * 音频采样格式
 */
public enum SRAudioType {
    PCM(0);

    private final int value;

    SRAudioType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
