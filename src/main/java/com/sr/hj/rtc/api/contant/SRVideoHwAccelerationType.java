/*
 * Both's code 3 equals EncodeOnly's 1 ORed with DecodeOnly's 2, so the codes can be tested bit by
 * bit.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 视频硬件加速：编码1、解码2，两者为3
 */
public enum SRVideoHwAccelerationType {
    None(0),
    EncodeOnly(1),
    DecodeOnly(2),
    Both(3);

    private final int value;

    SRVideoHwAccelerationType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
