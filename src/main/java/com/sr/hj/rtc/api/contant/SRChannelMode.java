/*
 * Call modes with int codes from getValue: Mode_1v1 is 0, Mode_Meeting 1, Mode_Seminar 2.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 通话模式
 */
public enum SRChannelMode {
    Mode_1v1(0),
    Mode_Meeting(1),
    Mode_Seminar(2);

    private final int value;

    SRChannelMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
