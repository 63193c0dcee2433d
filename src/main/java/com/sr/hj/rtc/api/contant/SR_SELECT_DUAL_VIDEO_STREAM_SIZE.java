package com.sr.hj.rtc.api.contant;

/**
 * Select dual video stream size
 */
public enum SR_SELECT_DUAL_VIDEO_STREAM_SIZE {
    /**
     * Values 1-14 follow the order of SRVideoProfileType, except for 3. Here 3 is 180p, while
     * there it is Low (320x240). 0 carries no size.
     */
    SR_CFG_DUAL_VIDEO_SIZE_NONE(0),    //!< none
    SR_CFG_DUAL_VIDEO_SIZE_90P(1),    //!< 90p
    SR_CFG_DUAL_VIDEO_SIZE_144P(2),   //!< 144p
    SR_CFG_DUAL_VIDEO_SIZE_180P(3),   //!< 180p
    SR_CFG_DUAL_VIDEO_SIZE_216P(4),   //!< 216p
    SR_CFG_DUAL_VIDEO_SIZE_240P(5),   //!< 240p
    SR_CFG_DUAL_VIDEO_SIZE_270P(6),   //!< 270p
    SR_CFG_DUAL_VIDEO_SIZE_360P(7),   //!< 360p
    SR_CFG_DUAL_VIDEO_SIZE_480P(8),   //!< 480p
    SR_CFG_DUAL_VIDEO_SIZE_540P(9),   //!< 540p
    SR_CFG_DUAL_VIDEO_SIZE_720P(10),   //!< 720p
    SR_CFG_DUAL_VIDEO_SIZE_1080P(11),  //!< 1080p
    SR_CFG_DUAL_VIDEO_SIZE_1080HP(12),  //!< 1080hp
    SR_CFG_DUAL_VIDEO_SIZE_2160P(13),  //!< 2160p
    SR_CFG_DUAL_VIDEO_SIZE_4320P(14);  //!< 4320p

    private int value;

    SR_SELECT_DUAL_VIDEO_STREAM_SIZE(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

}
