package org.fenratia.huijian.hd.basemodule.entry.srlogin;

/**
 * Reply of the terminal licence activation: data.content is the licence that is stored.
 */
public class LicenseResponseBean {

    public String code;
    public String errorCode;
    public LicenseResponseBean.data data;

    @Override
    public String toString() {
        return "LicenseResponseBean{" +
                "code='" + code + "'" +
                "errorCode='" + errorCode + "'" +
                ", data=" + data +
                '}';
    }

    public static class data {

        public String content;

        @Override
        public String toString() {
            return "data{content='" + content + "'}";
        }
    }
}
