package org.fenratia.huijian.business.util;

import android.content.Context;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRJoinMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;

/**
 * Writes a meeting into both local histories (meetings started and meetings joined) through their
 * routed services.
 */
public class MeetHistoryUtil {

    /**
     * isEnter: the meeting was entered, so it is recorded with its start time; else it was left
     * and its end time is set now.
     */
    public static void saveMeetHistory(boolean isEnter, RRoomInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }
        Context context = EnContext.get();
        ISRMeetHistoryBusinessService meetHistory = ModuleUtil.getInstance().getSrMeetHistoryBusinessService(context);
        ISRJoinMeetHistoryBusinessService joinHistory = ModuleUtil.getInstance().getSrJoinMeetHistoryBusinessService(context);
        if (isEnter) {
            if (meetHistory != null) {
                meetHistory.setMeetHistory(roomInfo);
            }
            if (joinHistory != null) {
                joinHistory.setMeetHistory(roomInfo);
            }
        } else {
            String endTime = CommonUtils.getFormatTime(System.currentTimeMillis());
            if (meetHistory != null) {
                meetHistory.saveJoinMeetHistory(roomInfo, endTime);
            }
            if (joinHistory != null) {
                joinHistory.saveJoinMeetHistory(roomInfo, endTime);
            }
        }
    }

    /** Takes the joined meetings that an earlier version stored into the joined history. */
    public static void saveMeetHistoryBefore(List<RRoomInfo> meetHistoryBefore) {
        ISRJoinMeetHistoryBusinessService joinHistory = ModuleUtil.getInstance().getSrJoinMeetHistoryBusinessService(EnContext.get());
        if (joinHistory != null) {
            joinHistory.setMeetHistoryBefore(meetHistoryBefore);
        }
    }
}
