/*
 * Network operators and their int codes from getValue, where 0 means none and CMCC, CUCC and CTCC
 * take 1 to 3.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 网络运营商
 */
public enum SREngineNetworkOperator {
    SR_NETWORK_OPERATOR_TYPE_NONE(0),
    SR_NETWORK_OPERATOR_TYPE_CMCC(1),
    SR_NETWORK_OPERATOR_TYPE_CUCC(2),
    SR_NETWORK_OPERATOR_TYPE_CTCC(3);

    private final int value;

    SREngineNetworkOperator(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
