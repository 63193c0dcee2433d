/*
 * Bundles the six values used for a sign-in: domain, user id, token, nickname, app id and secret
 * key. The constructor sets all six, the getters read them and the setters replace them. There is
 * no toString, so printing an instance shows only the default class name and hash code.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

public class SignLoginBean {
    private String domain;
    private String suid;
    private String token;
    private String nickname;
    private String appid;
    private String secretkey;

    /**
     * Stores the six strings unchecked in the order given. Because every parameter is a String,
     * arguments passed in the wrong order compile without error.
     */
    public SignLoginBean(String domain, String suid, String token, String nickname, String appid, String secretkey) {
        this.domain = domain;
        this.suid = suid;
        this.token = token;
        this.nickname = nickname;
        this.appid = appid;
        this.secretkey = secretkey;
    }

    public String getAppid() {
        return appid;
    }

    public String getDomain() {
        return domain;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public String getSuid() {
        return suid;
    }

    public String getToken() {
        return token;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
