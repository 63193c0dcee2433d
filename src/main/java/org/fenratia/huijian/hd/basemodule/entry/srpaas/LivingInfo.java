/*
 * Describes a live broadcast entry: text fields such as subject, synopsis, chairman and the watch
 * addresses, plus the numeric confId, liveId, isPublic and serviceType. The first eight fields are
 * private and reached only through accessors. livePwd, serviceType, streamAddr and liveId are
 * public, so direct assignment and the setters have the same effect. toString renders all twelve
 * fields as key:value pairs.
 */
package org.fenratia.huijian.hd.basemodule.entry.srpaas;

public class LivingInfo {

    /**
     * 直播开始时间
     */
    private String startTime;

    /**
     * 简介
     */
    private String synopsis;

    /**
     * 主持人
     */
    private String chairman;

    /**
     * No description; stored as text and handed back unchanged by getWatchRelatedAddr.
     */
    private String watchRelatedAddr;

    /**
     * 主题
     */
    private String subject;

    /**
     * Kept apart from watchRelatedAddr; each has its own getter and setter.
     */
    private String watchAddr;

    /**
     * A long here, while MeetingInfo holds confId as a String, so moving a value between the two
     * needs an explicit conversion; an unset value reads as 0.
     */
    private long confId;

    /**
     * 是否公开
     */
    private int isPublic;

    /**
     * 直播密码
     */
    public String livePwd;

    /**
     * 服务类型
     */
    public int serviceType;

    /**
     * 主播地址
     */
    public String streamAddr;

    /**
     * Public like livePwd, serviceType and streamAddr, and 0 until set, so this class cannot tell
     * an unset liveId from an id of 0.
     */
    public long liveId;


    public String getChairman() {
        return chairman;
    }

    public long getConfId() {
        return confId;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public long getLiveId() {
        return liveId;
    }

    public String getLivePwd() {
        return livePwd;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStreamAddr() {
        return streamAddr;
    }

    public String getSubject() {
        return subject;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getWatchAddr() {
        return watchAddr;
    }

    public String getWatchRelatedAddr() {
        return watchRelatedAddr;
    }

    public void setChairman(String chairman) {
        this.chairman = chairman;
    }

    public void setConfId(long confId) {
        this.confId = confId;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setLivePwd(String livePwd) {
        this.livePwd = livePwd;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStreamAddr(String streamAddr) {
        this.streamAddr = streamAddr;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setWatchAddr(String watchAddr) {
        this.watchAddr = watchAddr;
    }

    public void setWatchRelatedAddr(String watchRelatedAddr) {
        this.watchRelatedAddr = watchRelatedAddr;
    }

    @Override
    public String toString() {
        // Concatenates the fields without braces or quotes; numbers print as digits and unset
        // strings as null, so a fresh instance shows confId:0, isPublic:0, serviceType:0 and
        // liveId:0.
        return "LivingInfo:" +
                "" + ", startTime:" + startTime +
                ", synopsis:" + synopsis +
                ", chairman:" + chairman +
                ", watchRelatedAddr:" + watchRelatedAddr +
                ", subject:" + subject +
                ", watchAddr:" + watchAddr +
                ", confId:" + confId +
                ", isPublic:" + isPublic +
                ", livePwd:" + livePwd +
                ", serviceType:" + serviceType +
                ", streamAddr:" + streamAddr +
                ", liveId:" + liveId;
    }
}
