package com.sr.hj.rtc.api.model.room;

/**
 *  关闭显示与会人名称
 *
 */
public final class SRConferenceCtrlHideTername {
    
    /** 发起者类型  1:主持人 2：预览者 3：组管理员  **/
    private int sponsortype;

    /**
     * 发起者类型  1:主持人 2：预览者 3：组管理员 
     * 
     * @return 发起者类型  1:主持人 2：预览者 3：组管理员 
     */
    public int getSponsortype() {
        return sponsortype;
    }

    /**
     * 发起者类型  1:主持人 2：预览者 3：组管理员 
     * 
     * @param sponsortype 发起者类型  1:主持人 2：预览者 3：组管理员 
     */
    public void setSponsortype(int sponsortype) {
        // Not range-checked; until set, sponsortype is 0, which matches none of the listed types.
        this.sponsortype = sponsortype;
    }
}
