/*
 * Success reasons from the server: 0 after joining a conference, 1 after reconnecting.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 服务器成功码
 */
public enum SR_OK_CODE_TYPE {
    OK_REASON_JOIN_CONF(0),
    OK_REASON_RECONNECT(1);

    private final int value;

    SR_OK_CODE_TYPE(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
