/*
 * Serializable description of a log upload request. It holds a time window as strings, read by
 * LogControlUtil in the form yyyy-MM-dd HH:mm:ss, an archive size cap in MB, and a force flag kept
 * as a string.
 */
package org.fenratia.huijian.hd.basemodule.log;

import java.io.Serializable;

/**
 * 日志上传对象
 */
public class LogUploadEntry implements Serializable {
    /**
     * A null or empty value makes getTimeFile use today's midnight; an empty end time likewise
     * becomes tomorrow's midnight.
     */
    private String startTime;//日志上传的起始时间
    private String endTime;//日志上传的结束时间
    private String isForce;//是否强制提交
    /**
     * LogControlUtil multiplies this by 1024*1024 to get bytes, e.g. 2 gives 2,097,152.
     */
    private long zipMax ;//压缩文件的上限 单位MB

    public String getEndTime() {
        return endTime;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getStartTime() {
        return startTime;
    }

    public long getZipMax() {
        return zipMax;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setZipMax(long zipMax) {
        this.zipMax = zipMax;
    }

    @Override
    public String toString() {
        return "LogUploadEntry{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", zipMax=" + zipMax +
                ", isForce='" + isForce + '\'' +
                '}';
    }
}
