/*
 * Holds a from_gmrinfo and a to_gmrinfo GroupMeetingRoomInfo plus a list of TermOnlyInfo entries,
 * all null until set; the class keeps the references as given and does not check that the two
 * GroupMeetingRoomInfo values differ.
 */
package com.sr.hj.rtc.api.model.room;

import java.util.ArrayList;

public final class OnceMoveTermsInfo {
    private GroupMeetingRoomInfo from_gmrinfo;
    private ArrayList<TermOnlyInfo> moveters;
    private GroupMeetingRoomInfo to_gmrinfo;

    public final GroupMeetingRoomInfo getFrom_gmrinfo() {
        return this.from_gmrinfo;
    }

    public final ArrayList<TermOnlyInfo> getMoveters() {
        return this.moveters;
    }

    public final GroupMeetingRoomInfo getTo_gmrinfo() {
        return this.to_gmrinfo;
    }

    public final void setFrom_gmrinfo(GroupMeetingRoomInfo from_gmrinfo) {
        this.from_gmrinfo = from_gmrinfo;
    }

    public final void setMoveters(ArrayList<TermOnlyInfo> moveters) {
        this.moveters = moveters;
    }

    public final void setTo_gmrinfo(GroupMeetingRoomInfo to_gmrinfo) {
        this.to_gmrinfo = to_gmrinfo;
    }
}
