/*
 * Wraps a LiveSetting in new_setting, null until set, together with an int sponsortype; the
 * LiveSetting is stored by reference, so later changes to it show through the getter.
 */
package com.sr.hj.rtc.api.model.room;

public final class SRConferenceCtrlChangeLiveSetting {
    private LiveSetting new_setting;
    private int sponsortype;

    public final LiveSetting getNew_setting() {
        return this.new_setting;
    }

    public final int getSponsortype() {
        return this.sponsortype;
    }

    public final void setNew_setting(LiveSetting new_setting) {
        this.new_setting = new_setting;
    }

    public final void setSponsortype(int sponsortype) {
        this.sponsortype = sponsortype;
    }
}
