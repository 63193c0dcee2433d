/*
 * Product kinds mapped to int codes 0 to 2; getValue returns the code of each constant.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 产品类型
 */
public enum SRProductType {
    SR_PRODUCT_MOBILE(0),
    SR_PRODUCT_3A(1),
    SR_PRODUCT_3C(2);

    private final int value;

    SRProductType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
