/*
 * Why a participant left, as int codes: 0 quit, 1 dropped, 2 expelled.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 参会人离开原因
 */
public enum SRUserLeaveReason {
    Quit(0),
    Dropped(1),
    Expelled(2);

    private final int value;

    SRUserLeaveReason(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
