package com.sr.hj.rtc.api.contant;

/**
 * 视频分辨率档位
 */
public enum SRVideoProfileType {
    /**
     * Values 1-14 follow this order. The width and height enums use the same constant names, so
     * all three must stay aligned.
     */
    Lowest(1),//超低分辨率：160*90
    HD144P(2),//144p：256*144
    Low(3),//低分辨率：320*240
    HD216P(4),//216p：384*216
    HD240P(5),//240p：432*240
    HD270P(6),//270p：480*270
    Standard(7),//360p:640*360
    HD480P(8),//480p:846*480
    HD540P(9),//540p:960*540
    HD720P(10),//720p:1280*720
    HD1080P(11),//1080p:1920*1080
    HD1080HP(12),//1080P:1920*1080
    HD2160P(13),//2160P:3480*2160
    HD4320P(14);//4320P:7680*4320

    private int value;

    SRVideoProfileType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
