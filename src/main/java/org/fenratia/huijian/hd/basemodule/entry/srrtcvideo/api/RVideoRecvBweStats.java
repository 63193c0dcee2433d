/*
 * Pairs a bandwidth with a user id, both longs that read 0 until their setters run; nothing checks
 * that the id has been set.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RVideoRecvBweStats {
    private long bandwidth;
    private long userId;
    public RVideoRecvBweStats() {
    }

    public long getBandwidth() {
        return bandwidth;
    }

    public long getUserId() {
        return userId;
    }

    public void setBandwidth(long bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
