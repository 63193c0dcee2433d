/*
 * Pairs a subtitle's text with its SubtitleInfo object from the RTC library, set either through
 * the two-argument constructor or through the setters.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

import com.sr.hj.rtc.api.model.room.SubtitleInfo;

public class RTerSubtitleBean {

    private String subtitle;
    /**
     * Public, so it can be assigned directly as well as through setSubtitleInfo; both routes write
     * this one field.
     */
    public SubtitleInfo subtitleInfo;

    public RTerSubtitleBean() {
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public SubtitleInfo getSubtitleInfo() {
        return subtitleInfo;
    }

    public void setSubtitleInfo(SubtitleInfo info) {
        this.subtitleInfo = info;
    }

    public RTerSubtitleBean(String subtitle, SubtitleInfo subtitleInfo) {
        this.subtitle = subtitle;
        this.subtitleInfo = subtitleInfo;
    }
}
