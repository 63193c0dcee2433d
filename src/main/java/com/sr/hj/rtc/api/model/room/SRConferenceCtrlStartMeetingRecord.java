package com.sr.hj.rtc.api.model.room;

/**
 * 开始会议录制
 *
 */
public final class SRConferenceCtrlStartMeetingRecord {
    
    /** 是否录制媒体文件 **/
    private boolean is_record_mp;
    
    /** 媒体文件信息 **/
    private SRMediaPInfo mp_info;
    
    /** 发起者类型：1 主持人 2：预览者  3：组管理员 **/
    private int sponsortype;
    
    /**  终端id  **/
    private int stermid;

    /**
     * 是否录制媒体文件 
     * 
     * @return 是否录制媒体文件 
     */
    public boolean is_record_mp() {
        return is_record_mp;
    }

    /**
     * 媒体文件信息
     * 
     * @return 媒体文件信息
     */
    public SRMediaPInfo getMp_info() {
        return mp_info;
    }

    /**
     * 发起者类型：1 主持人 2：预览者  3：组管理员
     * 
     * @return 发起者类型：1 主持人 2：预览者  3：组管理员
     */
    public int getSponsortype() {
        return sponsortype;
    }

    /**
     *  终端id  
     * 
     * @return termid
     */
    public int getStermid() {
        return stermid;
    }

    /**
     * 是否录制媒体文件 
     * 
     * @param is_record_mp whether record media P file
     */
    public void set_record_mp(boolean is_record_mp) {
        // is_record_mp is false when not set.
        this.is_record_mp = is_record_mp;
    }

    /**
     * 媒体文件信息
     * 
     * @param mp_info media file information
     */
    public void setMp_info(SRMediaPInfo mp_info) {
        // Keeps the passed object itself; mp_info is null until set.
        this.mp_info = mp_info;
    }

    /**
     * 发起者类型：1 主持人 2：预览者  3：组管理员
     * 
     * @param sponsortype the value of sponsortype
     */
    public void setSponsortype(int sponsortype) {
        // Not limited to 1 to 3 here.
        this.sponsortype = sponsortype;
    }

    /**
     *  终端id  
     * 
     * @param stermid the value of new termid
     */
    public void setStermid(int stermid) {
        // stermid is stored unchecked and is 0 until set.
        this.stermid = stermid;
    }
}
