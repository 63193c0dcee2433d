/*
 * Holds the data for an invite request as plain text properties on top of BaseRequestInfo, which
 * it extends. Callers fill it through the setters and read it back through the getters. No method
 * checks or converts a value, so each getter returns exactly what was last set, or null if nothing
 * was.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry.BaseRequestInfo;

/**
 * Every field here is a String, including ids and values named for collections such as
 * participants and rooms. Any several-item value must therefore already be packed into one string
 * by the caller, and split again by whoever reads it.
 */
public class RequestForInviteBean extends BaseRequestInfo {
    private String callOption;
    private String companyID;
    private String confId;
    private String meetingPrefix;
    private String msgType;
    private String participants;
    private String rooms;
    private String sendMsg;
    private String terId;
    private String terName;

    public String getCallOption() {
        return this.callOption;
    }

    public String getCompanyID() {
        return this.companyID;
    }

    public String getConfId() {
        return this.confId;
    }

    public String getMeetingPrefix() {
        return this.meetingPrefix;
    }

    public String getMsgType() {
        return this.msgType;
    }

    public String getParticipants() {
        return this.participants;
    }

    public String getRooms() {
        return this.rooms;
    }

    public String getSendMsg() {
        return this.sendMsg;
    }

    public String getTerId() {
        return this.terId;
    }

    public String getTerName() {
        return this.terName;
    }

    /**
     * Setters only store the value; an empty string or null is kept exactly as given.
     */
    public void setCallOption(String callOption) {
        this.callOption = callOption;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setMeetingPrefix(String meetingPrefix) {
        this.meetingPrefix = meetingPrefix;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public void setSendMsg(String sendMsg) {
        this.sendMsg = sendMsg;
    }

    public void setTerId(String terId) {
        this.terId = terId;
    }

    public void setTerName(String terName) {
        this.terName = terName;
    }
}
