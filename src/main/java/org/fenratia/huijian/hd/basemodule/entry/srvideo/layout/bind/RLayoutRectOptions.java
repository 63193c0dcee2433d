/*
 * Holds the per-rect options of a layout as plain ints plus a nickname string, built either with
 * the three-argument constructor or field by field through setters. RLayoutOptions.clone() calls
 * clone() here to copy each entry of its rects list.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind;

import java.io.Serializable;

public class RLayoutRectOptions implements Serializable, Cloneable {
    public RLayoutRectOptions() {
    }

    /**
     * Sets only rectid, termid and videoid; every other field keeps its initializer, so sizeLevel
     * stays -1, nickname stays empty and the remaining ints stay 0.
     */
    public RLayoutRectOptions(int rectid, int termid, int videoid) {
        this.rectid = rectid;
        this.termid = termid;
        this.videoid = videoid;
    }

    private int rectid;
    /**
     * Starts at -1, unlike the other int fields here, which start at 0.
     */
    private int sizeLevel = -1;
    private int rectoption;
    private int recttype;
    private int isR = 0;
    private int contenttype = 0;
    //终端轮询 轮询的时间值
    private int polltime = 0;
    private int termid = 0;
    private int videoid = 0;

    public void setContenttype(int contenttype) {
        this.contenttype = contenttype;
    }

    public int getRectoption() {
        return rectoption;
    }

    public void setRectoption(int rectoption) {
        this.rectoption = rectoption;
    }

    public int getRecttype() {
        return recttype;
    }

    public void setRecttype(int recttype) {
        this.recttype = recttype;
    }

    public int getTermid() {
        return termid;
    }

    public void setTermid(int termid) {
        this.termid = termid;
    }

    public int getVideoid() {
        return videoid;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    public int getIsR() {
        return isR;
    }

    public void setIsR(int isR) {
        this.isR = isR;
    }

    public int getContenttype() {
        return contenttype;
    }


    /**
     * 气泡的名称 def:""
     */
    private String nickname = "";
    private int audio_option = 0;
    private int video_option = 0;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getAudio_option() {
        return audio_option;
    }

    public void setAudio_option(int audio_option) {
        this.audio_option = audio_option;
    }

    public int getVideo_option() {
        return video_option;
    }

    public void setVideo_option(int video_option) {
        this.video_option = video_option;
    }

    public int getPolltime() {
        return polltime;
    }

    public void setPolltime(int polltime) {
        this.polltime = polltime;
    }

    public int getSizeLevel() {
        return sizeLevel;
    }

    public void setSizeLevel(int sizeLevel) {
        this.sizeLevel = sizeLevel;
    }

    public int getRectid() {
        return rectid;
    }

    public void setRectid(int rectid) {
        this.rectid = rectid;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // A shallow field copy is enough because every field is a primitive int or an immutable
        // String, so the clone shares no mutable state with the source.
        return super.clone();
    }


    @Override
    public String toString() {
        // The leading newline puts each rect on its own line when a list of them is printed, e.g.
        // two entries print as [\nRLayoutRectOptions{...}, \nRLayoutRectOptions{...}] inside
        // RLayoutOptions.toString().
        return "\nRLayoutRectOptions{" +
                "rectid=" + rectid +
                ",sizeLevel=" + sizeLevel +
                ", rectoption=" + rectoption +
                ", recttype=" + recttype +
                ", isR=" + isR +
                ", contenttype=" + contenttype +
                ", termid=" + termid +
                ", videoid=" + videoid +
                ", nickname='" + nickname +
                ", audio_option=" + audio_option +
                ", video_option=" + video_option +
                '}';
    }
}
