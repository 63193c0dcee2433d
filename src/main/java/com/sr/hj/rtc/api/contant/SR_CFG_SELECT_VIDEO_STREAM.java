/*
 * Stream-selection choices as int codes: 0 switches video off, 1 to 14 pick sizes rising from 90P
 * to 4320P, and 15 and 16 open or close desktop sharing.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 选流类型：0关闭，1-14与SR_SELECT_DUAL_VIDEO_STREAM_SIZE同序，其后为桌面共享开关
 */
public enum SR_CFG_SELECT_VIDEO_STREAM {
    SR_CFG_VIDEO_CLOSE(0),
    SR_CFG_VIDEO_SIZE_90P(1),
    SR_CFG_VIDEO_SIZE_144P(2),
    SR_CFG_VIDEO_SIZE_180P(3),
    SR_CFG_VIDEO_SIZE_216P(4),
    SR_CFG_VIDEO_SIZE_240P(5),
    SR_CFG_VIDEO_SIZE_270P(6),
    SR_CFG_VIDEO_SIZE_360P(7),
    SR_CFG_VIDEO_SIZE_480P(8),
    SR_CFG_VIDEO_SIZE_540P(9),
    SR_CFG_VIDEO_SIZE_720P(10),
    SR_CFG_VIDEO_SIZE_1080P(11),
    SR_CFG_VIDEO_SIZE_1080HP(12),
    SR_CFG_VIDEO_SIZE_2160P(13),
    SR_CFG_VIDEO_SIZE_4320P(14),
    /**
     * Codes 15 and 16 lie past the size range and name no resolution.
     */
    SR_CFG_DESKTOP_OPEN(15),
    SR_CFG_DESKTOP_CLOSE(16);

    private final int value;

    SR_CFG_SELECT_VIDEO_STREAM(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
