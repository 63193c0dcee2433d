/*
 * Describes a request to view a remote stream: whose media, which stream type, which current view
 * to replace, the media channel and a delay setting. It is a plain mutable holder.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo;

public class SelectVideo {
    private int userId;//对方的媒体标识
    private int videoType;//是什么流视频/辅流视频,1是常规,2是辅流
    /**
     * Starts at 0 like the other fields, so the -1 case holds only if a caller sets it.
     */
    private int replaceterid;//换对方的媒体标识，如果新的返回-1
    private int cameraVideoId = 0;//默认的主流视频,媒体通道id，默认为主流
    private int delayType;//延时

    public int getCameraVideoId() {
        return cameraVideoId;
    }

    public int getDelayType() {
        return delayType;
    }

    public int getReplaceterid() {
        return replaceterid;
    }

    public int getUserId() {
        return userId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setCameraVideoId(int cameraVideoId) {
        this.cameraVideoId = cameraVideoId;
    }

    public void setDelayType(int delayType) {
        this.delayType = delayType;
    }

    public void setReplaceterid(int replaceterid) {
        this.replaceterid = replaceterid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
