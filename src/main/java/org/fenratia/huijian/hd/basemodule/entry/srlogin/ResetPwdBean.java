/*
 * Holds the result of a password reset as three public fields. toString prints isSuccess in quotes
 * as the text 'true' or 'false'.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

public class ResetPwdBean {

    public String code;
    public String errorCode;
    public boolean isSuccess;

    @Override
    public String toString() {
        return "ResetPwdBean{" +
                "code='" + code + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", isSuccess='" + isSuccess + '\'' +
                '}';
    }
}
