package com.sr.hj.rtc.api.contant;

/**
 * 选流延时标记
 */
public enum Delayflag {
    Delayflag_0(0),
    Delayflag_1(1);

    private final int value;

    Delayflag(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
