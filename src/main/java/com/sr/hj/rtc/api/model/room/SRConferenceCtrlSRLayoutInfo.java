package com.sr.hj.rtc.api.model.room;

/**
 * Request carrying a custom layout together with the sender type and a step length.
 */
public final class SRConferenceCtrlSRLayoutInfo {
    
    /** 自定义布局信息 **/
    private SRLayoutInfo layout;
    
    /** 发起者类型：1 主持人 2：预览者  3：组管理员 **/
    private int sponsortype;
    
    /** 步长 **/
    private int steplength;

    /**
     * 自定义布局信息
     * 
     * @return 自定义布局信息
     */
    public SRLayoutInfo getLayout() {
        return layout;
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
     * 步长
     * 
     * @return 步长
     */
    public int getSteplength() {
        return steplength;
    }

    /**
     * 自定义布局信息
     * 
     * @param layout 自定义布局信息
     */
    public void setLayout(SRLayoutInfo layout) {
        // Stores the reference as passed; layout stays null until set.
        this.layout = layout;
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
     * 步长
     * 
     * @param steplength 步长
     */
    public void setSteplength(int steplength) {
        // Not checked for sign or range; 0 when unset.
        this.steplength = steplength;
    }
}
