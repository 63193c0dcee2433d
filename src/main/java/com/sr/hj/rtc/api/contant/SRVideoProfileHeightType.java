/*
 * Gives the frame height in pixels for each resolution tier, using the same constant names as the
 * width type.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 视频分辨率档位对应的高度
 */
public enum SRVideoProfileHeightType {
    /**
     * Heights repeat: Low and HD240P are both 240, and the two 1080 entries are both 1080, so a
     * height alone does not identify one tier.
     */
    Lowest(90),
    HD144P(144),
    Low(240),
    HD216P(216),
    HD240P(240),
    HD270P(270),
    Standard(360),
    HD480P(480),
    HD540P(540),
    HD720P(720),
    HD1080P(1080),
    HD1080HP(1080),
    HD2160P(2160),
    HD4320P(4320);

    private int value;

    SRVideoProfileHeightType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
