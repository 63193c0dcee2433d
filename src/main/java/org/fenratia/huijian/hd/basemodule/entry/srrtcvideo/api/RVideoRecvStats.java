/*
 * Groups an id, frame rate, height, width, loss rate, codec name and bit rate, set one at a time
 * through setters after the empty constructor. It has the same fields and accessors as
 * RScreenRecvStats; until set, the numbers read 0 and codecName reads null.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RVideoRecvStats {
    private int id;
    private int fps;
    private int height;
    private int width;
    /**
     * Stored as a float, unlike the int fields; the setter applies no range check.
     */
    private float loseRate;
    private String codecName;
    /**
     * The bit rate is a long, while id, frame rate and size are ints.
     */
    private long bitRate;
    public RVideoRecvStats() {
    }

    public long getBitRate() {
        return bitRate;
    }

    public String getCodecName() {
        return codecName;
    }

    public int getFps() {
        return fps;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public float getLoseRate() {
        return loseRate;
    }

    public int getWidth() {
        return width;
    }

    public void setBitRate(long bitRate) {
        this.bitRate = bitRate;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoseRate(float loseRate) {
        this.loseRate = loseRate;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
