/*
 * Holds one video device's id, name and camera-on flag; the object can be serialized, copied with
 * clone and printed with all three fields.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

import java.io.Serializable;

/**
 * Description:      设备信息类
 */
public class RDeviceInfo implements Serializable, Cloneable {

    private int videoId;
    private String videoName;
    private boolean isCameraOn;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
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

    @Override
    public String toString() {
        return "RDeviceInfo{" +
                "videoId=" + videoId +
                ", videoName='" + videoName + '\'' +
                ", isCameraOn=" + isCameraOn +
                '}';
    }
}
