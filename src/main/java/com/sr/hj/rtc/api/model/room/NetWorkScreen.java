/*
 * Carries a list of RealScreen entries plus two int ids in a mutable holder; the list starts null
 * and is stored and returned by reference, while both ints start at zero.
 */
package com.sr.hj.rtc.api.model.room;

import java.util.ArrayList;

public final class NetWorkScreen {
    private ArrayList<RealScreen> real_screens;
    /**
     * The two int ids are set independently; nothing here ties one to the other or to the entries
     * in real_screens.
     */
    private int want_screencast_stermid;
    private int want_screencast_stermid_srcid;

    public final ArrayList<RealScreen> getReal_screens() {
        return this.real_screens;
    }

    public final int getWant_screencast_stermid() {
        return this.want_screencast_stermid;
    }

    public final int getWant_screencast_stermid_srcid() {
        return this.want_screencast_stermid_srcid;
    }

    public final void setReal_screens(ArrayList<RealScreen> real_screens) {
        this.real_screens = real_screens;
    }

    public final void setWant_screencast_stermid(int want_screencast_stermid) {
        this.want_screencast_stermid = want_screencast_stermid;
    }

    public final void setWant_screencast_stermid_srcid(int want_screencast_stermid_srcid) {
        this.want_screencast_stermid_srcid = want_screencast_stermid_srcid;
    }
}
