package com.sr.hj.rtc.api.model.room;

/**
 * 请求多画面类型及布局
 *
 */
public final class SRConferenceCtrlReqLayoutInfo {
    
    /** 布局类型 **/
    private int layouttype;
    
    /** 发起者类型  1:主持人 2：预览者 **/
    private int sponsortype;

    /**
     * 布局类型 
     * 
     * @return 布局类型 
     */
    public int getLayouttype() {
        return layouttype;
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
     * 布局类型 
     * 
     * @param layouttype 布局类型 
     */
    public void setLayouttype(int layouttype) {
        // Stored unchecked; this class gives no range, and an unset layouttype is 0.
        this.layouttype = layouttype;
    }

    /**
     * 发起者类型  1:主持人 2：预览者 
     * 
     * @param sponsortype 发起者类型  1:主持人 2：预览者 
     */
    public void setSponsortype(int sponsortype) {
        // Only 1 and 2 are listed for this request.
        this.sponsortype = sponsortype;
    }
}
