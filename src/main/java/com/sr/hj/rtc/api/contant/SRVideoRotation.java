/*
 * The codes are the degrees themselves (0, 90, 180, 270), unlike SR_VIDEO_RAW_ROTATION_MODE, which
 * numbers them 0 to 3.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 视频旋转角度
 */
public enum SRVideoRotation {
    Rotation_0(0),
    Rotation_90(90),
    Rotation_180(180),
    Rotation_270(270);

    private final int value;

    SRVideoRotation(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
