/*
 * Carries one account's identity and credentials as plain fields; a new instance holds null
 * strings and zero ints. Seven fields have setters, while the others, among them token, secretKey
 * and the device numbers, have getters only and can be filled only by code that writes fields
 * directly. getAuthInfoString builds a one-line summary for the log.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

/**
 * Who signs in, registers or is updated: account, password, device ids and the app keys.
 */
public class AuthInfo {
    private String account;
    private String adDomain;
    private String appid;
    private String companyID;
    private String corporationCode;
    private String cpuNo;
    private String diskNo;
    private String email;
    /**
     * loginType and type are separate strings, each with its own setter, and the log summary
     * prints both.
     */
    private String loginType;
    private String macAddr;
    private String nickname;
    private String phone;
    private String pwd;
    private String secretKey;
    private String token;
    private String type;
    /**
     * useIM, vc and verifyType are ints, so when unset they read 0 rather than null.
     */
    private int useIM;
    private String uuid;
    private int vc;
    private String verifyCode;
    private int verifyType;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAdDomain() {
        return adDomain;
    }

    public void setAdDomain(String adDomain) {
        this.adDomain = adDomain;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCorporationCode() {
        return corporationCode;
    }

    public String getCpuNo() {
        return cpuNo;
    }

    public String getDiskNo() {
        return diskNo;
    }

    public String getEmail() {
        return email;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUseIM() {
        return useIM;
    }

    public String getUuid() {
        return uuid;
    }

    public int getVc() {
        return vc;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public int getVerifyType() {
        return verifyType;
    }

    /**
     * The fields that identify the sign-in, for the log.
     */
    public String getAuthInfoString() {
        // String concatenation prints an unset field as the text null, such as type=null, instead
        // of throwing; pwd, secretKey, token, verifyCode and the device numbers are not part of
        // the summary.
        return "account=" + account + ", type=" + type + ", loginType=" + loginType + ", companyID=" + companyID
                + ", appid=" + appid + ", adDomain=" + adDomain;
    }
}
