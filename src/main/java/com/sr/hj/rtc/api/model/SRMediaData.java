/*
 * Holds one frame as three separate byte arrays for the Y, U and V planes; the setters store the
 * given array references without copying, and nothing checks their sizes.
 */
package com.sr.hj.rtc.api.model;

/**
 * CheckStyle: ignore TypeName check for next 1 line
 */
public final class SRMediaData {
    private byte[] yData;
    private byte[] uData;
    private byte[] vData;

    public final byte[] getUData() {
        return this.uData;
    }

    public final byte[] getVData() {
        return this.vData;
    }

    public final byte[] getYData() {
        return this.yData;
    }

    public final void setUData(byte[] uData) {
        this.uData = uData;
    }

    public final void setVData(byte[] vData) {
        this.vData = vData;
    }

    public final void setYData(byte[] yData) {
        this.yData = yData;
    }
}
