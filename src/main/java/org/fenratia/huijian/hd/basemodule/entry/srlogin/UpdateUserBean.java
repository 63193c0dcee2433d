/*
 * Mirrors the response to a user update. The outer class holds the result code, error code,
 * success flag and token, and the nested data class holds the user's id, email, phone and
 * nickname. Every field is public, so code reads and writes the fields directly.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

public class UpdateUserBean {

    public String code;
    public String errorCode;
    public boolean isSuccess;
    public String token;
    /**
     * Null until it is assigned, and in that case toString prints data=null.
     */
    public UpdateUserBean.data data;

    /**
     * The first four entries are joined with no separator between them, and data is printed either
     * through its own toString or as null.
     */
    @Override
    public String toString() {
        return "UpdateUserBean{" +
                "code='" + code + "'" +
                "errorCode='" + errorCode + "'" +
                "isSuccess='" + isSuccess + "'" +
                "token='" + token + "'" +
                ", data=" + data +
                '}';
    }

    public static class data {

        public String suid;
        public String email;
        public String phone;
        public String nickname;

        @Override
        public String toString() {
            return "data{" +
                    "suid='" + suid + '\'' +
                    ", email='" + email + '\'' +
                    ", phone='" + phone + '\'' +
                    ", nickname='" + nickname + '\'' +
                    '}';
        }
    }
}
