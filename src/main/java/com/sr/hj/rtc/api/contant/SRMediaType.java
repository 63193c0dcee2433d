/*
 * Three media kinds, each tied to a fixed int code from 0 to 2, read through getValue.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 媒体类型
 */
public enum SRMediaType {
    Audio(0),
    Video(1),
    Share(2);

    private final int value;

    SRMediaType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
