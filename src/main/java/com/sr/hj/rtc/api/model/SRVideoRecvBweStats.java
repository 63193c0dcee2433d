/*
 * Pairs a user id with a receive-side target bandwidth, both long values stored and returned
 * unchanged by plain accessors.
 */
package com.sr.hj.rtc.api.model;

/**
 *视频接收BWE统计数据
 * CheckStyle: ignore TypeName check for next 1 line
 */
public final class SRVideoRecvBweStats {
    private long userId;                     // 用户id
    /**
     * Reads 0 until set.
     */
    private long bandwidth;                // 目标带宽

    public final long getBandwidth() {
        return this.bandwidth;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final void setBandwidth(long bandwidth) {
        this.bandwidth = bandwidth;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }
}
