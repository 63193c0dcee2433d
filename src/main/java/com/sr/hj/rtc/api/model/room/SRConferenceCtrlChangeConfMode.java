/*
 * Pairs an int newconfmode with an int sponsortype in a mutable holder; both start at zero and no
 * mode values are defined or checked here.
 */
package com.sr.hj.rtc.api.model.room;

public final class SRConferenceCtrlChangeConfMode {
    private int newconfmode;
    private int sponsortype;

    public final int getNewconfmode() {
        return this.newconfmode;
    }

    public final int getSponsortype() {
        return this.sponsortype;
    }

    public final void setNewconfmode(int newconfmode) {
        this.newconfmode = newconfmode;
    }

    public final void setSponsortype(int sponsortype) {
        this.sponsortype = sponsortype;
    }
}
