/*
 * Pairs one OnceGroupTermsInfo in exitTermInfo with an int sponsortype; the OnceGroupTermsInfo
 * starts null and is stored and returned as the same reference.
 */
package com.sr.hj.rtc.api.model.room;

public final class SRConferenceCtrlCtrlTerExitGroupMeetingRoom {
    private OnceGroupTermsInfo exitTermInfo;
    private int sponsortype;

    public final OnceGroupTermsInfo getExitTermInfo() {
        return this.exitTermInfo;
    }

    public final int getSponsortype() {
        return this.sponsortype;
    }

    public final void setExitTermInfo(OnceGroupTermsInfo exitTermInfo) {
        this.exitTermInfo = exitTermInfo;
    }

    public final void setSponsortype(int sponsortype) {
        this.sponsortype = sponsortype;
    }
}
