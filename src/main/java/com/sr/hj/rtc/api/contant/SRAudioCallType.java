package com.sr.hj.rtc.api.contant;

/**
 * 参会人的音频通话类型
 */
public enum SRAudioCallType {
    VOIP(0),
    PSTN(1);

    private final int value;

    SRAudioCallType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
