package com.sr.hj.rtc.api.model.room;

/**
 *  会议关闭字幕功能
 *
 */
public final class SRConferenceCtrlStopSubtitle {
    
    /** 发起者类型  1:主持人  2：预览者 **/
    private int sponsortype;

    /**
     * 发起者类型  1:主持人  2：预览者
     * 
     * @return 发起者类型  1:主持人  2：预览者
     */
    public int getSponsortype() {
        return sponsortype;
    }

    /**
     * 发起者类型  1:主持人  2：预览者 
     * 
     * @param sponsortype 发起者类型  1:主持人  2：预览者
     */
    public void setSponsortype(int sponsortype) {
        // Only 1 and 2 are listed; the setter checks neither, and 0 is the default.
        this.sponsortype = sponsortype;
    }
}
