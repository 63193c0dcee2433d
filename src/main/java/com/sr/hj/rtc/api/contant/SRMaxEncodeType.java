/*
 * Channel resolution caps whose codes rise with size: 360P 0, 540P 1, 720P 2, 1080P 3.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 频道最大分辨率
 */
public enum SRMaxEncodeType {
    Encode360P(0),
    Encode540P(1),
    Encode720P(2),
    Encode1080P(3);

    private final int value;

    SRMaxEncodeType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
