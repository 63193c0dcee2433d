/*
 * Holds send-side audio statistics: sample rate, codec name and bitrate. With no declared
 * constructor, a new instance starts with 0, null and 0L.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RAudioSendStats {

    private int sampleRate;
    private String codecName;
    /**
     * A long, unlike the int sample rate.
     */
    private long bitrate;

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public String getCodecName() {
        return codecName;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    public long getBitrate() {
        return bitrate;
    }

    public void setBitrate(long bitrate) {
        this.bitrate = bitrate;
    }
}
