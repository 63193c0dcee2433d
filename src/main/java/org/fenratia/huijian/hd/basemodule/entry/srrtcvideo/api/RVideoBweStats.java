/*
 * Holds four long figures, the encode, transmit and retransmit bit rates and a bandwidth, each set
 * on its own after construction; it has the same fields and accessors as RVideoSendBweStats.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RVideoBweStats {
    private long encodeBitrate;
    private long transmitBitrate;
    /**
     * Each rate is stored separately; nothing here sums them or relates them to bandwidth, so any
     * total must be computed by the caller.
     */
    private long retransmitBitrate;
    private long bandwidth;
    public RVideoBweStats() {
    }

    public long getBandwidth() {
        return bandwidth;
    }

    public long getEncodeBitrate() {
        return encodeBitrate;
    }

    public long getRetransmitBitrate() {
        return retransmitBitrate;
    }

    public long getTransmitBitrate() {
        return transmitBitrate;
    }

    public void setBandwidth(long bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setEncodeBitrate(long encodeBitrate) {
        this.encodeBitrate = encodeBitrate;
    }

    public void setRetransmitBitrate(long retransmitBitrate) {
        this.retransmitBitrate = retransmitBitrate;
    }

    public void setTransmitBitrate(long transmitBitrate) {
        this.transmitBitrate = transmitBitrate;
    }
}
