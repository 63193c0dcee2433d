/*
 * Holds two boolean flags, ballallow and biscallwaiting, plus an int sponsortype, all set
 * independently through plain setters.
 */
package com.sr.hj.rtc.api.model.room;

public final class SRConferenceCtrlCmdSetCallWaitingState {
    /**
     * Both booleans default to false, so an unset object reads as neither flag on.
     */
    private boolean ballallow;
    private boolean biscallwaiting;
    private int sponsortype;

    public final boolean getBallallow() {
        return this.ballallow;
    }

    public final boolean getBiscallwaiting() {
        return this.biscallwaiting;
    }

    public final int getSponsortype() {
        return this.sponsortype;
    }

    public final void setBallallow(boolean ballallow) {
        this.ballallow = ballallow;
    }

    public final void setBiscallwaiting(boolean biscallwaiting) {
        this.biscallwaiting = biscallwaiting;
    }

    public final void setSponsortype(int sponsortype) {
        this.sponsortype = sponsortype;
    }
}
