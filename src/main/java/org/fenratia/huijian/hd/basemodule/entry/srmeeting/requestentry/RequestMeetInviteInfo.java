/*
 * Carries an invite request: channelid plus participants, rooms and ids, each kept as a single
 * string, alongside the inherited BaseRequestInfo values. Unset fields stay null, and setters
 * store values exactly as given.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry;

public class RequestMeetInviteInfo  extends BaseRequestInfo {

    private String channelid;

    /**
     * 被邀请人员
     */
    private String participants;

    private String rooms;

    /**
     * Has no description; like the other fields it is a plain string set through setIds.
     */
    private String ids;

    public String getChannelid() {
        return channelid;
    }

    public String getIds() {
        return ids;
    }

    public String getParticipants() {
        return participants;
    }

    public String getRooms() {
        return rooms;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }
}
