/*
 * Gathers the values needed to join a conference: its id, password and type, third-party values
 * (app id, nickname, uid, domain, secret key, token and third-party conference id), plus a
 * category and a name. Four constructors each fill a different subset of fields and leave the rest
 * null, or 0 for type. Setters fill any remaining fields afterwards, and toString prints all
 * twelve fields.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

public class UrlConfInfo {
    /**
     * 1、type 类型
     * 2、confId 会议id
     * 3、pwd 会议密码
     * 4、secretKeyTh 密钥
     *
     * 第三方参数
     * 1、appId
     * 2、nickName
     * 3、uid
     * 4、token
     * 5、thirdConfId（第三方会议id）
     */
    private String confId;
    private String pwd;
    private String appId;
    private String nickName;
    private String uid;
    private String doMain;
    private String secretKeyTh;
    private String token;
    /**
     * No constructor sets this field, even though the class comment lists it among the third-party
     * values, so only setThirdConfId can fill it.
     */
    private String thirdConfId;
    /**
     * Like confName, this field is never set by any constructor and stays null until its setter is
     * called.
     */
    private String confCategory;
    private String confName; // 会议名称
    /**
     * Reads 0 when the object was built with the no-argument constructor and setType was never
     * called.
     */
    private int type;

    /**
     * Leaves every string field null and type at 0, so callers fill in each needed value through
     * the setters.
     */
    public UrlConfInfo(){

    }

    public String getAppId() {
        return appId;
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

    public String getDoMain() {
        return doMain;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSecretKeyTh() {
        return secretKeyTh;
    }

    public String getThirdConfId() {
        return thirdConfId;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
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

    public void setDoMain(String doMain) {
        this.doMain = doMain;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSecretKeyTh(String secretKeyTh) {
        this.secretKeyTh = secretKeyTh;
    }

    public void setThirdConfId(String thirdConfId) {
        this.thirdConfId = thirdConfId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Any field that was never set prints as 'null' inside its quotes.
     */
    @Override
    public String toString() {
        return "UrlConfInfo{" +
                "confId='" + confId + '\'' +
                ", pwd='" + pwd + '\'' +
                ", appId='" + appId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", uid='" + uid + '\'' +
                ", doMain='" + doMain + '\'' +
                ", secretKeyTh='" + secretKeyTh + '\'' +
                ", token='" + token + '\'' +
                ", thirdConfId='" + thirdConfId + '\'' +
                ", confCategory='" + confCategory + '\'' +
                ", confName='" + confName + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * Sets nine fields, in the same order as they are declared, and leaves thirdConfId,
     * confCategory and confName null. The first eight parameters are all Strings, so a swapped
     * pair compiles and ends up in the wrong fields.
     */
    public UrlConfInfo(String confId, String pwd, String appId, String nickName, String uid, String doMain, String secretKeyTh, String token, int type) {
        this.confId = confId;
        this.pwd = pwd;
        this.appId = appId;
        this.nickName = nickName;
        this.uid = uid;
        this.doMain = doMain;
        this.secretKeyTh = secretKeyTh;
        this.token = token;
        this.type = type;
    }

    /**
     * Fills only the conference id, the password and the type, so every third-party field stays
     * null.
     */
    public UrlConfInfo(String confId, String pwd, int type) {
        this.confId = confId;
        this.pwd = pwd;
        this.type = type;
    }

    /**
     * Fills only the id and the type, so pwd stays null, as do all the third-party fields.
     */
    public UrlConfInfo(String confId, int type) {
        this.confId = confId;
        this.type = type;
    }
}
