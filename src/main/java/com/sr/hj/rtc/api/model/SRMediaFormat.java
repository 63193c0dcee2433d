/*
 * Describes one media item: a media type code, a timestamp, and an audio and a video format
 * object. Both format fields start null and are set independently; nothing ties the type code to
 * which format is present.
 */
package com.sr.hj.rtc.api.model;

import com.sr.hj.rtc.api.contant.SRMediaType;

/**
 * 媒体格式
 * CheckStyle: ignore TypeName check for next 1 line
 */
public final class SRMediaFormat {
    private int mediaType;                  //SrMediaType音视频类型

    private long timestamp;                 //时间戳

    private SRAudioFormat audioFmt;         //音频格式

    private SRVideoFormat videoFmt;         //视频格式

    public SRMediaFormat() {
        // New instances default to the audio type code from SRMediaType until setMediaType
        // overrides it.
        mediaType = SRMediaType.Audio.getValue();
    }

    public final SRAudioFormat getAudioFmt() {
        return this.audioFmt;
    }

    public final int getMediaType() {
        return this.mediaType;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final SRVideoFormat getVideoFmt() {
        return this.videoFmt;
    }

    public final void setAudioFmt(SRAudioFormat audioFmt) {
        this.audioFmt = audioFmt;
    }

    public final void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setVideoFmt(SRVideoFormat videoFmt) {
        this.videoFmt = videoFmt;
    }
}
