/*
 * Mutable holder for an Integer list and an int type code; the setter keeps the caller's list
 * reference and the getter hands back that same list, which stays null until set.
 */
package com.sr.hj.rtc.api.model.room;

import java.util.ArrayList;

final public class WhiteListInfo {
    private ArrayList<Integer> terlists;
    private int whitelisttype;

    public final ArrayList<Integer> getTerlists() {
        return this.terlists;
    }

    public final int getWhitelisttype() {
        return this.whitelisttype;
    }

    public final void setTerlists(ArrayList<Integer> terlists) {
        this.terlists = terlists;
    }

    public final void setWhitelisttype(int whitelisttype) {
        this.whitelisttype = whitelisttype;
    }
}
