/*
 * Gives the frame width in pixels for each resolution tier. Read the constant of the same name
 * here and in the height type to get the frame size; for example, HD720P gives 1280 by 720.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 视频分辨率档位对应的宽度
 */
public enum SRVideoProfileWidthType {
    Lowest(160),
    HD144P(256),
    Low(320),
    HD216P(384),
    HD240P(432),
    HD270P(480),
    Standard(640),
    HD480P(846),
    HD540P(960),
    HD720P(1280),
    /**
     * HD1080P and HD1080HP are both 1920, so width alone cannot tell them apart.
     */
    HD1080P(1920),
    HD1080HP(1920),
    HD2160P(3480),
    HD4320P(7680);

    private int value;

    SRVideoProfileWidthType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
