package com.sr.hj.rtc.api.model.room;

/**
 *  控制是否允许举手
 *
 */
public final class SRConferenceCtrlPermissionHandUp {
    
    /**  false：禁止举手，true：允许举手            **/
    private boolean ispermission;
    
    /**  允许的终端id（0 所有，否则有效） **/
    private int permissionstermid;
    
    /** 发起者类型：1 主持人 2：预览者  3：组管理员 **/
    private int sponsortype;

    /**
     *  false：禁止举手，true：允许举手            
     * 
     * @return  false：禁止举手，true：允许举手            
     */
    public boolean getIspermission() {
        return ispermission;
    }

    /**
     *  允许的终端id（0 所有，否则有效） 
     * 
     * @return  允许的终端id（0 所有，否则有效） 
     */
    public int getPermissionstermid() {
        return permissionstermid;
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
     *  false：禁止举手，true：允许举手            
     * 
     * @param ispermission  false：禁止举手，true：允许举手            
     */
    public void setIspermission(boolean ispermission) {
        // false forbids and true allows raising hands; an unset request forbids it.
        this.ispermission = ispermission;
    }

    /**
     *  允许的终端id（0 所有，否则有效） 
     * 
     * @param permissionstermid  允许的终端id（0 所有，否则有效） 
     */
    public void setPermissionstermid(int permissionstermid) {
        // 0 applies the permission to every terminal, and any other value names one terminal id.
        // Since 0 is the default, an unset request covers all terminals.
        this.permissionstermid = permissionstermid;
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
