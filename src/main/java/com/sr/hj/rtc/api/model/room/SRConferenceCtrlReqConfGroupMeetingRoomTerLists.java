package com.sr.hj.rtc.api.model.room;

import java.util.ArrayList;

/**
 * 请求当前分组会议终端列表状态
 *
 */
public final class SRConferenceCtrlReqConfGroupMeetingRoomTerLists {
    
    /** 请求的分组会议列表 **/
    private ArrayList<GroupMeetingRoomInfo> reqGroupRooms;
    
    /** 发起者类型：1 主持人 2：预览者  3：组管理员 **/
    private int sponsortype;

    /**
     * 请求的分组会议列表
     * 
     * @return 请求的分组会议列表
     */
    public ArrayList<GroupMeetingRoomInfo> getReqGroupRooms() {
        // Null until set; the returned list is the stored one, so changes made by the caller alter
        // this request.
        return reqGroupRooms;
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
     * 请求的分组会议列表
     * 
     * @param reqGroupRooms 请求的分组会议列表
     */
    public void setReqGroupRooms(ArrayList<GroupMeetingRoomInfo> reqGroupRooms) {
        // Keeps the passed list as is, with no copy and no null check.
        this.reqGroupRooms = reqGroupRooms;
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
