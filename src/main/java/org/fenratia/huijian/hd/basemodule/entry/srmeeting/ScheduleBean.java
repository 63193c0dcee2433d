/*
 * Holds one schedule or conference record. A label and data pair, with an optional time and group
 * flag, is set by the short constructors, and a large set of conference ids, times, addresses,
 * codes and settings is filled through setters. Almost every setting, including on-off values, is
 * kept as a String exactly as supplied; the exceptions are the int isPublic, the long confId and
 * liveId, the double serviceType, and the booleans isGroup and isHistory. Accessors do no checking
 * or conversion, and toString prints all forty-seven fields for logging.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

import java.io.Serializable;

/**
 * Serializable, and every field is a String or a primitive, so default serialization writes the
 * whole record.
 */
public class ScheduleBean implements Serializable {
    /**
     * Stored as an int and printed as a number; it is 0 until set, since no constructor assigns
     * it.
     */
    private int isPublic;
    private String msgType;
    /**
     * time, data and label are the only String fields any constructor sets, and every other String
     * stays null until its setter runs.
     */
    private String time;
    private String data;
    private String label;
    private String createTime;
    /**
     * startTime and endTime are plain Strings, and nothing here parses them or checks that endTime
     * follows startTime.
     */
    private String startTime;
    private String endTime;
    private String subject;
    private String synopsis;
    private String thirdConfId;
    /**
     * streamAddr, watchAddr and watchRelatedAddr are stored as given, with no format check.
     */
    private String streamAddr;
    private String watchAddr;
    private String inviteCode;
    private String recvPwd;
    private String livePwd;
    /**
     * A long, like confId, so values above 2147483647 are held without overflow; both are 0 until
     * set.
     */
    private long liveId;
    private String chairman;
    /**
     * Numeric here but a String in BaseHighOptionBean, so moving a value between the two classes
     * needs Long.parseLong or String.valueOf.
     */
    private long confId;
    private String confName;
    private String confCategory;
    private String confType;
    private String confPwd;
    /**
     * A double, so a whole value such as 1 is stored as 1.0 and toString prints it as 1.0, not 1.
     */
    private double serviceType;
    private String startType;
    private String hasStarted;
    private String maxTerm;
    /**
     * This and the other enable-style settings are Strings, so each getter returns whatever text
     * was stored, null included, with no mapping to a boolean.
     */
    private String videoEnable;
    private String audioEnable;
    private String autoRec;
    private String ctrlUserId;
    private String ctrlPwd;
    private String micAutoEnable;
    private String camaraAutoEnable;
    private String anonymous;
    private String videoSize;
    private String encryptAlg;
    private String watermarkEnable;
    private String groupId;
    private String permanentEnable;
    private String chairmanName;
    private String watchRelatedAddr;
    /**
     * A String here, while CameraChangeBean keeps its suid as an int.
     */
    private String suid;
    private String useEdgeServer;
    private String nickname;
    /**
     * Set by the three- and four-argument constructors or by setGroup; the two-argument
     * constructor leaves it false.
     */
    private boolean isGroup;
    /**
     * No constructor sets this and only setHistory does, so it is false on every freshly built
     * object.
     */
    private boolean isHistory;

    /**
     * Leaves every field at its Java default: null Strings, 0 numbers and false flags.
     */
    public ScheduleBean() {
    }

    /**
     * Sets only label and data, leaving time null and isGroup false; for example, new
     * ScheduleBean(a, b) prints time='null' and isGroup=false.
     */
    public ScheduleBean(String label, String data) {
        this.label = label;
        this.data = data;
    }

    /**
     * The only constructor that also sets time; the parameter order is label, data, time, isGroup.
     */
    public ScheduleBean(String label, String data, String time, boolean isGroup) {
        this.label = label;
        this.data = data;
        this.time = time;
        this.isGroup = isGroup;
    }

    /**
     * The same as the two-argument form plus the group flag, with time left null.
     */
    public ScheduleBean(String label, String data, boolean isGroup) {
        this.label = label;
        this.data = data;
        this.isGroup = isGroup;
    }

    public String getAnonymous() {
        return this.anonymous;
    }

    public String getAudioEnable() {
        return this.audioEnable;
    }

    public String getAutoRec() {
        return this.autoRec;
    }

    public String getCamaraAutoEnable() {
        return this.camaraAutoEnable;
    }

    public String getChairman() {
        return this.chairman;
    }

    public String getChairmanName() {
        return this.chairmanName;
    }

    public String getConfCategory() {
        return this.confCategory;
    }

    public long getConfId() {
        return this.confId;
    }

    public String getConfName() {
        return this.confName;
    }

    public String getConfPwd() {
        return this.confPwd;
    }

    public String getConfType() {
        return this.confType;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getCtrlPwd() {
        return this.ctrlPwd;
    }

    public String getCtrlUserId() {
        return this.ctrlUserId;
    }

    public String getData() {
        return this.data;
    }

    public String getEncryptAlg() {
        return this.encryptAlg;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getHasStarted() {
        return this.hasStarted;
    }

    public String getInviteCode() {
        return this.inviteCode;
    }

    /**
     * Returns the int as stored, with no range enforced, so any int the setter received comes
     * back.
     */
    public int getIsPublic() {
        return this.isPublic;
    }

    public String getLabel() {
        return this.label;
    }

    public long getLiveId() {
        return this.liveId;
    }

    public String getLivePwd() {
        return this.livePwd;
    }

    public String getMaxTerm() {
        return this.maxTerm;
    }

    public String getMicAutoEnable() {
        return this.micAutoEnable;
    }

    public String getMsgType() {
        return this.msgType;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPermanentEnable() {
        return this.permanentEnable;
    }

    public String getRecvPwd() {
        return this.recvPwd;
    }

    public double getServiceType() {
        return this.serviceType;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getStartType() {
        return this.startType;
    }

    public String getStreamAddr() {
        return this.streamAddr;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getSuid() {
        return this.suid;
    }

    public String getSynopsis() {
        return this.synopsis;
    }

    public String getThirdConfId() {
        return this.thirdConfId;
    }

    public String getTime() {
        return this.time;
    }

    public String getUseEdgeServer() {
        return this.useEdgeServer;
    }

    public String getVideoEnable() {
        return this.videoEnable;
    }

    public String getVideoSize() {
        return this.videoSize;
    }

    public String getWatchAddr() {
        return this.watchAddr;
    }

    public String getWatchRelatedAddr() {
        return this.watchRelatedAddr;
    }

    public String getWatermarkEnable() {
        return this.watermarkEnable;
    }

    /**
     * With isGroup and setGroup, JavaBeans naming derives the property name group, not isGroup,
     * and isHistory with setHistory gives history. Accessor-based mappers and field-based mappers
     * therefore see different names.
     */
    public boolean isGroup() {
        return this.isGroup;
    }

    public boolean isHistory() {
        return this.isHistory;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public void setAudioEnable(String audioEnable) {
        this.audioEnable = audioEnable;
    }

    public void setAutoRec(String autoRec) {
        this.autoRec = autoRec;
    }

    public void setCamaraAutoEnable(String camaraAutoEnable) {
        this.camaraAutoEnable = camaraAutoEnable;
    }

    public void setChairman(String chairman) {
        this.chairman = chairman;
    }

    public void setChairmanName(String chairmanName) {
        this.chairmanName = chairmanName;
    }

    public void setConfCategory(String confCategory) {
        this.confCategory = confCategory;
    }

    /**
     * Takes a long directly, so a String id has to be parsed before this call.
     */
    public void setConfId(long confId) {
        this.confId = confId;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public void setConfPwd(String confPwd) {
        this.confPwd = confPwd;
    }

    public void setConfType(String confType) {
        this.confType = confType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCtrlPwd(String ctrlPwd) {
        this.ctrlPwd = ctrlPwd;
    }

    public void setCtrlUserId(String ctrlUserId) {
        this.ctrlUserId = ctrlUserId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEncryptAlg(String encryptAlg) {
        this.encryptAlg = encryptAlg;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGroup(boolean group) {
        this.isGroup = group;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHasStarted(String hasStarted) {
        this.hasStarted = hasStarted;
    }

    public void setHistory(boolean history) {
        this.isHistory = history;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    /**
     * label and data can be replaced after construction, and nothing stops a null value.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Any long, negative included, is stored as given.
     */
    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setLivePwd(String livePwd) {
        this.livePwd = livePwd;
    }

    public void setMaxTerm(String maxTerm) {
        this.maxTerm = maxTerm;
    }

    public void setMicAutoEnable(String micAutoEnable) {
        this.micAutoEnable = micAutoEnable;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPermanentEnable(String permanentEnable) {
        this.permanentEnable = permanentEnable;
    }

    public void setRecvPwd(String recvPwd) {
        this.recvPwd = recvPwd;
    }

    /**
     * No check is made, so a fractional value such as 2.5 is stored and printed as given.
     */
    public void setServiceType(double serviceType) {
        this.serviceType = serviceType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartType(String startType) {
        this.startType = startType;
    }

    public void setStreamAddr(String streamAddr) {
        this.streamAddr = streamAddr;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setThirdConfId(String thirdConfId) {
        this.thirdConfId = thirdConfId;
    }

    /**
     * The only way to set time on an object built by the two- or three-argument constructor.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public void setUseEdgeServer(String useEdgeServer) {
        this.useEdgeServer = useEdgeServer;
    }

    /**
     * Accepts any String, null included, with no check that it holds an on-off value.
     */
    public void setVideoEnable(String videoEnable) {
        this.videoEnable = videoEnable;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public void setWatchAddr(String watchAddr) {
        this.watchAddr = watchAddr;
    }

    public void setWatchRelatedAddr(String watchRelatedAddr) {
        this.watchRelatedAddr = watchRelatedAddr;
    }

    public void setWatermarkEnable(String watermarkEnable) {
        this.watermarkEnable = watermarkEnable;
    }

    public String toString() {
        // Prints every field once, starting with time, label, data, isGroup and isHistory and then
        // the rest in a fixed order unrelated to declaration. String values sit in single quotes
        // while numbers and booleans do not, and unset Strings show as 'null'.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ScheduleBean{time='");
        stringBuilder.append(time);
        stringBuilder.append('\'');
        stringBuilder.append(", label='");
        stringBuilder.append(label);
        stringBuilder.append('\'');
        stringBuilder.append(", data='");
        stringBuilder.append(data);
        stringBuilder.append('\'');
        stringBuilder.append(", isGroup=");
        // isGroup and isHistory print as true or false without quotes.
        stringBuilder.append(isGroup);
        stringBuilder.append(", isHistory=");
        stringBuilder.append(isHistory);
        stringBuilder.append(", startTime='");
        stringBuilder.append(startTime);
        stringBuilder.append('\'');
        stringBuilder.append(", chairman='");
        stringBuilder.append(chairman);
        stringBuilder.append('\'');
        // confId is a long, so it prints without quotes, for example confId=0 when never set.
        stringBuilder.append(", confId=");
        stringBuilder.append(confId);
        stringBuilder.append(", thirdConfId='");
        stringBuilder.append(thirdConfId);
        stringBuilder.append('\'');
        stringBuilder.append(", livePwd='");
        stringBuilder.append(livePwd);
        stringBuilder.append('\'');
        stringBuilder.append(", watchRelatedAddr='");
        stringBuilder.append(watchRelatedAddr);
        stringBuilder.append('\'');
        stringBuilder.append(", streamAddr='");
        stringBuilder.append(streamAddr);
        stringBuilder.append('\'');
        stringBuilder.append(", subject='");
        stringBuilder.append(subject);
        stringBuilder.append('\'');
        stringBuilder.append(", liveId=");
        // liveId, like confId, prints unquoted, and 0 means it was never set or was set to 0.
        stringBuilder.append(liveId);
        stringBuilder.append(", synopsis='");
        stringBuilder.append(synopsis);
        stringBuilder.append('\'');
        stringBuilder.append(", isPublic=");
        stringBuilder.append(isPublic);
        stringBuilder.append(", watchAddr='");
        stringBuilder.append(watchAddr);
        stringBuilder.append('\'');
        // Printed through StringBuilder.append(double), so a value of 3 shows as 3.0.
        stringBuilder.append(", serviceType=");
        stringBuilder.append(serviceType);
        stringBuilder.append(", anonymous='");
        stringBuilder.append(anonymous);
        stringBuilder.append('\'');
        stringBuilder.append(", audioEnable='");
        stringBuilder.append(audioEnable);
        stringBuilder.append('\'');
        stringBuilder.append(", autoRec='");
        stringBuilder.append(autoRec);
        stringBuilder.append('\'');
        stringBuilder.append(", camaraAutoEnable='");
        stringBuilder.append(camaraAutoEnable);
        stringBuilder.append('\'');
        stringBuilder.append(", chairmanName='");
        stringBuilder.append(chairmanName);
        stringBuilder.append('\'');
        stringBuilder.append(", confCategory='");
        stringBuilder.append(confCategory);
        stringBuilder.append('\'');
        stringBuilder.append(", confName='");
        stringBuilder.append(confName);
        stringBuilder.append('\'');
        stringBuilder.append(", confPwd='");
        stringBuilder.append(confPwd);
        stringBuilder.append('\'');
        stringBuilder.append(", confType='");
        stringBuilder.append(confType);
        stringBuilder.append('\'');
        stringBuilder.append(", createTime='");
        stringBuilder.append(createTime);
        stringBuilder.append('\'');
        stringBuilder.append(", ctrlPwd='");
        stringBuilder.append(ctrlPwd);
        stringBuilder.append('\'');
        stringBuilder.append(", ctrlUserId='");
        stringBuilder.append(ctrlUserId);
        stringBuilder.append('\'');
        stringBuilder.append(", encryptAlg='");
        stringBuilder.append(encryptAlg);
        stringBuilder.append('\'');
        stringBuilder.append(", endTime='");
        stringBuilder.append(endTime);
        stringBuilder.append('\'');
        stringBuilder.append(", groupId='");
        stringBuilder.append(groupId);
        stringBuilder.append('\'');
        stringBuilder.append(", hasStarted='");
        stringBuilder.append(hasStarted);
        stringBuilder.append('\'');
        stringBuilder.append(", inviteCode='");
        stringBuilder.append(inviteCode);
        stringBuilder.append('\'');
        stringBuilder.append(", maxTerm='");
        stringBuilder.append(maxTerm);
        stringBuilder.append('\'');
        stringBuilder.append(", micAutoEnable='");
        stringBuilder.append(micAutoEnable);
        stringBuilder.append('\'');
        stringBuilder.append(", msgType='");
        stringBuilder.append(msgType);
        stringBuilder.append('\'');
        stringBuilder.append(", nickname='");
        stringBuilder.append(nickname);
        stringBuilder.append('\'');
        stringBuilder.append(", permanentEnable='");
        stringBuilder.append(permanentEnable);
        stringBuilder.append('\'');
        stringBuilder.append(", recvPwd='");
        stringBuilder.append(recvPwd);
        stringBuilder.append('\'');
        stringBuilder.append(", startType='");
        stringBuilder.append(startType);
        stringBuilder.append('\'');
        stringBuilder.append(", suid='");
        stringBuilder.append(suid);
        stringBuilder.append('\'');
        stringBuilder.append(", useEdgeServer='");
        stringBuilder.append(useEdgeServer);
        stringBuilder.append('\'');
        stringBuilder.append(", videoEnable='");
        stringBuilder.append(videoEnable);
        stringBuilder.append('\'');
        stringBuilder.append(", videoSize='");
        stringBuilder.append(videoSize);
        stringBuilder.append('\'');
        stringBuilder.append(", watermarkEnable='");
        stringBuilder.append(watermarkEnable);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        // The result has no line breaks, unlike MemberInfo's toString, which begins each entry
        // with a newline.
        return stringBuilder.toString();
    }
}
