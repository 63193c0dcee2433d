/*
 * Holds a meeting's details, mostly as public fields that also have getters and setters. Several
 * values exist under two spellings as separate fields, such as ctrlPwd and ctrlpwd or maxTerm and
 * maxterm. For each such pair the accessors use the camel-case field, and nothing here copies
 * between them, so a lower-case field is read or written only by direct access. Int settings
 * default to 0 and strings to null until set. The class is Serializable and Cloneable, and clone
 * gives a shallow copy.
 */
package org.fenratia.huijian.hd.basemodule.entry.srpaas;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;

/**
 * Implementing Cloneable is what lets the super.clone() call in clone succeed rather than throw
 * CloneNotSupportedException.
 */
public class MeetingInfo implements Serializable, Cloneable {
    public String confId;
    public String subject;
    public String confName;
    public int confType;
    public String startTime;
    public String endTime;
    /**
     * Private, unlike most fields, and used by getCreateTime and setCreateTime; the public
     * createtime field further down is separate and never touched by them.
     */
    private String createTime;
    /**
     * Backs getCtrlPwd and setCtrlPwd; ctrlpwd a few lines down is a separate field, so setting
     * one leaves the other null.
     */
    public String ctrlPwd;
    public String confPwd;
    /**
     * An int here, whereas RequestCreateMeetingInfo keeps hasStarted as a string; 0 until set.
     */
    public int hasStarted;
    /**
     * Separate from ctrlUserId on the next line, which is the only one of the two with accessors.
     */
    public String ctrluserid;
    public String ctrlUserId;
    public String suid;
    public String ctrlpwd;
    private String domainName; //组织名
    private String inviteType;

    public int confCategory;
    public int anonymous;
    public int audioEnable;
    public int videoEnable;
    public String msgType;
    /**
     * Independent of msgType; getMsgType and setMsgType never read or write it.
     */
    public String msgtype;
    /**
     * setParticipates stores, and getParticipates returns, this same list reference, so a change
     * made through any holder is seen by all of them; null until set.
     */
    public List<ParticipantBean> participates;
    /**
     * Holds room entries of the same ParticipantBean type as participates and is shared by
     * reference in the same way.
     */
    public List<ParticipantBean> rooms;
    private String useEdgeServer;

    /**
     * Separate from chairmanName; getChairmanName reads only the camel-case field.
     */
    public String chairmanname;

    /**
     * Backs getChairmans and setChairmans; the single chairman field further down has no accessor.
     */
    public String chairmans;

    /**
     * A boolean defaulting to false; its accessors are isJoinMeet and setJoinMeet.
     */
    private boolean isJoinMeet; //是否加入过会议


    public String thirdConfId;
    public int startType;
    public int maxTerm;
    /**
     * A separate int, unlike in RequestCreateMeetingInfo, where both spellings share one field;
     * here setMaxTerm(8) leaves maxterm at 0.
     */
    public int maxterm;
    /**
     * audioenable and videoenable are separate from audioEnable and videoEnable; getAudioEnable
     * and getVideoEnable read only the camel-case pair.
     */
    public int audioenable;
    public int videoenable;
    public int autoRec;
    public int videoSize;
    public int permanentEnable;
    /**
     * This field and the lower-case micautoenable, camaraautoenable and encryptalg below have no
     * accessors, so they change only by direct assignment and default to 0.
     */
    public int permanentenable;
    /**
     * Has a getter and setter and no lower-case twin; 0 until set.
     */
    public int watermarkEnable;
    public int micAutoEnable;
    public int micautoenable;
    public int camaraAutoEnable;
    public int camaraautoenable;
    /**
     * No getter or setter; only direct field access reads or writes it.
     */
    public String chairman;
    public int encryptAlg;
    public int encryptalg;
    public String chairmanName;
    public String nickname;
    public int isAudient;
    public String inviteCode;
    public String fileprops;
    /**
     * Public and separate from the private createTime, which getCreateTime and setCreateTime use.
     */
    public String createtime;

    /**
     * Object.clone copies each field value, so the copy shares the participates and rooms lists
     * with the original; give the copy new lists before changing either one independently.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getAnonymous() {
        return anonymous;
    }

    public int getAudioEnable() {
        return audioEnable;
    }

    public int getAutoRec() {
        return autoRec;
    }

    public int getCamaraAutoEnable() {
        return camaraAutoEnable;
    }

    public String getChairmanName() {
        return chairmanName;
    }

    public String getChairmans() {
        return chairmans;
    }

    public int getConfCategory() {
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

    public int getConfType() {
        return confType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCtrlPwd() {
        return ctrlPwd;
    }

    public String getCtrlUserId() {
        return ctrlUserId;
    }

    public String getDomainName() {
        return domainName;
    }

    public int getEncryptAlg() {
        return encryptAlg;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFileprops() {
        return fileprops;
    }

    public int getHasStarted() {
        return hasStarted;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getInviteType() {
        return inviteType;
    }

    public int getIsAudient() {
        return isAudient;
    }

    public int getMaxTerm() {
        return maxTerm;
    }

    public int getMicAutoEnable() {
        return micAutoEnable;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getNickname() {
        return nickname;
    }

    public List<ParticipantBean> getParticipates() {
        return participates;
    }

    public int getPermanentEnable() {
        return permanentEnable;
    }

    public List<ParticipantBean> getRooms() {
        return rooms;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStartType() {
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

    public String getUseEdgeServer() {
        return useEdgeServer;
    }

    public int getVideoEnable() {
        return videoEnable;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public int getWatermarkEnable() {
        return watermarkEnable;
    }

    public boolean isJoinMeet() {
        return isJoinMeet;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public void setAudioEnable(int audioEnable) {
        this.audioEnable = audioEnable;
    }

    public void setAutoRec(int autoRec) {
        this.autoRec = autoRec;
    }

    public void setCamaraAutoEnable(int camaraAutoEnable) {
        this.camaraAutoEnable = camaraAutoEnable;
    }

    public void setChairmanName(String chairmanName) {
        this.chairmanName = chairmanName;
    }

    public void setChairmans(String chairmans) {
        this.chairmans = chairmans;
    }

    public void setConfCategory(int confCategory) {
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

    public void setConfType(int confType) {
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

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setEncryptAlg(int encryptAlg) {
        this.encryptAlg = encryptAlg;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFileprops(String fileprops) {
        this.fileprops = fileprops;
    }

    public void setHasStarted(int hasStarted) {
        this.hasStarted = hasStarted;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInviteType(String inviteType) {
        this.inviteType = inviteType;
    }

    public void setIsAudient(int isAudient) {
        this.isAudient = isAudient;
    }

    public void setJoinMeet(boolean joinMeet) {
        isJoinMeet = joinMeet;
    }

    public void setMaxTerm(int maxTerm) {
        this.maxTerm = maxTerm;
    }

    public void setMicAutoEnable(int micAutoEnable) {
        this.micAutoEnable = micAutoEnable;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setParticipates(List<ParticipantBean> participates) {
        this.participates = participates;
    }

    public void setPermanentEnable(int permanentEnable) {
        this.permanentEnable = permanentEnable;
    }

    public void setRooms(List<ParticipantBean> rooms) {
        this.rooms = rooms;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartType(int startType) {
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

    public void setUseEdgeServer(String useEdgeServer) {
        this.useEdgeServer = useEdgeServer;
    }

    public void setVideoEnable(int videoEnable) {
        this.videoEnable = videoEnable;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public void setWatermarkEnable(int watermarkEnable) {
        this.watermarkEnable = watermarkEnable;
    }
}
