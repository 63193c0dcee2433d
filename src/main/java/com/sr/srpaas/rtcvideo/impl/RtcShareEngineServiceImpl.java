/*
 * Connects the routed share service to the meeting share business. init() takes the
 * MeetShareBusinessImpl singleton and registers this object as its callback, so calls go out
 * through shareBusiness and events come back through the RtcShareEngineServiceCallback methods to
 * the RMeetShareCallback given to setCallBack. Before init() or after destroy(), shareBusiness is
 * null and calls return the invalid-args error; SRRTCSelectShareStream is the exception, since it
 * goes straight to the layout business. Int codes from the business become RResult.OK() for 0 and
 * an error carrying the code otherwise. Events that arrive while no callback is set are dropped.
 */
package com.sr.srpaas.rtcvideo.impl;

import android.app.Activity;
import android.content.Context;

import com.sr.hj.rtc.api.contant.SRConfigureDualVideoChangeFlags;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.srpaas.rtcvideo.business.IMeetShareBusiness;
import com.sr.srpaas.rtcvideo.business.impl.LayoutSelectVideoBusinessImpl;
import com.sr.srpaas.rtcvideo.business.impl.MeetShareBusinessImpl;
import com.sr.srpaas.rtcvideo.business.model.util.ShareBusinessUtil;
import com.sr.srpaas.rtcvideo.impl.callback.RtcShareEngineServiceCallback;
import com.sr.srpaas.rtcvideo.util.MyActivityManager;
import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetShareCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcShareEngineService;
import org.fenratia.pub.PubLogUtil;

/**
 * Routed share service: hands the share calls to MeetShareBusinessImpl and turns its int and
 * boolean answers into RResult; the business's share events come back as
 * RtcShareEngineServiceCallback and go on to the RMeetShareCallback that is set.
 */
@Route(path = "/rtcvideo/share/service")
public class RtcShareEngineServiceImpl implements IRtcShareEngineService, RtcShareEngineServiceCallback {
    private static final String TAG = RtcShareEngineServiceImpl.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Null until init() and again after destroy(); every share call except SRRTCSelectShareStream
     * checks it first.
     */
    private IMeetShareBusiness shareBusiness = null;
    /**
     * Listener set through setCallBack; while it is null, each event method returns without
     * passing anything on.
     */
    private RMeetShareCallback callback;

    @Override
    public void init(Context context) {
        // The business is a shared singleton, and setCallback(this) makes this object the receiver
        // of its share events.
        shareBusiness = MeetShareBusinessImpl.getInstance();
        shareBusiness.setCallback(this);
        // Desktop share starts its capture service from the activity in front.
        MyActivityManager.getInstance();
    }

    @Override
    public void handerMessage(String tag, String message) {
    }

    /**
     * Maps a business return code: 0 is success, and any other value, e.g. -1, becomes an error
     * with that same code and an empty message.
     */
    private RResult result(int code) {
        return code == 0 ? RResult.OK() : RResult.error(code, "");
    }

    /**
     * Returned when init() has not run or a required argument is null.
     */
    private RResult invalid() {
        return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
    }

    @Override
    public RResult SRRTCShareDesktopEnd() {
        return shareBusiness == null ? invalid() : result(shareBusiness.SRRTCShareDesktopEnd());
    }

    @Override
    public RResult SRRTCChairShareDesktopEnd() {
        // The chair stops a member's share with the stop-send-dual-video command, not with the
        // desktop-end call used for one's own share.
        return shareBusiness == null ? invalid() : result(shareBusiness.onCmdStopSendShareDualVideo());
    }

    /** The chair's answer to the member who asked to share. */
    @Override
    public RResult SRRTCShareDesktopApply(boolean isAgree) {
        return shareBusiness == null ? invalid() : result(shareBusiness.resposeSendDualVideoProxy(isAgree));
    }

    @Override
    public RResult SRRTCShareDesktopRequest(Activity activity, int screenType, boolean isOpenDesktopStream, boolean isIPad) {
        if (shareBusiness == null || activity == null) return invalid();
        // The business receives the opposite of isIPad, so an iPad caller (true) passes false. Its
        // boolean answer becomes OK or Error_Failed.
        boolean ok = shareBusiness.SRRTCShareDesktopRequest(activity, screenType, isOpenDesktopStream, !isIPad);
        return ok ? RResult.OK() : RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "");
    }

    /** Subscribes to or drops (videoType) the share stream (videoId 31) of a member. */
    @Override
    public RResult SRRTCSelectShareStream(int userId, int videoId, int videoType) {
        // Builds a one-member selection list for the layout business singleton. This path works
        // without init(), and it answers OK whatever the SDK then does.
        TermInfo term = new TermInfo();
        term.setSuid(userId);
        term.setCameraVideoId(videoId);
        term.setVideoType(videoType);
        List<TermInfo> terms = new ArrayList<>();
        terms.add(term);
        LayoutSelectVideoBusinessImpl.getInstance().extendSendSelectVideoToSdk(terms);
        return RResult.OK();
    }

    /**
     * Changes one property of the meeting's share (flag, value of its type) or, with _default, the
     * whole RScreenConfig.
     */
    @Override
    public RResult setScreenConfig(int flag, Object value) {
        // Changes are made on the business's current share state, or on a fresh one from
        // ShareBusinessUtil when none exists, so the other properties travel unchanged.
        if (shareBusiness == null || value == null) return invalid();
        SRConfigureDualVideo dualVideo = shareBusiness.getCurShareState();
        if (dualVideo == null) dualVideo = ShareBusinessUtil.getSRConfigureDualVideo();
        // Tells the business which single property changed; it stays 0 when a whole RScreenConfig
        // is applied.
        int changeFlag = 0;
        // The value must have the type its flag expects (Boolean, Integer, eRScreenSharePower, or
        // RScreenConfig for the rest); any other type throws ClassCastException.
        if (flag == RConstants.eRShareDualFlag.pauseSendDualVideo.getValue()) {
            dualVideo.setPauseSendDualVideo((Boolean) value);
            changeFlag = SRConfigureDualVideoChangeFlags.PAUSE_SEND_DUALVIDEO_STATUS_CHANGE.getValue();
        } else if (flag == RConstants.eRShareDualFlag.allowMark.getValue()) {
            dualVideo.setAllowMark((Boolean) value);
            changeFlag = SRConfigureDualVideoChangeFlags.ALLOW_MARK_STATUS_CHANGE.getValue();
        } else if (flag == RConstants.eRShareDualFlag.limitTime.getValue()) {
            dualVideo.setShareLimitTimes((Integer) value);
            changeFlag = SRConfigureDualVideoChangeFlags.SHARE_LIMITTIMES_STATUS_CHANGE.getValue();
        } else if (flag == RConstants.eRShareDualFlag.waterMark.getValue()) {
            dualVideo.setWaterMark((Boolean) value);
            changeFlag = SRConfigureDualVideoChangeFlags.SHARE_WATERMARK_STATUS_CHANGE.getValue();
        } else if (flag == RConstants.eRShareDualFlag.sharePower.getValue()) {
            dualVideo.setAllow_share_actor(ShareBusinessUtil.getSREngineShareActorType((RConstants.eRScreenSharePower) value));
            changeFlag = SRConfigureDualVideoChangeFlags.ALLOW_SHARE_ACTOR_STATUS_CHANGE.getValue();
        } else {
            // Any flag not matched above, such as _default, treats value as a whole RScreenConfig
            // and hands it to ShareBusinessUtil together with dualVideo.
            ShareBusinessUtil.getScreenConfig((RScreenConfig) value, dualVideo);
        }
        return result(shareBusiness.onChangeConfShareProperties(changeFlag, dualVideo));
    }

    @Override
    public RScreenConfig getScreenConfig() {
        // Null before init(); otherwise the business's current share state converted to
        // RScreenConfig. getCasScreenConfig does the same for the CAS state.
        return shareBusiness == null ? null : ShareBusinessUtil.getRScreenConfig(shareBusiness.getCurShareState());
    }

    @Override
    public RScreenConfig getCasScreenConfig() {
        return shareBusiness == null ? null : ShareBusinessUtil.getRScreenConfig(shareBusiness.getCASCurShareState());
    }

    @Override
    public void setCallBack(RMeetShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public RResult sendShareLabel(RAnnotationInfo info) {
        if (shareBusiness == null || info == null) return invalid();
        return result(shareBusiness.sendWatchScreenLabel(ShareBusinessUtil.getScreenLableAttr(info.getUserId(), info)));
    }

    @Override
    public void destroy() {
        if (shareBusiness != null) {
            shareBusiness.destroy();
            // Cleared after destroying, so later calls return invalid args instead of reaching a
            // destroyed business.
            shareBusiness = null;
        }
        PubLogUtil.writeToFile(TAG, "RtcShareEngineServiceImpl.....destroy.");
    }

    @Override
    public void onShareConfigCallback(RConstants.eRShareDualFlag flag, SRConfigureDualVideo shareDual, boolean isCAS) {
        if (callback == null || shareDual == null) return;
        // The id of the sharing user (0 once the business is gone) goes only with the pause and
        // mark events; limit-time and watermark events carry no user.
        int userId = shareBusiness == null ? 0 : shareBusiness.getDuoUserId();
        switch (flag) {
            case pauseSendDualVideo:
                callback.onUserScreenPause(userId, shareDual.isPauseSendDualVideo(), isCAS);
                break;
            case allowMark:
                callback.onUserScreenAllowMark(userId, shareDual.isAllowMark(), isCAS);
                break;
            case limitTime:
                callback.onScreenChangeLimitTime(shareDual.getShareLimitTimes(), isCAS);
                break;
            case waterMark:
                callback.onScreenWaterMark(shareDual.isWaterMark(), isCAS);
                break;
            // sharePower, _default and any other flag report the whole converted config.
            default:
                callback.onScreenShareConfigCallback(ShareBusinessUtil.getRScreenConfig(shareDual), isCAS);
        }
    }

    @Override
    public void onUserScreenShareCallback(SREnum.Share share, int userId, boolean isOpen) {
        // Logged even when callback is null, so dropped events still show up in the log.
        log.E("onUserScreenShareCallback....share:" + share + "  userId:" + userId + "  callback:" + callback);
        if (callback == null) return;
        // Share values not listed below are ignored.
        switch (share) {
            // Open and Close share one callback, and isOpen tells them apart; the last argument
            // marks the CAS variants below.
            case Open:
            case Close:
                callback.onRoomOpenOrCloseShareCallback(userId, isOpen, false);
                break;
            case Open_CAS:
            case Close_CAS:
                callback.onRoomOpenOrCloseShareCallback(userId, isOpen, true);
                break;
            // A member asked to share; the chair answers through SRRTCShareDesktopApply.
            case Response:
                callback.onRoomRequestShareCallback(userId);
                break;
            case Chair_Close:
                callback.onStopSendShareDualVideoCallback();
                break;
        }
    }

    @Override
    public void onScreenShareStartCallback(RResult result) {
        if (callback != null) callback.onScreenShareStartCallback(result);
    }

    @Override
    public void onAcceptAddWatchLabelCallback(SRScreenLableAttr attr) {
        if (callback != null && attr != null) {
            // The label's terminal id is used as the user id of the annotation.
            callback.onAnnotationCallback(ShareBusinessUtil.getRAnnotationInfo(attr.getLabelterid(), attr));
        }
    }

    @Override
    public void onShareShotScreenIndication(RScreenShotStats stats) {
        if (callback != null) callback.onShareShotScreenIndication(stats);
    }
}
