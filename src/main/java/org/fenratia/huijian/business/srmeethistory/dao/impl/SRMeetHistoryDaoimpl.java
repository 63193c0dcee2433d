/*
 * Implements the meeting-history storage contract as a process-wide singleton that ends every call
 * by delegating to HistorySpUtil, without using the Context arguments. Writes take
 * already-serialized strings, and reads return the maps or RRoomInfo lists that helper produces.
 * The one added step is in getMeetHistoryJoin: when the requested suid is the logged-in one, any
 * non-empty list from MeetingInfoHistoryUtil is first passed to
 * MeetHistoryUtil.saveMeetHistoryBefore, and only then is the stored join history read.
 */
package org.fenratia.huijian.business.srmeethistory.dao.impl;

import android.content.Context;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;
import java.util.Map;

import org.fenratia.huijian.business.srmeethistory.dao.ISRMeetHistoryDao;
import org.fenratia.huijian.business.util.MeetHistoryUtil;
import org.fenratia.huijian.business.util.MeetingInfoHistoryUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.util.HistorySpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class SRMeetHistoryDaoimpl implements ISRMeetHistoryDao {
    /**
     * log
     */
    SRLog log = new SRLog(SRMeetHistoryDaoimpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private volatile static SRMeetHistoryDaoimpl instance; //声明成 volatile

    private SRMeetHistoryDaoimpl() {
    }

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each creating their own.
     */
    public static SRMeetHistoryDaoimpl getInstance() {
        if (instance == null) {
            synchronized (SRMeetHistoryDaoimpl.class) {
                if (instance == null) {
                    instance = new SRMeetHistoryDaoimpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void setJoinConfid(final Context context, String meethistory, String suid) {
        log.E("MeetHistory::setJoinConfid....confId:" + meethistory + "  suid:" + suid);
        HistorySpUtil.getInstance().setJoinConfid(meethistory, suid);
    }

    @Override
    public void setJoinInputConfid(String meethistory, String suid) {
        HistorySpUtil.getInstance().setJoinInputConfid(meethistory, suid);
    }

    @Override
    public void setMeetHistory(Context context, String meethistory) {
        HistorySpUtil.getInstance().setMeetHistory(meethistory);
    }
    @Override
    public void setMeetHistoryJoin(Context context,String meethistoryjoin){
        HistorySpUtil.getInstance().setMeetHistoryJoin(meethistoryjoin);
    }

    @Override
    public Map getTempConfid(Context context) {
        return HistorySpUtil.getInstance().getTempConfid();
    }

    @Override
    public Map getJoinTempConfid(Context context) {
        return HistorySpUtil.getInstance().getJoinTempConfid();
    }

    @Override
    public List<RRoomInfo> getMeetHistory(Context context, String suid) {
        LoginSpUtil.getInstance().getLoginSuid();
        return HistorySpUtil.getInstance().getMeetHistory(suid);
    }

    @Override
    public List<RRoomInfo> getMeetHistoryJoin(Context context, String suid) {
        String loginSuid= LoginSpUtil.getInstance().getLoginSuid();
        // Both ids must be non-empty and equal. Otherwise the pre-step is skipped and only the
        // stored list for suid is returned.
        if (!StringUtil.isEmptyOrNull(loginSuid) &&!StringUtil.isEmptyOrNull(suid)){
            if (loginSuid.equals(suid)){
                List<RRoomInfo> meetHistoryList = MeetingInfoHistoryUtil.getInstance().getMeetHistoryJoin();
                // A null or empty list is not forwarded, so in that case nothing is saved ahead of
                // the read.
                if (meetHistoryList != null && meetHistoryList.size() >0) {
                    log.E("MeetHistory...saveMeetHistoryBefore...getMeetHistoryJoin..."+ GsonUtil.gsonString(meetHistoryList));
                    MeetHistoryUtil.saveMeetHistoryBefore(meetHistoryList);
                }
            }
        }
        // The read runs after the optional save, so the returned list reflects storage as it
        // stands once that call has finished.
        return HistorySpUtil.getInstance().getMeetHistoryJoin(suid);
    }
}
