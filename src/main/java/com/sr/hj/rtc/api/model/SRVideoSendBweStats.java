/*
 * Groups four send-side rate figures as long values: target bandwidth, encoder bitrate, transmit
 * bitrate and retransmit bitrate. Each is set and read on its own, and nothing relates them; for
 * example, the retransmit figure is not subtracted from the transmit one.
 */
package com.sr.hj.rtc.api.model;

/**
 *视频发送BWE统计数据
 * CheckStyle: ignore TypeName check for next 1 line
 */
public final class SRVideoSendBweStats {
    /**
     * All four default to 0, and this class fixes no unit for them.
     */
    private long bandwidth;              // 目标带宽
    private long encodeBitrate;          // 实时目标码率
    private long transmitBitrate;        // 发送码率
    private long retransmitBitrate;      // 重新发送码率

    public final long getBandwidth() {
        return this.bandwidth;
    }

    public final long getEncodeBitrate() {
        return this.encodeBitrate;
    }

    public final long getRetransmitBitrate() {
        return this.retransmitBitrate;
    }

    public final long getTransmitBitrate() {
        return this.transmitBitrate;
    }

    public final void setBandwidth(long bandwidth) {
        this.bandwidth = bandwidth;
    }

    public final void setEncodeBitrate(long encodeBitrate) {
        this.encodeBitrate = encodeBitrate;
    }

    public final void setRetransmitBitrate(long retransmitBitrate) {
        this.retransmitBitrate = retransmitBitrate;
    }

    public final void setTransmitBitrate(long transmitBitrate) {
        this.transmitBitrate = transmitBitrate;
    }
}
