package com.sr.hj.rtc.api.model.room;

/**
 * 请求设置全员静音/解除
 *
 */
public final class SRConferenceCtrlMuteAudioAllTerm {
    
    /**
     * 0：解除 1：请求静音 
     **/
    private boolean ismute;
    
    /** 发起者类型：1 主持人 2：预览者  3：组管理员  **/
    private int sponsortype;

    /**
     * 0：解除 1：请求静音 
     * 
     * @return 0：解除 1：请求静音 
     */
    public boolean getIsmute() {
        return ismute;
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
     * 0：解除 1：请求静音 
     * 
     * @param ismute 0：解除 1：请求静音 
     */
    public void setIsmute(boolean ismute) {
        // The field comment speaks of 0 and 1, but the field is boolean: true stands for 1
        // (request mute) and false for 0 (release).
        this.ismute = ismute;
    }

    /**
     * 发起者类型：1 主持人 2：预览者  3：组管理员
     * 
     * @param sponsortype 发起者类型：1 主持人 2：预览者  3：组管理员
     */
    public void setSponsortype(int sponsortype) {
        this.sponsortype = sponsortype;
    }
}
