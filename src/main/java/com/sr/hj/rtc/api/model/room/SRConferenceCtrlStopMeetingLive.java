package com.sr.hj.rtc.api.model.room;

/**
 * 结束会议直播
 *
 */
public final class SRConferenceCtrlStopMeetingLive {
    
    /** 是不是录制的媒体流 **/
    private boolean is_live_mp;
    
    /** 媒体文件信息 **/
    private SRMediaPInfo mp_info;
    
    /**  发起者类型:1 主持人 2：预览者  3： 组管理员 **/
    private int sponsortype;
    
    /** 终端id **/
    private int stermid;

    /**
     * 是不是录制的媒体流
     * 
     * @return whether is live media P
     */
    public boolean is_live_mp() {
        return is_live_mp;
    }

    /**
     * 媒体文件信息
     * 
     * @return media P information
     */
    public SRMediaPInfo getMp_info() {
        return mp_info;
    }

    /**
     *  发起者类型:1 主持人 2：预览者  3： 组管理员 
     * 
     * @return initiator type
     */
    public int getSponsortype() {
        return sponsortype;
    }

    /**
     * 终端id 
     * 
     * @return term id
     */
    public int getStermid() {
        return stermid;
    }

    /**
     * 是不是录制的媒体流
     * 
     * @param is_live_mp whether is live media P
     */
    public void set_live_mp(boolean is_live_mp) {
        // Defaults to false. Unlike the start request, this one has no server type or address
        // prefixes.
        this.is_live_mp = is_live_mp;
    }

    /**
     * 媒体文件信息
     * 
     * @param mp_info media P information
     */
    public void setMp_info(SRMediaPInfo mp_info) {
        // Stored by reference and null until set.
        this.mp_info = mp_info;
    }

    /**
     *  发起者类型:1 主持人 2：预览者  3： 组管理员 
     * 
     * @param sponsortype The initiator type
     */
    public void setSponsortype(int sponsortype) {
        // Any int is accepted.
        this.sponsortype = sponsortype;
    }

    /**
     * 终端id 
     * 
     * @param stermid the vaule of term id
     */
    public void setStermid(int stermid) {
        // Unchecked; 0 when unset.
        this.stermid = stermid;
    }
}
