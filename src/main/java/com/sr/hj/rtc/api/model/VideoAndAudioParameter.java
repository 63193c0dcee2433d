/*
 * Bundles Android capture and encode settings: capture width, height and frame rate; a high encode
 * layer's width, height, frame rate and max, min and start bitrates; and a profile code. The class
 * stores these ints through paired getters and setters and does no validation. Ordering among the
 * three bitrates, and any relation between encode and capture sizes, is up to the caller.
 */
package com.sr.hj.rtc.api.model;

/**
 * android音视频参数
 * CheckStyle: ignore TypeName check for next 1 line
 */
public final class VideoAndAudioParameter {
    /**
     * Field names start with a capital letter while setter parameters are lower-case, so each
     * setter assigns across the case difference; for example, setCollectFps writes CollectFps.
     */
    private int CollectWidth;
    private int CollectHeight;
    private int CollectFps;
    private int EncodeHighWidth;
    private int EncodeHighHeight;
    private int EncodeHighFps;
    /**
     * These three bitrates belong to the same high layer. Each is set independently and defaults
     * to 0, so an unset value reads as 0 rather than as absent.
     */
    private int EncodeHighMaxBitrate;
    private int EncodeHighMinBitrate;
    private int EncodeHighStartBitrate;
    /**
     * Profile code, stored as given; no enum is tied to it here.
     */
    private int profile;

    public final int getCollectFps() {
        return this.CollectFps;
    }

    public final int getCollectHeight() {
        return this.CollectHeight;
    }

    public final int getCollectWidth() {
        return this.CollectWidth;
    }

    public final int getEncodeHighFps() {
        return this.EncodeHighFps;
    }

    public final int getEncodeHighHeight() {
        return this.EncodeHighHeight;
    }

    public final int getEncodeHighMaxBitrate() {
        return this.EncodeHighMaxBitrate;
    }

    public final int getEncodeHighMinBitrate() {
        return this.EncodeHighMinBitrate;
    }

    public final int getEncodeHighStartBitrate() {
        return this.EncodeHighStartBitrate;
    }

    public final int getEncodeHighWidth() {
        return this.EncodeHighWidth;
    }

    public final int getProfile() {
        return this.profile;
    }

    public final void setCollectFps(int collectFps) {
        this.CollectFps = collectFps;
    }

    public final void setCollectHeight(int collectHeight) {
        this.CollectHeight = collectHeight;
    }

    public final void setCollectWidth(int collectWidth) {
        this.CollectWidth = collectWidth;
    }

    public final void setEncodeHighFps(int encodeHighFps) {
        this.EncodeHighFps = encodeHighFps;
    }

    public final void setEncodeHighHeight(int encodeHighHeight) {
        this.EncodeHighHeight = encodeHighHeight;
    }

    public final void setEncodeHighMaxBitrate(int encodeHighMaxBitrate) {
        this.EncodeHighMaxBitrate = encodeHighMaxBitrate;
    }

    public final void setEncodeHighMinBitrate(int encodeHighMinBitrate) {
        this.EncodeHighMinBitrate = encodeHighMinBitrate;
    }

    public final void setEncodeHighStartBitrate(int encodeHighStartBitrate) {
        this.EncodeHighStartBitrate = encodeHighStartBitrate;
    }

    public final void setEncodeHighWidth(int encodeHighWidth) {
        this.EncodeHighWidth = encodeHighWidth;
    }

    public final void setProfile(int profile) {
        this.profile = profile;
    }
}
