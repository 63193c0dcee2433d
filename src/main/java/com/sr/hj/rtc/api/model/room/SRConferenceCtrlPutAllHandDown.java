package com.sr.hj.rtc.api.model.room;

/**
 *  全体放手
 *
 */
public final class SRConferenceCtrlPutAllHandDown {
    
    /** 发起者类型：1 主持人 2：预览者  3：组管理员  **/
    private int sponsortype;

    /**
     * 发起者类型：1 主持人 2：预览者  3：组管理员 
     * 
     * @return 发起者类型：1 主持人 2：预览者  3：组管理员 
     */
    public int getSponsortype() {
        return sponsortype;
    }

    /**
     * 发起者类型：1 主持人 2：预览者  3：组管理员 
     * 
     * @param sponsortype 发起者类型：1 主持人 2：预览者  3：组管理员 
     */
    public void setSponsortype(int sponsortype) {
        // Unchecked; the default 0 matches none of the listed types.
        this.sponsortype = sponsortype;
    }
}
