/*
 * Device performance tiers whose int codes from getValue rise with performance: Low 0, Medium 1,
 * High 2.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 设备性能评级
 */
public enum SRDeviceRating {
    Low(0),
    Medium(1),
    High(2);

    private final int value;

    SRDeviceRating(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
