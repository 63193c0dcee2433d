/*
 * Device kinds coded 1 to 3; no constant has code 0, so 0 matches none of them.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 设备类型
 */
public enum SR_DEVICETYPE {
    SR_DEVICE_CAMERA(1),
    SR_DEVICE_VIDEO(2),
    SR_DEVICE_VIRTUAL_CAMERA(3);

    private final int value;

    SR_DEVICETYPE(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
