/*
 * Holds four string values that request objects extending it share: appId, secretKey, i18n and
 * token. The fields are private, so subclasses reach them only through these getters and setters.
 * Each starts null and is stored without any check.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry;

/**
 * 请求信息
 */
public class BaseRequestInfo {
    private String appId;
    private String secretKey;
    private String i18n;
    private String token;

    public String getAppId() {
        return appId;
    }

    public String getI18n() {
        return i18n;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getToken() {
        return token;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setI18n(String i18n) {
        this.i18n = i18n;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
