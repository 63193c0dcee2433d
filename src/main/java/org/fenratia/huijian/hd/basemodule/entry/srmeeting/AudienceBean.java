/*
 * Holds one audience entry as ten independent String fields, each read and written through a plain
 * getter and setter pair with no checks, conversion or defaults, so every field stays null until
 * its setter is called. Nothing ties the fields together, and callers fill the object field by
 * field after the no-argument constructor.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

public class AudienceBean {
    private String casId;
    private String casToken;
    private String clientType;
    private String confid;
    private String deviceInfo;
    /**
     * Kept as text rather than a boolean, unlike the boolean hand-up flag in MemberInfo, so any
     * value the caller supplies, null included, is stored and returned unchanged.
     */
    private String isHandup;
    private String joinTime;
    private String terName;
    private String type;
    private String userId;

    /**
     * The only constructor, and it leaves every field null.
     */
    public AudienceBean() {
    }

    public String getCasId() {
        return this.casId;
    }

    public String getCasToken() {
        return this.casToken;
    }

    public String getClientType() {
        return this.clientType;
    }

    public String getConfid() {
        return this.confid;
    }

    public String getDeviceInfo() {
        return this.deviceInfo;
    }

    public String getIsHandup() {
        return this.isHandup;
    }

    public String getJoinTime() {
        return this.joinTime;
    }

    public String getTerName() {
        return this.terName;
    }

    public String getType() {
        return this.type;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setCasId(String casId) {
        this.casId = casId;
    }

    public void setCasToken(String casToken) {
        this.casToken = casToken;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setConfid(String confid) {
        this.confid = confid;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setIsHandup(String isHandup) {
        this.isHandup = isHandup;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public void setTerName(String terName) {
        this.terName = terName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
