/*
 * Stream levels ordered from low to high, with codes 0, 1 and 2 from getValue.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 流类型
 */
public enum SRStreamType {
    StreamType_Low(0),
    StreamType_Mid(1),
    StreamType_High(2);

    private final int value;

    SRStreamType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
