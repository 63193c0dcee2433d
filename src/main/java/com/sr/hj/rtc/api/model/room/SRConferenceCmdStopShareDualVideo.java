/*
 * Holds two ints, duovideoterid and sponsortype, both zero until set; the setters accept any value
 * including negatives, and the getters return them unchanged.
 */
package com.sr.hj.rtc.api.model.room;

public final class SRConferenceCmdStopShareDualVideo {
    private int duovideoterid;
    private int sponsortype;

    public final int getDuovideoterid() {
        return this.duovideoterid;
    }

    public final int getSponsortype() {
        return this.sponsortype;
    }

    public final void setDuovideoterid(int duovideoterid) {
        this.duovideoterid = duovideoterid;
    }

    public final void setSponsortype(int sponsortype) {
        this.sponsortype = sponsortype;
    }
}
