/*
 * Carries every value of a create-meeting request as a string, on top of the four inherited from
 * BaseRequestInfo. Callers fill it through setters and read it back through getters. Nothing here
 * validates, converts or defaults a value, so a field that is never set stays null. Numeric and
 * flag-like values such as maxTerm, autoRec or videoSize are kept as text, and parsing is left to
 * whoever reads them. toString writes the fields out on one line.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry;

/**
 * An instance also carries appId, secretKey, i18n and token, which are reachable only through the
 * inherited accessors because the base class keeps them private.
 */
public class RequestCreateMeetingInfo extends BaseRequestInfo {
    /**
     * 消息类型
     */
    private String msgType;
    /**
     * 会议室号码
     */
    private String confId;
    /**
     * 会议室名称
     */
    private String confName;
    /**
     * 会议主题
     */
    private String subject;
    /**
     * 第三方会议ID
     */
    private String thirdConfId;

    /**
     * 入会密码
     */
    private String confPwd;

    /**
     * 用户id
     */
    private String suid;
    /**
     * 昵称
     */
    private String nickname;

    /**
     * Has no description; it is plain text like startTime and endTime, holding whatever format the
     * caller passes to setCreateTime.
     */
    private String createTime;

    /**
     * 会议开始时间
     */
    private String startTime;

    /**
     * 会议结束时间
     */
    private String endTime;

    /**
     * 会议类型
     */
    private String confType;

    /**
     * 开始方式
     */
    private String startType;

    /**
     * 是否为匿名会议
     */
    private String anonymous;

    /**
     * 最大与会成员数
     */
    private String maxTerm;

    /**
     * 自动设置音频设备
     */
    private String audioEnable;

    /**
     * 自动设置视频设备
     */
    private String videoEnable;

    /**
     * 永不过期
     */
    private String permanentEnable;

    /**
     * 主持人用户id
     */
    private String ctrlUserId;

    /**
     * 主持人使用的pwd
     */
    private String ctrlpwd;

    /**
     * 自动静音
     */
    private String micAutoEnable;

    /**
     * 自动关闭摄像头
     */
    private String camaraAutoEnable;

    /**
     * 加密方式
     */
    private String encryptAlg;

    /**
     * 会议主持人
     */
    private String chairman;

    /**
     * 主持人名称
     */
    private String chairmanName;

    /**
     * 与会人员信息
     */
    private String participants;

    /**
     * 与会会室
     */
    private String rooms;

    /**
     * 是否自动录制
     */
    private String autoRec;

    /**
     * 视频尺寸
     */
    private String videoSize;

    /**
     * 会议分类
     */
    private String confCategory;

    /**
     * Stored as a string like the other flags here, whereas MeetingInfo keeps hasStarted as an
     * int; neither class converts between the two forms.
     */
    private String hasStarted;// 会议是否已开始

    /**
     * Each getter returns the stored reference unchanged, so it yields null for any field whose
     * setter was never called.
     */
    public String getAnonymous() {
        return anonymous;
    }

    public String getAudioEnable() {
        return audioEnable;
    }

    public String getAutoRec() {
        return autoRec;
    }

    public String getCamaraAutoEnable() {
        return camaraAutoEnable;
    }

    public String getChairman() {
        return chairman;
    }

    public String getChairmanName() {
        return chairmanName;
    }

    public String getConfCategory() {
        return confCategory;
    }

    public String getConfId() {
        return confId;
    }

    public String getConfName() {
        return confName;
    }

    public String getConfPwd() {
        return confPwd;
    }

    public String getConfType() {
        return confType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCtrlUserId() {
        return ctrlUserId;
    }

    public String getCtrlpwd() {
        return ctrlpwd;
    }

    public String getEncryptAlg() {
        return encryptAlg;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHasStarted() {
        return hasStarted;
    }

    /**
     * Reads the single maxTerm field that getMaxterm also reads, so the two spellings cannot
     * disagree.
     */
    public String getMaxTerm() {
        return maxTerm;
    }

    /**
     * Alternate spelling of getMaxTerm backed by the same field; after setMaxterm("8"), both
     * getMaxTerm() and getMaxterm() return "8".
     */
    public String getMaxterm() {
        return maxTerm;
    }

    public String getMicAutoEnable() {
        return micAutoEnable;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns participants as one string, whereas MeetingInfo holds participates as a List of
     * ParticipantBean; this class does not define how entries are packed into the text.
     */
    public String getParticipants() {
        return participants;
    }

    public String getPermanentEnable() {
        return permanentEnable;
    }

    /**
     * Rooms are likewise a single string here, not a list.
     */
    public String getRooms() {
        return rooms;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartType() {
        return startType;
    }

    public String getSubject() {
        return subject;
    }

    public String getSuid() {
        return suid;
    }

    public String getThirdConfId() {
        return thirdConfId;
    }

    public String getVideoEnable() {
        return videoEnable;
    }

    public String getVideoSize() {
        return videoSize;
    }

    /**
     * Each setter overwrites its field with the given value, null included, and checks neither
     * format nor range. No setter derives one field from another; the only overlap is that
     * setMaxTerm and setMaxterm write the same field.
     */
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

    public void setConfId(String confId) {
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

    public void setCtrlUserId(String ctrlUserId) {
        this.ctrlUserId = ctrlUserId;
    }

    public void setCtrlpwd(String ctrlpwd) {
        this.ctrlpwd = ctrlpwd;
    }

    public void setEncryptAlg(String encryptAlg) {
        this.encryptAlg = encryptAlg;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHasStarted(String hasStarted) {
        this.hasStarted = hasStarted;
    }

    /**
     * Writes the same maxTerm field as setMaxterm, so whichever of the two runs last decides the
     * value.
     */
    public void setMaxTerm(String maxTerm) {
        this.maxTerm = maxTerm;
    }

    /**
     * Stores into maxTerm rather than into a field of its own; setMaxTerm("4") followed by
     * setMaxterm("6") leaves both getters returning "6".
     */
    public void setMaxterm(String maxterm) {
        this.maxTerm = maxterm;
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

    /**
     * Takes the whole participant text at once; this class offers no way to add or remove a single
     * entry.
     */
    public void setParticipants(String participants) {
        this.participants = participants;
    }

    public void setPermanentEnable(String permanentEnable) {
        this.permanentEnable = permanentEnable;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartType(String startType) {
        this.startType = startType;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setThirdConfId(String thirdConfId) {
        this.thirdConfId = thirdConfId;
    }

    public void setVideoEnable(String videoEnable) {
        this.videoEnable = videoEnable;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * Prints this class's own fields as name='value' pairs in declaration order, except that
     * hasStarted and msgType appear right after ctrlpwd.
     */
    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so a fresh instance prints
        // confId='null' and so on. i18n comes last and is fetched with getI18n() because the base
        // field is private; appId, secretKey and token are not included.
        return "RequestCreateMeetingInfo{" +
                "confId='" + confId + '\'' +
                ", confName='" + confName + '\'' +
                ", subject='" + subject + '\'' +
                ", thirdConfId='" + thirdConfId + '\'' +
                ", confPwd='" + confPwd + '\'' +
                ", suid='" + suid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", createTime='" + createTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", confType='" + confType + '\'' +
                ", startType='" + startType + '\'' +
                ", anonymous='" + anonymous + '\'' +
                ", maxTerm='" + maxTerm + '\'' +
                ", audioEnable='" + audioEnable + '\'' +
                ", videoEnable='" + videoEnable + '\'' +
                ", permanentEnable='" + permanentEnable + '\'' +
                ", ctrlUserId='" + ctrlUserId + '\'' +
                ", ctrlpwd='" + ctrlpwd + '\'' +
                ", hasStarted='" + hasStarted + '\'' +
                ", msgType='" + msgType + '\'' +
                ", micAutoEnable='" + micAutoEnable + '\'' +
                ", camaraAutoEnable='" + camaraAutoEnable + '\'' +
                ", encryptAlg='" + encryptAlg + '\'' +
                ", chairman='" + chairman + '\'' +
                ", chairmanName='" + chairmanName + '\'' +
                ", participants='" + participants + '\'' +
                ", rooms='" + rooms + '\'' +
                ", autoRec='" + autoRec + '\'' +
                ", videoSize='" + videoSize + '\'' +
                ", confCategory='" + confCategory + '\'' +
                ", i18n='" + getI18n() + '\'' +
                '}';
    }
}
