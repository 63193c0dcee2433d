package com.sr.hj.rtc.api.model.room;

/**
 * 设置是否免提与会人发言请求
 *
 */
public final class SRConferenceCtrlForceMute {
    
    /** 是否免提发言 **/
    private boolean isforcemute;
    
    /** 发起者类型：1 主持人 2：预览者  3：组管理员 **/
    private int sponsortype;

    /**
     * 是否免提发言 
     * 
     * @return 是否免提发言 
     */
    public boolean getIsforcemute() {
        return isforcemute;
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
     * 是否免提发言 
     * 
     * @param isforcemute 是否免提发言 
     */
    public void setIsforcemute(boolean isforcemute) {
        // When unset, isforcemute stays false.
        this.isforcemute = isforcemute;
    }

    /**
     * 发起者类型：1 主持人 2：预览者  3：组管理员
     * 
     * @param sponsortype 发起者类型：1 主持人 2：预览者  3：组管理员
     */
    public void setSponsortype(int sponsortype) {
        // Stored as given; values outside 1 to 3 are not rejected, and the default 0 matches no
        // listed type.
        this.sponsortype = sponsortype;
    }
}
