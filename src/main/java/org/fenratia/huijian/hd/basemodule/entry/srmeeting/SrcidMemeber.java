/*
 * Pairs a user id with a source id, set through the constructor, separate setters or one chained
 * call.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

public class SrcidMemeber {
    private int srcid;
    private int userId;

    public SrcidMemeber() {
    }

    public int getSrcid() {
        return this.srcid;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setSrcid(int srcid) {
        this.srcid = srcid;
    }

    /**
     * Sets both ids, userId first, and returns this so calls can be chained.
     */
    public SrcidMemeber setSrcidMemeber(int userId, int srcid) {
        this.userId = userId;
        this.srcid = srcid;
        return this;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public SrcidMemeber(int userId, int srcid) {
        this.userId = userId;
        this.srcid = srcid;
    }
}
