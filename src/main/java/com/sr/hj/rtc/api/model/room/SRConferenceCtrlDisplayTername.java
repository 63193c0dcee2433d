package com.sr.hj.rtc.api.model.room;

/**
 * 开启显示与会人名称
 *
 */
public final class SRConferenceCtrlDisplayTername {
    
    /** 发起者类型  1:主持人 2：预览者 3：组管理员 **/
    private int sponsortype;
    
    /** 终端显示别名模式 **/
    private SubtitleInfo subtitle_info;

    /**
     * 发起者类型  1:主持人 2：预览者 3：组管理员
     * 
     * @return 发起者类型  1:主持人 2：预览者 3：组管理员
     */
    public int getSponsortype() {
        // Not range-checked, so any int is kept; an unset sponsortype is 0, which is none of the
        // listed types.
        return sponsortype;
    }

    /**
     * 终端显示别名模式
     * 
     * @return 终端显示别名模式
     */
    public SubtitleInfo getSubtitle_info() {
        // Null until setSubtitle_info is called; the stored object itself is returned, so changes
        // made through it show in this request.
        return subtitle_info;
    }

    /**
     * 发起者类型  1:主持人 2：预览者 3：组管理员
     * 
     * @param sponsortype 发起者类型  1:主持人 2：预览者 3：组管理员
     */
    public void setSponsortype(int sponsortype) {
        this.sponsortype = sponsortype;
    }

    /**
     * 终端显示别名模式
     * 
     * @param subtitle_info 终端显示别名模式
     */
    public void setSubtitle_info(SubtitleInfo subtitle_info) {
        // Keeps the reference as passed, without a copy; null is accepted.
        this.subtitle_info = subtitle_info;
    }
}
