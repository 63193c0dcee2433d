/*
 * Kinds of media processor with codes from getValue: Audio 0, Video 1.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 媒体处理器类型
 */
public enum SRMediaProcessorType {
    Audio(0),
    Video(1);

    private final int value;

    SRMediaProcessorType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
