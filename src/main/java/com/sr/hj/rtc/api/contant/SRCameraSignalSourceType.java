/*
 * Camera input sources, each paired with a fixed int code that getValue returns: SDI is 0, HDMI is
 * 1.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 相机信号源
 */
public enum SRCameraSignalSourceType {
    SR_CAMERA_SIGNALSOURCE_TYPE_SDI(0),
    SR_CAMERA_SIGNALSOURCE_TYPE_HDMI(1);

    private final int value;

    SRCameraSignalSourceType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
