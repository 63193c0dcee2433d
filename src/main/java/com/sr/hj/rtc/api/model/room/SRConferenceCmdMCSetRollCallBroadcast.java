/*
 * Holds one boolean isbroadcast, starting false, and an int sponsortype, starting zero, behind
 * plain final accessors with no checks.
 */
package com.sr.hj.rtc.api.model.room;

public final class SRConferenceCmdMCSetRollCallBroadcast {
    private boolean isbroadcast;
    private int sponsortype;

    public final boolean getIsbroadcast() {
        return this.isbroadcast;
    }

    public final int getSponsortype() {
        return this.sponsortype;
    }

    public final void setIsbroadcast(boolean isbroadcast) {
        this.isbroadcast = isbroadcast;
    }

    public final void setSponsortype(int sponsortype) {
        this.sponsortype = sponsortype;
    }
}
