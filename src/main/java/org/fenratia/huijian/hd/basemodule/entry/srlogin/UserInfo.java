/*
 * Stores the signed-in user's profile and settings. These cover identity and contact strings, the
 * password and token, two company ids, a server string, the meeting-room prefix options, duty,
 * department, the edge-group flag and the home-page loading flag. Because the class is
 * Serializable, a whole instance can be passed through Java serialization. Every getter returns
 * the stored value as it is, except getDeptName. There is no toString, so printing an instance
 * shows only the default class name and hash code.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

import java.io.Serializable;

import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class UserInfo implements Serializable {

    private String suid;
    private String email;
    private String phone;
    private String nickname;
    private String password;
    private String token;
    private String timestamp;
    private String companyID;
    /**
     * A separate field from companyID, with its own getter and setter; setting one of them leaves
     * the other unchanged.
     */
    private String companyid;
    private String account;
    private String exclusiveConf;
    /**
     * Held here as a single String, while LoginBean.data keeps a String array under the same name,
     * so any conversion between the two forms happens outside this class.
     */
    private String stServer;

    private boolean showMeetingPrefix; // 是否显示会议室前缀
    private String meetingPrefix; // 会议室前缀

    private String duty; // 职务
    private String deptName; // 部门名称
    private boolean hasEdgeGroup; // 是否有边缘组会议

    /**
     * Defaults to 0. By the rule in the comment, a user whose value was never set therefore gets
     * the home-page layout built by the Android side rather than loaded by JS.
     */
    private int iscmdloadhomepage; // 1是js加载首页，不是1 ，安卓自己加载首页布局

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getAccount() {
        return account;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getDeptName() {
        // Whenever StringUtil.isEmptyOrNull accepts the stored value, this returns "" in its
        // place, so the mapping happens only when the value is read.
        if(StringUtil.isEmptyOrNull(deptName)){
            return "";
        }
        return deptName;
    }

    public String getDuty() {
        return duty;
    }

    public String getEmail() {
        return email;
    }

    public String getExclusiveConf() {
        return exclusiveConf;
    }

    public int getIscmdloadhomepage() {
        return iscmdloadhomepage;
    }

    public String getMeetingPrefix() {
        return meetingPrefix;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getStServer() {
        return stServer;
    }

    public String getSuid() {
        return suid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public boolean isHasEdgeGroup() {
        return hasEdgeGroup;
    }

    public boolean isShowMeetingPrefix() {
        return showMeetingPrefix;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    /**
     * Stores the value as given, including null or an empty string; only getDeptName replaces such
     * values with "".
     */
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExclusiveConf(String exclusiveConf) {
        this.exclusiveConf = exclusiveConf;
    }

    public void setHasEdgeGroup(boolean hasEdgeGroup) {
        this.hasEdgeGroup = hasEdgeGroup;
    }

    public void setIscmdloadhomepage(int iscmdloadhomepage) {
        this.iscmdloadhomepage = iscmdloadhomepage;
    }

    public void setMeetingPrefix(String meetingPrefix) {
        this.meetingPrefix = meetingPrefix;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShowMeetingPrefix(boolean showMeetingPrefix) {
        this.showMeetingPrefix = showMeetingPrefix;
    }

    public void setStServer(String stServer) {
        this.stServer = stServer;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
