/*
 * Pairs one SRRollCallTerInfo, null until set, with an int sponsortype that starts at zero;
 * accessors store and return values unchanged.
 */
package com.sr.hj.rtc.api.model.room;

public final class SRConferenceCmdMCRollCallTer {
    private SRRollCallTerInfo currcterinfo;
    private int sponsortype;

    public final SRRollCallTerInfo getCurrcterinfo() {
        return this.currcterinfo;
    }

    public final int getSponsortype() {
        return this.sponsortype;
    }

    public final void setCurrcterinfo(SRRollCallTerInfo currcterinfo) {
        this.currcterinfo = currcterinfo;
    }

    public final void setSponsortype(int sponsortype) {
        this.sponsortype = sponsortype;
    }
}
