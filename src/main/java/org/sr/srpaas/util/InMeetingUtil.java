/*
 * Each check reads the presenter's current meeting state code afresh and compares it with one
 * fixed value, 1, 7 or 12, so for one state value at most one check is true.
 */
package org.sr.srpaas.util;

import org.sr.present.business.SRVideoPresenter;

public class InMeetingUtil {
    /**
     * 是否正在会议中
     */
    public static boolean isInMeeting() {
        int meetStatus = SRVideoPresenter.getInstance().getMeetState();
        return meetStatus == 1;
    }

    /**
     * 是否在等待房间中
     */
    public static boolean isInMeetWait() {
        int meetStatus = SRVideoPresenter.getInstance().getMeetState();
        return meetStatus == 7;
    }

    /**
     * 是否在排队中
     */
    public static boolean isInMeetLineUp() {
        int meetStatus = SRVideoPresenter.getInstance().getMeetState();
        return meetStatus == 12;
    }
}
