/*
 * Associates one GroupMeetingRoomInfo with a list of TermOnlyInfo entries; both references start
 * null and are stored and returned without copying.
 */
package com.sr.hj.rtc.api.model.room;

import java.util.ArrayList;

public final class OnceGroupTermsInfo {
    private GroupMeetingRoomInfo m_gmrinfo_;
    /**
     * Nothing checks that these entries relate to m_gmrinfo_; the pairing is up to whoever fills
     * the object.
     */
    private ArrayList<TermOnlyInfo> m_terms_;

    public final GroupMeetingRoomInfo getM_gmrinfo_() {
        return this.m_gmrinfo_;
    }

    public final ArrayList<TermOnlyInfo> getM_terms_() {
        return this.m_terms_;
    }

    public final void setM_gmrinfo_(GroupMeetingRoomInfo m_gmrinfo_) {
        this.m_gmrinfo_ = m_gmrinfo_;
    }

    public final void setM_terms_(ArrayList<TermOnlyInfo> m_terms_) {
        this.m_terms_ = m_terms_;
    }
}
