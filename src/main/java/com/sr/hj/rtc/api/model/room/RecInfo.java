/*
 * Holds an int recstate and a failreason string; failreason starts empty rather than null, and the
 * class does not tie its content to any recstate value.
 */
package com.sr.hj.rtc.api.model.room;

public final class RecInfo {
    private String failreason = "";
    private int recstate;

    public final String getFailreason() {
        return this.failreason;
    }

    public final int getRecstate() {
        return this.recstate;
    }

    public final void setFailreason(String failreason) {
        this.failreason = failreason;
    }

    public final void setRecstate(int recstate) {
        this.recstate = recstate;
    }
}
