package com.sr.hj.rtc.api.model.room;

import java.util.ArrayList;

/**
 * 设置解锁视频图像
 *
 */
public final class SRConferenceCtrlUnLockVideo {
    
    /** 发起者类型 ：1 主持人 2：预览者  3：组管理员 **/
    private int sponsortype;
    
    /** 终端srcid列表    **/
    private ArrayList<Integer> srcids;
    
    /** 扩展用 ；0为向服务器只发srcids列表，1：只发unlock_stermid **/
    private int unlock_stermid;

    /**
     * 发起者类型 ：1 主持人 2：预览者  3：组管理员
     * 
     * @return 发起者类型 ：1 主持人 2：预览者  3：组管理员
     */
    public int getSponsortype() {
        return sponsortype;
    }

    /**
     * 终端srcid列表   
     * 
     * @return 终端srcid列表   
     */
    public ArrayList<Integer> getSrcids() {
        return srcids;
    }

    /**
     * 扩展用 ；0为向服务器只发srcids列表，1：只发unlock_stermid
     * 
     * @return 扩展用 ；0为向服务器只发srcids列表，1：只发unlock_stermid
     */
    public int getUnlock_stermid() {
        return unlock_stermid;
    }

    /**
     * 发起者类型 ：1 主持人 2：预览者  3：组管理员
     * 
     * @param sponsortype 发起者类型 ：1 主持人 2：预览者  3：组管理员
     */
    public void setSponsortype(int sponsortype) {
        this.sponsortype = sponsortype;
    }

    /**
     * 终端srcid列表
     * 
     * @param srcids 终端srcid列表  
     */
    public void setSrcids(ArrayList<Integer> srcids) {
        // Keeps the caller's list, not a copy; null until set.
        this.srcids = srcids;
    }

    /**
     * 扩展用 ；0为向服务器只发srcids列表，1：只发unlock_stermid
     * 
     * @param unlock_stermid 扩展用 ；0为向服务器只发srcids列表，1：只发unlock_stermid
     */
    public void setUnlock_stermid(int unlock_stermid) {
        // The field comment gives 0 as srcids only and 1 as unlock_stermid only. Because 0 is the
        // default, srcids is the one meant unless this is set to 1. Other values are not rejected.
        this.unlock_stermid = unlock_stermid;
    }
}
