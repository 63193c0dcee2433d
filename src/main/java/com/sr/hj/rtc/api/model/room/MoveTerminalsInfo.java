/*
 * Wraps one ArrayList of OnceMoveTermsInfo, null until set; the getter hands back the stored
 * reference itself.
 */
package com.sr.hj.rtc.api.model.room;

import java.util.ArrayList;

public final class MoveTerminalsInfo {
    private ArrayList<OnceMoveTermsInfo> oneMoveTerms;

    public final ArrayList<OnceMoveTermsInfo> getOneMoveTerms() {
        return this.oneMoveTerms;
    }

    public final void setOneMoveTerms(ArrayList<OnceMoveTermsInfo> oneMoveTerms) {
        this.oneMoveTerms = oneMoveTerms;
    }
}
