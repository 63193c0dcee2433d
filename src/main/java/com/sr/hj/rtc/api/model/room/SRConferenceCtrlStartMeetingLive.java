package com.sr.hj.rtc.api.model.room;

/**
 * 开始直播
 *
 */
public final class SRConferenceCtrlStartMeetingLive {
    
    /** 是不是录制的媒体流 **/
    private boolean is_live_mp;
    
    /** 视频直播参数设置信息 **/
    private LiveSetting livesetinfo;
    
    /**
     *  1，为平台直播服务器，2，为用户自定义直播服务器
     **/
    private int livesvrtype;
    
    /** 媒体文件信息 **/
    private SRMediaPInfo mp_info;
    
    /** 拉流地址前缀（livesvrtype为2必填） **/
    private String playaddrprefix = "";
    
    /** 推流地址前缀（livesvrtype为2必填） **/
    private String pulladdrprefix = "";
    
    /** 发起者类型:1 主持人 2：预览者  3： 组管理员 **/
    private int sponsortype;
    
    /** 终端id **/
    private int stermid;

    /**
     * 是不是录制的媒体流
     * 
     * @return whether is live media P
     */
    public boolean is_live_mp() {
        return is_live_mp;
    }

    /**
     * 视频直播参数设置信息
     * 
     * @return live setting information
     */
    public LiveSetting getLivesetinfo() {
        return livesetinfo;
    }

    /**
     *  1，为平台直播服务器，2，为用户自定义直播服务器
     * 
     * @return live server type
     */
    public int getLivesvrtype() {
        return livesvrtype;
    }

    /**
     * 媒体文件信息
     * 
     * @return media P information
     */
    public SRMediaPInfo getMp_info() {
        return mp_info;
    }

    /**
     * 拉流地址前缀（livesvrtype为2必填）
     * 
     * @return the address prefix for pulling the stream
     */
    public String getPlayaddrprefix() {
        // Starts as an empty string rather than null. The field comment says it must be filled
        // when livesvrtype is 2, but this class does not enforce that.
        return playaddrprefix;
    }

    /**
     * 推流地址前缀（livesvrtype为2必填） 
     * 
     * @return the address prefix for pushing the stream
     */
    public String getPulladdrprefix() {
        return pulladdrprefix;
    }

    /**
     * 发起者类型:1 主持人 2：预览者  3： 组管理员 
     * 
     * @return initiator type
     */
    public int getSponsortype() {
        return sponsortype;
    }

    /**
     * 终端id 
     * 
     * @return term id
     */
    public int getStermid() {
        return stermid;
    }

    /**
     * 是不是录制的媒体流
     * 
     * @param is_live_mp whether is live media P
     */
    public void set_live_mp(boolean is_live_mp) {
        this.is_live_mp = is_live_mp;
    }

    /**
     * 视频直播参数设置信息
     * 
     * @param livesetinfo the value of live settting information
     */
    public void setLivesetinfo(LiveSetting livesetinfo) {
        // livesetinfo is null until set and is kept by reference.
        this.livesetinfo = livesetinfo;
    }

    /**
     *  1，为平台直播服务器，2，为用户自定义直播服务器
     * 
     * @param livesvrtype live server type
     */
    public void setLivesvrtype(int livesvrtype) {
        // Only 1 (platform server) and 2 (user-defined server) are described. Other values are
        // stored without a check, and the default is 0, which is neither.
        this.livesvrtype = livesvrtype;
    }

    /**
     * 媒体文件信息
     * 
     * @param mp_info media P information
     */
    public void setMp_info(SRMediaPInfo mp_info) {
        // mp_info is stored as given and stays null until set.
        this.mp_info = mp_info;
    }

    /**
     * 拉流地址前缀（livesvrtype为2必填） 
     * 
     * @param playaddrprefix The address prefix for pulling the stream
     */
    public void setPlayaddrprefix(String playaddrprefix) {
        // Any value, including null, replaces the empty-string default; the same holds for
        // setPulladdrprefix.
        this.playaddrprefix = playaddrprefix;
    }

    /**
     * 推流地址前缀（livesvrtype为2必填） 
     * 
     * @param pulladdrprefix The address prefix for pushing the stream
     */
    public void setPulladdrprefix(String pulladdrprefix) {
        this.pulladdrprefix = pulladdrprefix;
    }

    /**
     * 发起者类型:1 主持人 2：预览者  3： 组管理员 
     * 
     * @param sponsortype The initiator type
     */
    public void setSponsortype(int sponsortype) {
        this.sponsortype = sponsortype;
    }

    /**
     * 终端id 
     * 
     * @param stermid the value of term id
     */
    public void setStermid(int stermid) {
        this.stermid = stermid;
    }
}
