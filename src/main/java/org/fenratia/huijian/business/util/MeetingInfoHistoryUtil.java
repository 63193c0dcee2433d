package org.fenratia.huijian.business.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.contant.SRMeetHistoryBusinessConfigure;

/**
 * The joined-meeting history that an earlier version kept under its own key.
 */
public class MeetingInfoHistoryUtil {
    private static final MeetingInfoHistoryUtil instance = new MeetingInfoHistoryUtil();

    public static MeetingInfoHistoryUtil getInstance() {
        return instance;
    }

    /**
     * The earlier version's joined meetings, null when there are none. They are handed over once:
     * the old key is removed as they are read.
     */
    public List<RRoomInfo> getMeetHistoryJoin() {
        SharedPreferences sp = EnContext.get().getSharedPreferences(SRMeetHistoryBusinessConfigure.SPData.SRIMDATA, Context.MODE_PRIVATE);
        String before = sp.getString(SRMeetHistoryBusinessConfigure.SPData.MEETHISTORYLIST_JOIN_BEFORE, "");
        if (before.isEmpty()) {
            return null;
        }
        sp.edit().remove(SRMeetHistoryBusinessConfigure.SPData.MEETHISTORYLIST_JOIN_BEFORE).commit();
        return CommonUtils.String2SceneList(before);
    }
}
