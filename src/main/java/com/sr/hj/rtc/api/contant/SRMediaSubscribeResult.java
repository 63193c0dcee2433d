/*
 * Subscription outcomes with codes from getValue: Success 0, Failed 1, NotExist 2; unlike
 * SRFailoverState, Success here is 0.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 订阅结果
 */
public enum SRMediaSubscribeResult {
    Success(0),
    Failed(1),
    NotExist(2);

    private final int value;

    SRMediaSubscribeResult(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
