package com.sr.hj.rtc.api.model.room;

/**
 * 设置锁定状态
 *
 */
public final class SRConferenceCtrlLockConf {
    
    /** true: 锁定 false:解锁 **/
    private boolean islock;
    
    /** 发起者类型：1 主持人 2：预览者  3：组管理员 **/
    private int sponsortype;

    /**
     * true: 锁定 false:解锁 
     * 
     * @return true: 锁定 false:解锁 
     */
    public boolean getIslock() {
        return islock;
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
     * true: 锁定 false:解锁 
     * 
     * @param islock true: 锁定 false:解锁 
     */
    public void setIslock(boolean islock) {
        // true locks and false unlocks; a new instance starts at false, so an unset request means
        // unlock.
        this.islock = islock;
    }

    /**
     * 发起者类型：1 主持人 2：预览者  3：组管理员
     * 
     * @param sponsortype 发起者类型：1 主持人 2：预览者  3：组管理员
     */
    public void setSponsortype(int sponsortype) {
        // Stored without a range check.
        this.sponsortype = sponsortype;
    }
}
