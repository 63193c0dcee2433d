/*
 * Serializable, cloneable holder of the user and connection values suid, nickName, companyId,
 * token and doMain.
 */
package org.fenratia.huijian.hd.basemodule.entry.srwebsocket;

import java.io.Serializable;

public class WsParm implements Serializable, Cloneable {
    private String suid;
    private String nickName;
    private String companyId;
    private String token;
    private String doMain;
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the fields by reference. Since the fields are Strings and each
        // setter replaces a reference, setting a value on the copy leaves the original unchanged.
        return (WsParm) super.clone();
    }
    public String getCompanyId() {
        return companyId;
    }
    public String getDoMain() {
        return doMain;
    }
    public String getNickName() {
        return nickName;
    }
    public String getSuid() {
        return suid;
    }
    public String getToken() {
        return token;
    }
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
    public void setDoMain(String doMain) {
        this.doMain = doMain;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public void setSuid(String suid) {
        this.suid = suid;
    }
    public void setToken(String token) {
        this.token = token;
    }
    @Override
    public String toString() {
        // Prints only suid, companyId and token, after a leading newline; nickName and doMain are
        // left out.
        return "\n>>>WsParm{, suid=" + suid + ", companyId=" + companyId +
                ", token=" + token + "}";
    }

    
}
