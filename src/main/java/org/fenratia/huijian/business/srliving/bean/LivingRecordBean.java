/*
 * Holds the code, errorCode and isSuccess fields parsed from a watch-record reply; getLivingRecord
 * reads code and errorCode to pick success or error.
 */
package org.fenratia.huijian.business.srliving.bean;

/**
 * 观看直播记录接口的返回结果
 */
public class LivingRecordBean {
    public String code;
    public String errorCode;
    public boolean isSuccess;

    @Override
    public String toString() {
        return "LivingRecordBean{" +
                "code='" + code + '\'' +
                "errorCode='" + errorCode + '\'' +
                "isSuccess='" + isSuccess + '\'' +
                '}';
    }
}
