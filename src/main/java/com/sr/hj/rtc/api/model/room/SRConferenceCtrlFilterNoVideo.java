package com.sr.hj.rtc.api.model.room;

/**
 * 设置多画面终端是否过滤无图像
 *
 */
public final class SRConferenceCtrlFilterNoVideo {
    
    /** 0:不过滤，1:过滤 **/
    private int filternovideo;
    
    /** 发起者类型：1 主持人 2：预览者  3：组管理员 **/
    private int sponsortype;

    /**
     * 0:不过滤，1:过滤 
     * 
     * @return 0:不过滤，1:过滤 
     */
    public int getFilternovideo() {
        return filternovideo;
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
     * 0:不过滤，1:过滤 
     * 
     * @param filternovideo 0:不过滤，1:过滤 
     */
    public void setFilternovideo(int filternovideo) {
        // Any int is stored unchecked; only 0 and 1 carry a meaning, and 0 (no filtering) is also
        // the default.
        this.filternovideo = filternovideo;
    }

    /**
     * 发起者类型：1 主持人 2：预览者  3：组管理员
     * 
     * @param sponsortype 发起者类型：1 主持人 2：预览者  3：组管理员
     */
    public void setSponsortype(int sponsortype) {
        // Not range-checked either; it starts at 0, which matches none of the listed types.
        this.sponsortype = sponsortype;
    }
}
