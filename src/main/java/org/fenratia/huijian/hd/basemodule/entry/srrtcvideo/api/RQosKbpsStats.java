/*
 * Holds two int rates, one for downstream and one for upstream QoS, filled through setters after
 * the empty constructor; both read 0 until set, and no value is checked.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RQosKbpsStats {
    private int downQosKbps;
    private int upQosKbps;
    public RQosKbpsStats() {
    }

    public int getDownQosKbps() {
        return downQosKbps;
    }

    public int getUpQosKbps() {
        return upQosKbps;
    }

    public void setDownQosKbps(int downQosKbps) {
        this.downQosKbps = downQosKbps;
    }

    public void setUpQosKbps(int upQosKbps) {
        this.upQosKbps = upQosKbps;
    }
}
