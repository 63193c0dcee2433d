/*
 * Mutable snapshot of one incoming audio stream's statistics, filled field by field through
 * setters and read back unchanged; nothing here computes, checks or resets the numbers.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

/**
 * Statistics of one received audio stream.
 */
public class RAudioRecvStats {
    private int id;
    private String codecName;
    private long bitRate;
    /**
     * loseRate is kept as a float with no range check, so whether it holds a fraction or a
     * percentage is up to whoever sets it.
     */
    private float loseRate;
    private int recCodecChs;
    private int sampleRate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCodecName() {
        return codecName;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    public long getBitRate() {
        return bitRate;
    }

    public void setBitRate(long bitRate) {
        this.bitRate = bitRate;
    }

    public float getLoseRate() {
        return loseRate;
    }

    public void setLoseRate(float loseRate) {
        this.loseRate = loseRate;
    }

    public int getRecCodecChs() {
        return recCodecChs;
    }

    public void setRecCodecChs(int recCodecChs) {
        this.recCodecChs = recCodecChs;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
