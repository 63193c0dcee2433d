package com.sr.hj.rtc.api.model.room;

/**
 * 获取会议点名状态信息
 *
 */
public final class SRConferenceReqConfRollCallInfoStatus {
    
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
        // Only 1 and 2 are listed; not checked, and 0 when unset.
        this.sponsortype = sponsortype;
    }
}
