/*
 * Rotation modes numbered 0 to 3, where the degrees equal the code times 90; for example,
 * SR_ROTATION_MODE_270 is 3.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 原始视频旋转
 */
public enum SR_VIDEO_RAW_ROTATION_MODE {
    SR_ROTATION_MODE_NONE(0),
    SR_ROTATION_MODE_90(1),
    SR_ROTATION_MODE_180(2),
    SR_ROTATION_MODE_270(3);

    private final int value;

    SR_VIDEO_RAW_ROTATION_MODE(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
