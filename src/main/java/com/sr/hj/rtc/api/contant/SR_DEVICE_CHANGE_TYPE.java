/*
 * How a device changed, coded 0 for added, 1 for removed and 2 for updated.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 设备变化类型
 */
public enum SR_DEVICE_CHANGE_TYPE {
    SR_DEVICE_ADD(0),
    SR_DEVICE_REMOVE(1),
    SR_DEVICE_UPDATE(2);

    private final int value;

    SR_DEVICE_CHANGE_TYPE(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
