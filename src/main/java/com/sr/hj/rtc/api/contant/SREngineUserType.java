/*
 * User kinds numbered consecutively from 0 (USER_TEMP) to 8 (USER_WEBCHAT_WEBRTC). getValue gives
 * the code, which for every constant equals its position in the declaration order.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 用户类型
 */
public enum SREngineUserType {
    SR_FROMTERM_FENRATIA_USER_TEMP(0),
    SR_FROMTERM_FENRATIA_USER_OFFICIAL(1),
    SR_FROMTERM_FENRATIA_USER_UBOX(2),
    SR_FROMTERM_FENRATIA_USER_STANDARD(3),
    SR_FROMTERM_FENRATIA_USER_MONITOR(4),
    SR_FROMTERM_FENRATIA_USER_NOTTHISDOMAIN(5),
    SR_FROMTERM_FENRATIA_USER_3288(6),
    SR_FROMTERM_FENRATIA_USER_MONITOR_RECORD(7),
    SR_FROMTERM_FENRATIA_USER_WEBCHAT_WEBRTC(8);

    private final int value;

    SREngineUserType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
