/*
 * Network connection types and their int codes from getValue: 0 means none, then wired, VPN, ADSL
 * and Wi-Fi take 1 to 4, and the 2G, 3G and 4G kinds take 5 to 10.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 网络类型
 */
public enum SREngineNetworkType {
    SR_NETWORK_TYPE_NONE(0),
    SR_NETWORK_TYPE_WIRE(1),
    SR_NETWORK_TYPE_VPN(2),
    SR_NETWORK_TYPE_ADSL(3),
    SR_NETWORK_TYPE_WIFI(4),
    SR_NETWORK_TYPE_2G(5),
    SR_NETWORK_TYPE_3G_TD(6),
    SR_NETWORK_TYPE_3G_WCDMA(7),
    SR_NETWORK_TYPE_3G_CDMA2000(8),
    SR_NETWORK_TYPE_4G_TDD(9),
    SR_NETWORK_TYPE_4G_FDD(10);

    private final int value;

    SREngineNetworkType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
