package com.sr.hj.rtc.api.contant;

/**
 * SR error code type
 */
public enum SR_ERROR_CODE_TYPE {
    /**
     * Codes are grouped by range: 50s for the protocol stack, 100s for sync timeouts, 200s for the
     * dual stream, and 6000s for the MC protocol stack. Values of 7000 and up are exit reasons.
     */
    SR_RTC_SUCCESS(0),
    ERR_STACK_CONNECT_ERROR(50),        /** Protocol stack connection exception */
    ERR_STACK_HEARTBEATTIMEOUT(51),        /** Protocol heartbeat timeout*/
    ERR_STACK_RECONNECT_DOREQUESTTERMLIST(52),    /** Reconnect pull conference participants*/
    ERR_RELAY_SERVER_CRASH(53),        /** Forwarding doStop caused by exception*/
    ERR_REQ_TERMLIST_TIMEOUT(101),        /** Synchronizing the conference participants timed out*/
    ERR_STREAM_STATE_TIMEOUT(102),        /** Media stream enable timed out*/
    ERR_RSP_SENDDUAL_VIDEO_BUY(201),    /** The transmitter sends a second stream failed*/
    ERR_RSP_SENDDUAL_VIDEO_BY_PEER(202),/** The receiver receives the second stream notification failed*/
    ERR_INITIALIZATION_MC_PROTOCAL_STATCK_FAILED(6000),
    ERR_MC_PROTOCAL_STATCK(6001),

    ERR_REASON_UNKONOWN(7000),
    /**
     * This marks an exit the user started, not a failure.
     */
    ERR_REASON_BY_USER(8000),        /** User active exit*/
    ERR_NONE(11000);                    /** Operation succeeded*/

    private int value;

    SR_ERROR_CODE_TYPE(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
