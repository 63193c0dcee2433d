/*
 * Mirrors a login response. The outer class holds the status code, message, error code, success
 * flag and token, and the nested data class holds the user's details. Every field is public and
 * there are no accessors, so any code can read or overwrite a field directly. The outer toString
 * calls the nested toString to print the user details.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

import java.util.Arrays;

public class LoginBean {

    public String code;
    public String msg;
    public String errorCode;
    public boolean isSuccess;
    public String token;
    /**
     * Null until it is assigned, and in that case toString prints data=null.
     */
    public LoginBean.data data;

    /**
     * The first five entries are joined with no comma or space between them, so the output reads
     * like code='0'msg='ok'errorCode=... before ", data=" begins.
     */
    @Override
    public String toString() {
        return "LoginBean{" +
                "code='" + code + "'" +
                "msg='" + msg + "'" +
                "errorCode='" + errorCode + "'" +
                "isSuccess='" + isSuccess + "'" +
                "token='" + token + "'" +
                ", data=" + data +
                '}';
    }

    /**
     * The nested class has the lower-case name data, so the outer field refers to its type by the
     * qualified name LoginBean.data.
     */
    public static class data {

        public String suid;
        public String email;
        public String phone;
        public String nickname;
        public String token;
        public String timestamp;
        /**
         * companyID and the next field companyid differ only in letter case. They are two separate
         * fields, and each is printed under its own name.
         */
        public String companyID;
        public String companyid;
        public String account;
        public String exclusiveConf;
        /**
         * An array, so toString does not print it directly but formats it through getInfos.
         */
        public String[] stServer;

        /**
         * 获取集合中的所有信息
         */
        private String getInfos(String[] strings) {
            // For a non-empty array this returns the bracketed Arrays.toString form, so {"a","b"}
            // becomes [a, b]. Both a null array and an empty array give "", so the printed text
            // cannot tell those two cases apart.
            if(strings != null && strings.length > 0){
                return Arrays.toString(strings);
            }
            return "";
        }

        @Override
        public String toString() {
            return "data{" +
                    "suid='" + suid + '\'' +
                    ", email='" + email + '\'' +
                    ", phone='" + phone + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", token='" + token + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    ", companyID='" + companyID + '\'' +
                    ", companyid='" + companyid + '\'' +
                    ", account='" + account + '\'' +
                    ", exclusiveConf='" + exclusiveConf + '\'' +
                    ", stServer='" + getInfos(stServer) + '\'' +
                    '}';
        }
    }
}
