/*
 * Declares the storage contract for meeting history: recording the pending join conference id with
 * its suid, saving already-serialized history strings, and loading RRoomInfo lists for a given
 * suid.
 */
package org.fenratia.huijian.business.srmeethistory.dao;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;

public interface ISRMeetHistoryDao {
    void setJoinConfid(Context context,String meethistory, String suid);
    void setJoinInputConfid(String meethistory, String suid);
    void setMeetHistory(Context context,String meethistory);
    void setMeetHistoryJoin(Context context,String meethistoryjoin);
    Map getTempConfid(Context context);
    Map getJoinTempConfid(Context context);
    List<RRoomInfo> getMeetHistory(Context context,String suid);
    List<RRoomInfo> getMeetHistoryJoin(Context context,String suid);
}
