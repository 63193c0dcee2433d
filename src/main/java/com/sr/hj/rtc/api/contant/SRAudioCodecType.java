package com.sr.hj.rtc.api.contant;

/**
 * 音频编解码类型
 */
public enum SRAudioCodecType {
    UNKNOWN(0),
    G711(1),
    G722(2),
    ILBC(3),
    ISAC(4),
    OPUS(5);

    private final int value;

    SRAudioCodecType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
