/*
 * code and errorCode are strings, and the new user's suid and nickName sit in the nested data,
 * which stays null unless filled.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

/**
 * Reply of /user/register. Fields are public and read directly, as in LoginBean.
 */
public class RegisterBean {

    public String code;
    public String errorCode;
    public RegisterBean.data data;

    @Override
    public String toString() {
        // Prints code and errorCode back to back, as code='1'errorCode='2', and a null data as
        // data=null.
        return "RegisterBean{" +
                "code='" + code + "'" +
                "errorCode='" + errorCode + "'" +
                ", data=" + data +
                '}';
    }

    public static class data {

        public String suid;
        public String nickName;

        @Override
        public String toString() {
            return "data{" +
                    "suid='" + suid + "'" +
                    ", nickName='" + nickName + "'" +
                    '}';
        }
    }
}
