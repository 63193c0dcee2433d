/*
 * Holds the three strings of a channel request, confid, channelid and participants, in addition to
 * the inherited BaseRequestInfo values. Fields start null and are set and read only through plain
 * accessors, with no checks.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry;

public class RequestMeetChannelInfo extends BaseRequestInfo {

    /**
     * 会议id
     */
    private String confid;

    /**
     * 频道id
     */
    private String channelid;

    /**
     * 与会成员
     */
    private String participants;

    public String getChannelid() {
        return channelid;
    }

    public String getConfid() {
        return confid;
    }

    public String getParticipants() {
        return participants;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setConfid(String confid) {
        this.confid = confid;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }
}
