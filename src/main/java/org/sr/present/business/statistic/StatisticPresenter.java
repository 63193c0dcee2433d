/*
 * Receives media statistics from the RTC engine and passes each report to the attached statistics
 * page and to PostmanSendUtil. The one shared instance registers itself with the room control
 * manager as the stats observer in startMediaStats. After that, the engine's stats callbacks log
 * each report as JSON and post its delivery to the UI thread through UIThreadUtil. Room and user
 * callbacks that are not statistics either forward straight to the view on the calling thread or
 * do nothing. Both start and stop report their result to WebSocketUtil, and onDestroy drops the
 * shared instance so the next getInstance builds a new one.
 */
package org.sr.present.business.statistic;

import com.sr.srpaas.rrtcvideo.RRoomControlMgr;
import com.sr.srpaas.rrtcvideo.RRtcVideoEngine;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.BasePresenter;
import org.sr.present.configure.SRRoomStatus;
import org.sr.present.postman.PostmanSendUtil;
import org.sr.present.postman.WebSocketUtil;
import org.sr.present.view.statistic.IStatisticPage;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RMediaStatsObserver;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.UIThreadUtil;

public class StatisticPresenter extends BasePresenter<IStatisticPage> implements IStatisticPresenter, RMediaStatsObserver {

    /**
     * Lazily created shared instance; volatile so a thread that sees it non-null in getInstance's
     * unlocked check also sees it fully constructed.
     */
    private static volatile StatisticPresenter mInstance;
    private SRLog log;

    /**
     * Private so instances come only from getInstance; sets up the logger tagged with the class's
     * simple name at the app-wide log level.
     */
    private StatisticPresenter() {
        log = new SRLog(StatisticPresenter.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);
    }

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each building one.
     */
    public static StatisticPresenter getInstance() {
        if (mInstance == null) {
            synchronized (StatisticPresenter.class) {
                if (mInstance == null) {
                    mInstance = new StatisticPresenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * Logs the whole list as JSON, then hands delivery to the UI thread; the parameter is final
     * here and in the other stats callbacks because the anonymous Runnable captures it.
     */
    @Override
    public void onAudioRecvStats(final List<RAudioRecvStats> rAudioRecvStatsList) {
        log.E("....onAudioRecvStats..." + GsonUtil.gsonString(rAudioRecvStatsList));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is read when the Runnable runs, not when the stats arrive; if the page
                // detached in between, the report is dropped and PostmanSendUtil is not called
                // either.
                if (getView() != null) {
                    getView().onAudioRecvStats(rAudioRecvStatsList);
                    PostmanSendUtil.onAudioRecvStats(StatisticPresenter.this, rAudioRecvStatsList);
                }
            }
        });
    }

    @Override
    public void onAudioSendStats(final RAudioSendStats rAudioSendStats) {
        log.E("....onAudioSendStats..." + GsonUtil.gsonString(rAudioSendStats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onAudioSendStats(rAudioSendStats);
                    PostmanSendUtil.onAudioSendStats(StatisticPresenter.this, rAudioSendStats);
                }
            }
        });
    }

    /**
     * Bandwidth stats follow the same order as the audio callbacks: log, post to the UI thread,
     * then view first and PostmanSendUtil second, only while a view is attached.
     */
    @Override
    public void onBandWidthRecvStats(final RQosKbpsStats rBandWidthRecvStats) {
        log.E("上下行网络数据...onBandWidthRecvStats..." + GsonUtil.gsonString(rBandWidthRecvStats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onBandWidthRecvStats(rBandWidthRecvStats);
                    PostmanSendUtil.onBandWidthRecvStats(StatisticPresenter.this, rBandWidthRecvStats);
                }
            }
        });
    }

    /**
     * Clears only the static reference; the next getInstance call creates a fresh presenter, and
     * the constructor does not register it as stats observer, so startMediaStats must run on it
     * again.
     */
    public void onDestroy() {
        if (mInstance != null) {
            mInstance = null;
        }
    }

    /**
     * Unlike the stats callbacks, this and the other non-stats forwards call the view directly on
     * whatever thread invokes them, without UIThreadUtil.
     */
    @Override
    public void onErrorDisplay(int depart, String errorMsg) {
        if (getView() != null) {
            getView().onErrorDisplay(depart, errorMsg);
        }
    }

    @Override
    public void onLiveOrEndMeet(String roomId) {
        if (getView() != null) {
            getView().onLiveOrEndMeet(roomId);
        }
    }

    /**
     * No-op, like the other empty overrides in this class; this presenter does not pass these
     * events on.
     */
    @Override
    public void onLoadingDisplay(boolean isFirtsShow) {

    }

    @Override
    public void onLockFocusVideoConfirm(RUserVideoInfo userVideoInfo, boolean isfocus) {

    }

    @Override
    public void onMasterUpdate(int newMasterId) {

    }

    @Override
    public void onMicSwitch(boolean isHardSwitch, int audioid, boolean isOpenMic) {

    }

    @Override
    public void onMsgDisplay(String toastMsg) {

    }

    @Override
    public void onRollCallUpdate(RRollCallInfo rRollCallInfo, String operate) {

    }

    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState state) {
        if (getView() != null) {
            getView().onRoomStateConfirm(state);
        }
    }

    @Override
    public void onRoomStatusUpdate(SRRoomStatus status) {

    }

    /**
     * Screen-share receive stats use the same log, UI-thread post, view-then-Postman sequence as
     * the other stats callbacks.
     */
    @Override
    public void onScreenRecvStats(final RScreenRecvStats rScreenRecvStats) {
        log.E("....onScreenRecvStats..." + GsonUtil.gsonString(rScreenRecvStats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onScreenRecvStats(rScreenRecvStats);
                    PostmanSendUtil.onScreenRecvStats(StatisticPresenter.this, rScreenRecvStats);
                }
            }
        });
    }

    @Override
    public void onScreenSendStats(final RScreenSendStats screenSendStats) {
        log.E("....onScreenSendStats..." + GsonUtil.gsonString(screenSendStats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onScreenSendStats(screenSendStats);
                    PostmanSendUtil.onScreenSendStats(StatisticPresenter.this, screenSendStats);
                }
            }
        });

    }

    @Override
    public void onSpeakerSwitch(RConstants.eRPlayoutType ePlayoutType, boolean isOpen) {

    }

    @Override
    public void onStopSendShareDualVideoConfirm() {
        if (getView() != null) {
            getView().onStopSendShareDualVideoConfirm();
        }
    }

    @Override
    public void onUserChangeNameConfirm(int actionResult, String name) {
        if (getView() != null) {
            getView().onUserChangeNameConfirm(actionResult, name);
        }
    }

    @Override
    public void onUserJoinOrLive(boolean isJoinOrLive, RUserInfo userInfo) {

    }

    @Override
    public void onUserSpeakConfirm(int actionResult) {

    }

    /**
     * The received video stats list is passed on unchanged to both the view and PostmanSendUtil,
     * so an empty list is forwarded as it is.
     */
    @Override
    public void onVideoRecvStats(final List<RVideoRecvStats> rVideoRecvStats) {
        log.E("....onVideoRecvStats..." + GsonUtil.gsonString(rVideoRecvStats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onVideoRecvStats(rVideoRecvStats);
                    PostmanSendUtil.onVideoRecvStats(StatisticPresenter.this, rVideoRecvStats);
                }
            }
        });
    }

    @Override
    public void onVideoSendStats(final RVideoSendStats rVideoSendStats) {
        log.E("统计信息....onVideoSendStats..." + GsonUtil.gsonString(rVideoSendStats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onVideoSendStats(rVideoSendStats);
                    PostmanSendUtil.onVideoSendStats(StatisticPresenter.this, rVideoSendStats);
                }
            }
        });
    }

    @Override
    public void onVideoUpdate(boolean isOpen, int mediaType, List<Integer> termID, boolean type, boolean localOpenVideo) {

    }

    /**
     * Two-step start: register this presenter as the engine's stats observer, then ask the engine
     * to begin collecting. The registration result goes to WebSocketUtil with true before its
     * success is checked, so it is reported even when it failed. Returns true only if both steps
     * give a non-null successful RResult; for example, a successful registration followed by a
     * null start result returns false.
     */
    @Override
    public boolean startMediaStats() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        RResult result = roomControlMgr.setMediaStatsObserver(this);
        log.E("打开统计信息监听:  result: " + GsonUtil.gsonString(result));
        WebSocketUtil.setMediaStatsObserver(result, true);
        if (result != null && result.isbSuccess()) {
            // Fetches the manager from the engine again instead of reusing roomControlMgr; reached
            // only after registration succeeded.
            RResult rResult = RRtcVideoEngine.getInstance().getRoomControlMgr().startMediaStats();
            log.E("打开统计信息:  result: " + GsonUtil.gsonString(rResult));
            if (rResult != null && rResult.isbSuccess()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tolerates a missing room control manager: rResult then stays null, the null result is still
     * logged and sent to WebSocketUtil with false, and the method returns false.
     */
    @Override
    public boolean stopMediaStats() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        RResult rResult = null;
        if (roomControlMgr != null) {
            rResult = roomControlMgr.stopMediaStats();
        }
        log.E("关闭统计信息:  result: " + GsonUtil.gsonString(rResult));
        WebSocketUtil.setMediaStatsObserver(rResult, false);
        return rResult != null && rResult.isbSuccess();
    }

}
