/*
 * Holds an SRRollCallTerInfo, a boolean ispass and an int sponsortype in plain mutable fields
 * without validation.
 */
package com.sr.hj.rtc.api.model.room;

public final class SRConferenceCmdMCRollCallTerResult {
    private SRRollCallTerInfo currcterinfo;
    /**
     * Defaults to false, so an object whose setter was never called reads as ispass false.
     */
    private boolean ispass;
    private int sponsortype;

    public final SRRollCallTerInfo getCurrcterinfo() {
        return this.currcterinfo;
    }

    public final boolean getIspass() {
        return this.ispass;
    }

    public final int getSponsortype() {
        return this.sponsortype;
    }

    public final void setCurrcterinfo(SRRollCallTerInfo currcterinfo) {
        this.currcterinfo = currcterinfo;
    }

    public final void setIspass(boolean ispass) {
        this.ispass = ispass;
    }

    public final void setSponsortype(int sponsortype) {
        this.sponsortype = sponsortype;
    }
}
