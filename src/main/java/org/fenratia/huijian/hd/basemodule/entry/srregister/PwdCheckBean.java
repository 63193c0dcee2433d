/*
 * Models a registration settings response: result fields at the top, then a nested data object of
 * int switches, and inside it a ConfigPasswordCheck that holds password rules such as length
 * limits and case sensitivity. All fields are public and unchecked, and any nested object is null
 * when the source leaves it out.
 */
package org.fenratia.huijian.hd.basemodule.entry.srregister;

public class PwdCheckBean {

    public String code;
    public data data;
    public String errorCode;
    /**
     * A boolean here, unlike the String isSuccess in BaseBean, so code that handles both types
     * must read this field differently.
     */
    public boolean isSuccess;


    @Override
    public String toString() {
        return "PwdCheckBean{" +
                "code='" + code + '\'' +
                "errorCode='" + errorCode + '\'' +
                "isSuccess='" + isSuccess + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * A lower-case class name used as a type; its four int switches default to 0 and
     * configPasswordCheck to null when they are missing.
     */
    public static class data {
        public int configAdDomainEnable;
        public int configFindPasswordEnable;
        public int enableDeviceGroup;
        public int configSelfRegisterEnable;
        public ConfigPasswordCheck configPasswordCheck;

    }

    public static class ConfigPasswordCheck {
        //id
        public int id;
        //校验大小写
        public int caseSensitive;
        public int continuous;
        public String others;
        //最大位数
        public int maxLength;
        public String formatCheck;
        //最小位数
        public int minLength;
        public String inputCheck;
        public int continuousNum;

        @Override
        public String toString() {
            return "configPasswordCheck{" +
                    "id='" + id + '\'' +
                    ", inputCheck='" + inputCheck + '\'' +
                    ", continuous='" + continuous + '\'' +
                    ", others='" + others + '\'' +
                    ", maxLength='" + maxLength + '\'' +
                    ", formatCheck='" + formatCheck + '\'' +
                    ", minLength='" + minLength + '\'' +
                    ", caseSensitive='" + caseSensitive + '\'' +
                    ", continuousNum='" + continuousNum + '\'' +
                    '}';
        }
    }
}
