/*
 * Describes one video source: id, name, camera state and frame size. It can be built empty or from
 * the first three values, and anything not given is set through the setters.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

public class RVideoInfo {


    private int videoId;
    private String videoName;
    private boolean isCameraOn;
    private int width;
    private int height;

    public RVideoInfo() {
    }

    /**
     * Sets only id, name and camera state, so width and height stay 0 until their setters run.
     */
    public RVideoInfo(int videoId, String videoName, boolean isCameraOn) {
        this.videoId = videoId;
        this.videoName = videoName;
        this.isCameraOn = isCameraOn;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public boolean isCameraOn() {
        return isCameraOn;
    }

    public void setCameraOn(boolean cameraOn) {
        isCameraOn = cameraOn;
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
