package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

/**
 * Reply of /conference/haspwd: 1 when the meeting has a password.
 */
public class MeetingHasPwdBean {
    private String code;
    private String errorCode;
    private int hasPwd;

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getHasPwd() {
        return hasPwd;
    }
}
