package com.sr.hj.rtc.api.model.room;

import java.util.ArrayList;

/**
 * 设置锁定视频图像
 *
 */
public final class SRConferenceCtrlLockVideo {
    
    /** 扩展用 **/
    private int lock_stermid;
    
    /** 发起者类型：1 主持人 2：预览者  3：组管理员 **/
    private int sponsortype;
    
    /** 终端srcid列表 **/
    private ArrayList<Integer> srcids;

    /**
     * 扩展用 
     * 
     * @return 扩展用 
     */
    public int getLock_stermid() {
        return lock_stermid;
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
     * 终端srcid列表
     * 
     * @return 终端srcid列表
     */
    public ArrayList<Integer> getSrcids() {
        // Null until setSrcids is called; the same list object is returned, so edits by the caller
        // change this request.
        return srcids;
    }

    /**
     * 扩展用 
     * 
     * @param lock_stermid 扩展用
     */
    public void setLock_stermid(int lock_stermid) {
        // No meaning is attached to lock_stermid in this class; it is stored as given and is 0
        // until set.
        this.lock_stermid = lock_stermid;
    }

    /**
     * 发起者类型：1 主持人 2：预览者  3：组管理员
     * 
     * @param sponsortype 发起者类型：1 主持人 2：预览者  3：组管理员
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
        // Keeps the caller's list rather than a copy, so later changes to that list still show
        // here.
        this.srcids = srcids;
    }
}
