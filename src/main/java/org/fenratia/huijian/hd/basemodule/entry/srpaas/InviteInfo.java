/*
 * Mutable carrier for one invitation: the conference id, the inviting terminal's name and numeric
 * id, the invited participants and rooms, plus message type, call option, company id and i18n
 * text. Participants and rooms are each held as a single String rather than a list, so any
 * splitting is up to the reader. All fields start null or 0 and are set one by one through
 * setters; nothing is validated or parsed here.
 */
package org.fenratia.huijian.hd.basemodule.entry.srpaas;

/**
 * An online invitation: the meeting, who invites, and the participants or rooms called.
 */
public class InviteInfo {
    private String confId;
    private String termName;
    /**
     * termId is the only numeric field; an unset value reads back as 0, which cannot be told apart
     * from an id of 0.
     */
    private int termId;
    private String participants;
    private String rooms;
    private String msgType;
    private String callOption;
    private String companyID;
    private String i18n;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public String getParticipants() {
        return participants;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }

    public String getRooms() {
        return rooms;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getCallOption() {
        return callOption;
    }

    public void setCallOption(String callOption) {
        this.callOption = callOption;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getI18n() {
        return i18n;
    }

    public void setI18n(String i18n) {
        this.i18n = i18n;
    }
}
