/*
 * Holds the details of one live broadcast as plain mutable fields, and each field has a matching
 * getter and setter that neither check nor convert the value. Because the class is Serializable, a
 * whole instance can be passed through Java serialization. toString lists every field, with the
 * string fields in quotes, so the object can be written to a log as one line.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlive;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class LivingBean implements Serializable {

    private String startTime;//开始时间
    private String chairman;//主持人名称
    /**
     * Kept as a primitive long, so a bean whose id was never set reads 0 rather than null, and
     * callers cannot tell a missing id from a zero id.
     */
    private long confId;//会议id
    private String livePwd;//直播密码
    private String watchRelatedAddr;//观看地址2相关字段
    private String streamAddr;//推流地址
    private String subject;//所属会议或活动的主题
    /**
     * Like confId, this is a long that defaults to 0 when nothing has set it.
     */
    private long liveId;//直播id
    private String synopsis;//简介
    /**
     * Stored as a double rather than a boolean, so callers must compare it as a number; an unset
     * bean reads 0.0 here.
     */
    private double isPublic;//是否公开
    private String watchAddr;//观看地址1
    /**
     * Also a double, and it reads 0.0 until setServiceType is called.
     */
    private double serviceType;//服务类型
    private String thirdConfId;//第三方会议id

    public String getChairman() {
        return chairman;
    }

    public long getConfId() {
        return confId;
    }

    public double getIsPublic() {
        return isPublic;
    }

    public long getLiveId() {
        return liveId;
    }

    public String getLivePwd() {
        return livePwd;
    }

    public double getServiceType() {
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

    public String getThirdConfId() {
        return thirdConfId;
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

    public void setIsPublic(double isPublic) {
        this.isPublic = isPublic;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setLivePwd(String livePwd) {
        this.livePwd = livePwd;
    }

    public void setServiceType(double serviceType) {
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

    public void setThirdConfId(String thirdConfId) {
        this.thirdConfId = thirdConfId;
    }

    public void setWatchAddr(String watchAddr) {
        this.watchAddr = watchAddr;
    }

    public void setWatchRelatedAddr(String watchRelatedAddr) {
        this.watchRelatedAddr = watchRelatedAddr;
    }

    /**
     * Builds the text by plain concatenation. A null string prints as 'null' inside the quotes,
     * and the double fields print with a decimal point, so isPublic set to 1 appears as
     * isPublic=1.0.
     */
    @Override
    @NonNull
    public String toString() {
        return "LivingBean{" +
                "startTime='" + startTime + '\'' +
                ", chairman='" + chairman + '\'' +
                ", confId=" + confId +
                ", livePwd='" + livePwd + '\'' +
                ", watchRelatedAddr='" + watchRelatedAddr + '\'' +
                ", streamAddr='" + streamAddr + '\'' +
                ", subject='" + subject + '\'' +
                ", liveId=" + liveId +
                ", synopsis='" + synopsis + '\'' +
                ", isPublic=" + isPublic +
                ", watchAddr='" + watchAddr + '\'' +
                ", serviceType=" + serviceType +
                ", thirdConfId='" + thirdConfId + '\'' +
                '}';
    }
}
