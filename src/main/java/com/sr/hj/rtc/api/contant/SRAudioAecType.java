package com.sr.hj.rtc.api.contant;

/**
 * 用户指定的回声消除类型
 */
public enum SRAudioAecType {
    Default(0),
    Off(1),
    Software(2),
    BuiltIn(3);

    private final int value;

    SRAudioAecType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
