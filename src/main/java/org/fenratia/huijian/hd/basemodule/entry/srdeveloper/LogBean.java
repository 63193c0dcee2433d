/*
 * Holds three string values for success, error code and code, and prints all of them through
 * toString.
 */
package org.fenratia.huijian.hd.basemodule.entry.srdeveloper;

public class LogBean {
   public String isSuccess;
   public String errorCode;
   public String code;

    @Override
    public String toString() {
        return "LogBean{" +
                "isSuccess='" + isSuccess + "'" +
                "errorCode='" + errorCode + '\'' +
                ", code=" + code +
                '}';
    }
}
