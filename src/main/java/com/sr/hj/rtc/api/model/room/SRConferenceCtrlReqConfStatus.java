package com.sr.hj.rtc.api.model.room;

/**
 *  请求会议状态
 *
 */
public final class SRConferenceCtrlReqConfStatus {
    
    /** 发起者类型  1:主持人  2：预览者 **/
    private int sponsortype = 1;

    /**
     * 发起者类型  1:主持人  2：预览者 
     * 
     * @return 发起者类型  1:主持人  2：预览者 
     */
    public int getSponsortype() {
        // Starts at 1 (host), so a fresh request reads as coming from the host unless changed.
        return sponsortype;
    }

    /**
     * 发起者类型  1:主持人  2：预览者 
     * 
     * @param sponsortype 发起者类型  1:主持人  2：预览者 
     */
    public void setSponsortype(int sponsortype) {
        this.sponsortype = sponsortype;
    }
}
