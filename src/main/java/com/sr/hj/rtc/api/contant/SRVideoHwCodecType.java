/*
 * Unlike the int-coded enums beside it, each constant holds a MIME string, the form MediaCodec
 * takes when choosing a codec by type.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 硬编解码器类型，值为MediaCodec的MIME类型
 */
public enum SRVideoHwCodecType {
    H264("video/avc"),
    H265("video/hevc");

    private final String value;

    SRVideoHwCodecType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
