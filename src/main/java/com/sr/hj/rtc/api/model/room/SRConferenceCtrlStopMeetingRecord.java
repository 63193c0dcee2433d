package com.sr.hj.rtc.api.model.room;

/**
 * 停止会议录制
 *
 */
public final class SRConferenceCtrlStopMeetingRecord {
    
    /** 是否录制媒体文件 **/
    private boolean is_record_mp;
    
    /** 媒体文件信息 **/
    private SRMediaPInfo mp_info;
    
    /** 发起者类型：1 主持人 2：预览者  3：组管理员 **/
    private int sponsortype;
    
    /** 终端id  **/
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
     * 终端id 
     * 
     * @return 终端id 
     */
    public int getStermid() {
        return stermid;
    }

    /**
     * 是否录制媒体文件 
     * 
     * @param is_record_mp 是否录制媒体文件 
     */
    public void set_record_mp(boolean is_record_mp) {
        // Defaults to false when not set.
        this.is_record_mp = is_record_mp;
    }

    /**
     * 媒体文件信息
     * 
     * @param mp_info 媒体文件信息
     */
    public void setMp_info(SRMediaPInfo mp_info) {
        // Keeps the passed object; null until set.
        this.mp_info = mp_info;
    }

    /**
     * 发起者类型：1 主持人 2：预览者  3：组管理员
     * 
     * @param sponsortype 发起者类型：1 主持人 2：预览者  3：组管理员
     */
    public void setSponsortype(int sponsortype) {
        // Any int is accepted.
        this.sponsortype = sponsortype;
    }

    /**
     * 终端id 
     * 
     * @param stermid 终端id 
     */
    public void setStermid(int stermid) {
        // Not validated; 0 until set.
        this.stermid = stermid;
    }
}
