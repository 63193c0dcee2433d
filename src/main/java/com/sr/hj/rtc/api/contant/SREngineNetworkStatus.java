/*
 * Network quality levels whose codes rise with quality: none 0, bad 1, normal 2, good 3, each read
 * through getValue.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 网络状态
 */
public enum SREngineNetworkStatus {
    SR_NETWORK_STATUS_NONE(0),
    SR_NETWORK_STATUS_BAD(1),
    SR_NETWORK_STATUS_NORMAL(2),
    SR_NETWORK_STATUS_GOOD(3);

    private final int value;

    SREngineNetworkStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
