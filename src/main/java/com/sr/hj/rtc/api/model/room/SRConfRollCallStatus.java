/*
 * Aggregates roll-call state: a current SRRollCallTerInfo, two boolean flags, an int id and two
 * lists, one of SRRollCallPassDetail and one of SRRollCallInfo. Every field is set independently
 * through its own setter, and the class enforces no relation between the flags, the id and the
 * list contents.
 */
package com.sr.hj.rtc.api.model.room;

import java.util.ArrayList;

public final class SRConfRollCallStatus {
    private SRRollCallTerInfo currcterinfo;
    /**
     * Both booleans start false, so a status whose setters were never called reads as neither flag
     * on.
     */
    private boolean isbroadcast;
    private boolean isrollcall;
    private int maintermid;
    /**
     * The two lists start null and are kept by reference, so a caller mutating a returned list
     * changes this object's state.
     */
    private ArrayList<SRRollCallPassDetail> rcpdetails;
    private ArrayList<SRRollCallInfo> rollcalllist;

    public final SRRollCallTerInfo getCurrcterinfo() {
        return this.currcterinfo;
    }

    public final boolean getIsbroadcast() {
        return this.isbroadcast;
    }

    public final boolean getIsrollcall() {
        return this.isrollcall;
    }

    public final int getMaintermid() {
        return this.maintermid;
    }

    public final ArrayList<SRRollCallPassDetail> getRcpdetails() {
        return this.rcpdetails;
    }

    public final ArrayList<SRRollCallInfo> getRollcalllist() {
        return this.rollcalllist;
    }

    public final void setCurrcterinfo(SRRollCallTerInfo currcterinfo) {
        this.currcterinfo = currcterinfo;
    }

    public final void setIsbroadcast(boolean isbroadcast) {
        this.isbroadcast = isbroadcast;
    }

    public final void setIsrollcall(boolean isrollcall) {
        this.isrollcall = isrollcall;
    }

    public final void setMaintermid(int maintermid) {
        this.maintermid = maintermid;
    }

    public final void setRcpdetails(ArrayList<SRRollCallPassDetail> rcpdetails) {
        this.rcpdetails = rcpdetails;
    }

    public final void setRollcalllist(ArrayList<SRRollCallInfo> rollcalllist) {
        this.rollcalllist = rollcalllist;
    }
}
