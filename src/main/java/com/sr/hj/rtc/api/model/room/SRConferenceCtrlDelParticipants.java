/*
 * Holds an int joincasconf, an int sponsortype and a list of Integer participant entries behind
 * plain accessors without checks.
 */
package com.sr.hj.rtc.api.model.room;

import java.util.ArrayList;

public final class SRConferenceCtrlDelParticipants {
    private int joincasconf;
    /**
     * A list of boxed Integers, null until set and kept by reference; duplicate or null entries
     * are stored as given, since nothing here filters them.
     */
    private ArrayList<Integer> participants;
    private int sponsortype;

    public final int getJoincasconf() {
        return this.joincasconf;
    }

    public final ArrayList<Integer> getParticipants() {
        return this.participants;
    }

    public final int getSponsortype() {
        return this.sponsortype;
    }

    public final void setJoincasconf(int joincasconf) {
        this.joincasconf = joincasconf;
    }

    public final void setParticipants(ArrayList<Integer> participants) {
        this.participants = participants;
    }

    public final void setSponsortype(int sponsortype) {
        this.sponsortype = sponsortype;
    }
}
