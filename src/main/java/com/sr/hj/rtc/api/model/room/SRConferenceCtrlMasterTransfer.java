package com.sr.hj.rtc.api.model.room;

/**
 * 切换主持人
 *
 */
public final class SRConferenceCtrlMasterTransfer {
    
    /** 被切换为主持人的终端id **/
    private int new_stermid;
    
    /** 发起者类型  1:主持人 2：预览者  **/
    private int sponsortype;

    /**
     * 被切换为主持人的终端id 
     * 
     * @return 被切换为主持人的终端id 
     */
    public int getNew_stermid() {
        return new_stermid;
    }

    /**
     * 发起者类型  1:主持人 2：预览者 
     * 
     * @return 发起者类型  1:主持人 2：预览者 
     */
    public int getSponsortype() {
        return sponsortype;
    }

    /**
     * 被切换为主持人的终端id 
     * 
     * @param new_stermid 被切换为主持人的终端id 
     */
    public void setNew_stermid(int new_stermid) {
        // new_stermid is 0 when not set.
        this.new_stermid = new_stermid;
    }

    /**
     * 发起者类型  1:主持人 2：预览者 
     * 
     * @param sponsortype 发起者类型  1:主持人 2：预览者 
     */
    public void setSponsortype(int sponsortype) {
        // Only 1 and 2 are listed for this request, unlike 1 to 3 elsewhere; the setter checks
        // neither.
        this.sponsortype = sponsortype;
    }
}
