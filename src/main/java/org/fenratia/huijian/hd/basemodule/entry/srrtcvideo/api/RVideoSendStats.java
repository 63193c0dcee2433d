/*
 * Carries a snapshot of outgoing video statistics: one codec name plus bitrate, frame rate, width
 * and height for each of three tiers, marked high, middle and low. It is a plain mutable bean with
 * no logic, and every value is stored and returned exactly as set, with no range checks and no
 * links between tiers. Fields not yet set read as 0, and the codec name reads as null.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RVideoSendStats {

    private String codecName;
    // high videos
    private long hBitrate;
    private int hFps;
    private int hWidth;
    private int hHeight;
    // middle videos
    private long mBitrate;
    private int mFps;
    private int mWidth;
    private int mHeight;
    // low videos
    private long lBitrate;
    private int lFps;
    private int lWidth;
    private int lHeight;


    public String getCodecName() {
        return codecName;
    }

    /**
     * Accessor names keep the lowercase tier letter, so hBitrate is read by gethBitrate and
     * written by sethBitrate.
     */
    public long gethBitrate() {
        return hBitrate;
    }

    public int gethFps() {
        return hFps;
    }

    public int gethHeight() {
        return hHeight;
    }

    public int gethWidth() {
        return hWidth;
    }

    public long getlBitrate() {
        return lBitrate;
    }

    public int getlFps() {
        return lFps;
    }

    public int getlHeight() {
        return lHeight;
    }

    public int getlWidth() {
        return lWidth;
    }

    public long getmBitrate() {
        return mBitrate;
    }

    public int getmFps() {
        return mFps;
    }

    public int getmHeight() {
        return mHeight;
    }

    public int getmWidth() {
        return mWidth;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    public void sethBitrate(long hBitrate) {
        this.hBitrate = hBitrate;
    }

    public void sethFps(int hFps) {
        this.hFps = hFps;
    }

    public void sethHeight(int hHeight) {
        this.hHeight = hHeight;
    }

    public void sethWidth(int hWidth) {
        this.hWidth = hWidth;
    }

    public void setlBitrate(long lBitrate) {
        this.lBitrate = lBitrate;
    }

    public void setlFps(int lFps) {
        this.lFps = lFps;
    }

    public void setlHeight(int lHeight) {
        this.lHeight = lHeight;
    }

    public void setlWidth(int lWidth) {
        this.lWidth = lWidth;
    }

    public void setmBitrate(long mBitrate) {
        this.mBitrate = mBitrate;
    }

    public void setmFps(int mFps) {
        this.mFps = mFps;
    }

    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public void setmWidth(int mWidth) {
        this.mWidth = mWidth;
    }
}
