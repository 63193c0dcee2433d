/*
 * Media-server switchover states with codes from getValue: Reconnecting 0, Success 1, Failed 2.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 媒体服务器切换状态
 */
public enum SRFailoverState {
    Reconnecting(0),
    Success(1),
    Failed(2);

    private final int value;

    SRFailoverState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
