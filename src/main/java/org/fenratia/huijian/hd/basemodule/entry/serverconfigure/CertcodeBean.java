/*
 * Holds a boolean success flag, an error code and a code as public fields, which callers read and
 * write directly; toString prints all three.
 */
package org.fenratia.huijian.hd.basemodule.entry.serverconfigure;


public class CertcodeBean {


    public boolean isSuccess;
    public String errorCode;
    public String code;

    @Override
    public String toString() {
        return "CertcodeBean{" +
                "isSuccess='" + isSuccess + '\'' +
                "errorCode='" + errorCode + '\'' +
                "code='" + code + '\'' +
                '}';
    }
}
