/*
 * Links a user id to a video profile type and a list of video ids. All three are plain fields with
 * accessors and no checks.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class RUserVideoInfo {

    private int userid;
    private RConstants.eRVideoProfileType videoType;
    /**
     * Null until set. The setter keeps the caller's list and the getter returns that same
     * reference, so edits made through either one are shared.
     */
    private List<Integer> videoid;

    public RUserVideoInfo() {
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public RConstants.eRVideoProfileType getVideoType() {
        return videoType;
    }

    public void setVideoType(RConstants.eRVideoProfileType videoType) {
        this.videoType = videoType;
    }

    public List<Integer> getVideoid() {
        return videoid;
    }

    public void setVideoid(List<Integer> videoid) {
        this.videoid = videoid;
    }
}
