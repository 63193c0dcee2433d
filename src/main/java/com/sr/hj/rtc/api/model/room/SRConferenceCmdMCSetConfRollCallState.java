/*
 * Carries two boolean flags, isbroadcast and isrollcall, with an int sponsortype; all accessors
 * are plain field reads and writes.
 */
package com.sr.hj.rtc.api.model.room;

public final class SRConferenceCmdMCSetConfRollCallState {
    /**
     * The two flags are independent fields; nothing prevents isbroadcast being true while
     * isrollcall is false.
     */
    private boolean isbroadcast;
    private boolean isrollcall;
    private int sponsortype;

    public final boolean getIsbroadcast() {
        return this.isbroadcast;
    }

    public final boolean getIsrollcall() {
        return this.isrollcall;
    }

    public final int getSponsortype() {
        return this.sponsortype;
    }

    public final void setIsbroadcast(boolean isbroadcast) {
        this.isbroadcast = isbroadcast;
    }

    public final void setIsrollcall(boolean isrollcall) {
        this.isrollcall = isrollcall;
    }

    public final void setSponsortype(int sponsortype) {
        this.sponsortype = sponsortype;
    }
}
