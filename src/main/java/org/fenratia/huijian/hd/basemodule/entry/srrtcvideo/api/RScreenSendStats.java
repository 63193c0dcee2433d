/*
 * Mutable snapshot of the outgoing screen-share stream: codec name, bitrate, frame rate and frame
 * size, set and read through plain accessors with no checks.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

/**
 * Statistics of the shared screen being sent.
 */
public class RScreenSendStats {
    private String codecName;
    /**
     * bitrate is a long, so large values passed to setBitrate are kept without narrowing.
     */
    private long bitrate;
    private int fps;
    /**
     * Width and height are separate ints; a size never set reads as 0 by 0.
     */
    private int width;
    private int height;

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

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
