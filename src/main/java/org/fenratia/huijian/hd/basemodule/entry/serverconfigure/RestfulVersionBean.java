/*
 * Holds a code, an error code, a success flag and a nested data object whose only field is a
 * version string, all public.
 */
package org.fenratia.huijian.hd.basemodule.entry.serverconfigure;

public class RestfulVersionBean {


    public String code;
    public String errorCode;
    public boolean isSuccess;
    /**
     * Stays null until assigned, in which case toString prints data=null instead of calling the
     * nested toString.
     */
    public data data;

    public static class data {

        public String version;

        @Override
        public String toString() {
            return "{" +
                    "version='" + version + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "RestfulVersionBean{" +
                "code='" + code + '\'' +
                "errorCode='" + errorCode + '\'' +
                "isSuccess='" + isSuccess + '\'' +
                ", data=" + data +
                '}';
    }
}
