/*
 * Combines an int optype, one SRRollCallInfo and an int sponsortype; the ints start at zero, the
 * SRRollCallInfo at null, and no values are checked.
 */
package com.sr.hj.rtc.api.model.room;

public final class SRConferenceCmdMCSetConfRollCallList {
    /**
     * The class defines no named values for optype; any int is accepted.
     */
    private int optype;
    private SRRollCallInfo rollcallinfo;
    private int sponsortype;

    public final int getOptype() {
        return this.optype;
    }

    public final SRRollCallInfo getRollcallinfo() {
        return this.rollcallinfo;
    }

    public final int getSponsortype() {
        return this.sponsortype;
    }

    public final void setOptype(int optype) {
        this.optype = optype;
    }

    public final void setRollcallinfo(SRRollCallInfo rollcallinfo) {
        this.rollcallinfo = rollcallinfo;
    }

    public final void setSponsortype(int sponsortype) {
        this.sponsortype = sponsortype;
    }
}
