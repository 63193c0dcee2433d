/*
 * Holds the common result fields code, errorCode and isSuccess as public Strings, so callers read
 * them directly and must compare isSuccess as text.
 */
package org.fenratia.huijian.hd.basemodule.entry.srregister;

public class BaseBean {

    public String code;
    public String errorCode;
    public String isSuccess;

    @Override
    public String toString() {
        return "BaseBean{" +
                "code='" + code + '\'' +
                ",errorCode='" + errorCode + '\'' +
                ",isSuccess='" + isSuccess + '\'' +
                '}';
    }
}
