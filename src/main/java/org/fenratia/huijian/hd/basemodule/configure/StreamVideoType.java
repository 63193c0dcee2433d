package org.fenratia.huijian.hd.basemodule.configure;

/**
 * How a selected stream arrives: decoded YUV frames or the H.264 stream (the engine's
 * SR_CFG_VIDEO_RAWDATA_STREAM_MODE values).
 */
public enum StreamVideoType {
    kSRYUVStream(0),
    kSRH264Stream(1);

    private final int value;

    StreamVideoType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
