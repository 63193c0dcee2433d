/*
 * Holds a subscription request for one user's video stream: user id, stream id, stream type and
 * profile type, with plain accessors.
 */
package com.sr.hj.rtc.api.model;

import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.contant.SRVideoStreamType;

/**
 * 订阅视频信息
 * CheckStyle: ignore TypeName check for next 1 line
 */
public final class subVideoParam {
    private long userId;             //用户ID
    private int streamId;             //码流ID
    /**
     * Stream type defaults to the YUV stream code and profile type to the standard code. Setting
     * only the user and stream ids leaves these two at those defaults.
     */
    private int streamType = SRVideoStreamType.VideoStaream_Yuv.getValue();        //视频流类型
    private int profileType = SRVideoProfileType.Standard.getValue();

    public final int getProfileType() {
        return this.profileType;
    }

    public final int getStreamId() {
        return this.streamId;
    }

    public final int getStreamType() {
        return this.streamType;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final void setProfileType(int profileType) {
        this.profileType = profileType;
    }

    public final void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public final void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Delegates to Object.toString, so the output is the class name and hash code, not the
        // field values.
        return super.toString();
    }
}
