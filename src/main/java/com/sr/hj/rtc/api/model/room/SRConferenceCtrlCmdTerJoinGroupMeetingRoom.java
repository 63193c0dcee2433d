/*
 * Pairs a MoveTerminalsInfo, null until set and kept by reference, with an int sponsortype; the
 * lists nested inside it are reached only through that object's own getters.
 */
package com.sr.hj.rtc.api.model.room;

public final class SRConferenceCtrlCmdTerJoinGroupMeetingRoom {
    private MoveTerminalsInfo m_moveTermsInfo_;
    private int sponsortype;

    public final MoveTerminalsInfo getM_moveTermsInfo_() {
        return this.m_moveTermsInfo_;
    }

    public final int getSponsortype() {
        return this.sponsortype;
    }

    public final void setM_moveTermsInfo_(MoveTerminalsInfo m_moveTermsInfo_) {
        this.m_moveTermsInfo_ = m_moveTermsInfo_;
    }

    public final void setSponsortype(int sponsortype) {
        this.sponsortype = sponsortype;
    }
}
