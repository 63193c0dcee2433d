/*
 * Carries five invite fields, four Strings and one boolean, set and read through plain accessors
 * with no checks; it is Serializable, and every field is a String or a primitive.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

import java.io.Serializable;

public class MeetInviteBean implements Serializable {
    private String channelid;
    private String confid;
    private String confpwd;
    private boolean ismeet;
    private String operation;

    public MeetInviteBean() {
    }

    public String getChannelid() {
        return this.channelid;
    }

    public String getConfid() {
        return this.confid;
    }

    public String getConfpwd() {
        return this.confpwd;
    }

    public String getOperation() {
        return this.operation;
    }

    /**
     * JavaBeans naming derives the property ismeet from this isIsmeet getter together with
     * setIsmeet, and the boolean stays false until it is set.
     */
    public boolean isIsmeet() {
        return this.ismeet;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setConfid(String confid) {
        this.confid = confid;
    }

    public void setConfpwd(String confpwd) {
        this.confpwd = confpwd;
    }

    public void setIsmeet(boolean ismeet) {
        this.ismeet = ismeet;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
