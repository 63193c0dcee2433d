/*
 * Mutable holder for one audience member: a numeric user id, a display name and a raised-hand flag
 * that setHandup changes; a new instance starts with id 0, a null name and the hand down.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

/**
 * A member of the audience and whether the hand is up.
 */
public class RAudientInfo {
    private int userId;
    private String userName;
    private boolean handup;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isHandup() {
        return handup;
    }

    public void setHandup(boolean handup) {
        this.handup = handup;
    }
}
