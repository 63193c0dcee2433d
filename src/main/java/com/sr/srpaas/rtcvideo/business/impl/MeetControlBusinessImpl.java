/*
 * Singleton business layer that turns the app's meeting-control requests into calls on the RTC
 * engine's room control manager and relays engine callbacks (chat messages, layout changes and
 * media statistics) to one registered RtcMeetEngineServiceCallback. Each command builds its
 * request object through MeetModelUtil, calls SRRoomControlMgr or the engine, maps SRResult.OK to
 * 0 and passes any other result value back unchanged; some commands then mirror the change into
 * the shared control and video models. Getters read the same model singletons and fall back to
 * fixed defaults when a model is gone. Construction registers this object as room-control handler
 * and stats observer, and destroy() tears down the models, unregisters and clears the singleton,
 * so the next getInstance() builds a fresh, re-registered object. Events reach the app only after
 * setCallback() has been called.
 */
package com.sr.srpaas.rtcvideo.business.impl;

import android.text.TextUtils;

import com.sr.hj.rtc.api.SRMediaStatsObserver;
import com.sr.hj.rtc.api.SRRoomControlMgr;
import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.contant.SREngineApmNsMode;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRStreamType;
import com.sr.hj.rtc.api.model.SRAudioRecvStats;
import com.sr.hj.rtc.api.model.SRAudioSendStats;
import com.sr.hj.rtc.api.model.SRScreenSendStats;
import com.sr.hj.rtc.api.model.SRSystemStats;
import com.sr.hj.rtc.api.model.SRVideoRecvBweStats;
import com.sr.hj.rtc.api.model.SRVideoRecvStats;
import com.sr.hj.rtc.api.model.SRVideoSendBweStats;
import com.sr.hj.rtc.api.model.SRVideoSendStats;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlDelParticipants;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlForceMute;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlLockConf;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlLockVideo;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlMasterTransfer;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlMuteAudioAllTerm;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlPermissionHandUp;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlPutAllHandDown;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStartMeetingLive;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStartMeetingRecord;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopMeetingLive;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopMeetingRecord;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlUnLockVideo;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRMediaPScreenInfo;
import com.sr.srpaas.rtcvideo.business.IMeetControlBusiness;
import com.sr.srpaas.rtcvideo.business.contant.Configure;
import com.sr.srpaas.rtcvideo.business.contant.SRState;
import com.sr.srpaas.rtcvideo.business.impl.util.RtcMediaStatsUtil;
import com.sr.srpaas.rtcvideo.business.model.ICameraModel;
import com.sr.srpaas.rtcvideo.business.model.IMeetControlModel;
import com.sr.srpaas.rtcvideo.business.model.IMeetVideoModel;
import com.sr.srpaas.rtcvideo.business.model.impl.CameraModelImpl;
import com.sr.srpaas.rtcvideo.business.model.impl.MeetControlModelImpl;
import com.sr.srpaas.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.srpaas.rtcvideo.business.model.util.MeetModelUtil;
import com.sr.srpaas.rtcvideo.engine.api.RtcEngine;
import com.sr.srpaas.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RSystemStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvBweStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendBweStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Implements the business interface and also receives engine events as SRCallBack and
 * SRMediaStatsObserver, so one object both issues commands and consumes the results the engine
 * pushes back.
 */
public class MeetControlBusinessImpl implements IMeetControlBusiness,
        SRCallBack, SRMediaStatsObserver {
    private String TAG = MeetControlBusinessImpl.class.getName();
    /**
     * Logger built from TAG and the app-wide log level; used alongside PubLogUtil, which writes
     * selected lines to a log file instead.
     */
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Holds conference-level flags (lock, mic, force mute, live, record, playout); set to null by
     * destroy(), after which every getter here returns its fallback value.
     */
    private IMeetControlModel meetControlModel;
    /**
     * Holds the member list, local user id and lock or hand-up marks that successful commands
     * update; also set to null by destroy().
     */
    private IMeetVideoModel meetVideoModel;
    /**
     * Receiver of every forwarded event; stays null until setCallback(), and while null each event
     * handler converts or logs its data and then drops it.
     */
    private RtcMeetEngineServiceCallback callback;
    /**
     * Engine reference fetched once in the constructor; when it is null every command
     * short-circuits to SRResult.FAILED and returns that value.
     */
    private SRRtcEngine mRtcEngine;
    private static MeetControlBusinessImpl instance = null;
    /**
     * Kept only so destroy() can tear the camera model down together with the other models.
     */
    private ICameraModel cameraModel;

    /**
     * Private so instances come only from getInstance(); the engine must already be available from
     * RtcEngine at this point, because mRtcEngine is captured once and not re-read later.
     */
    private MeetControlBusinessImpl() {
        log.E("MeetControlBusinessImpl....init....getName:" + Thread.currentThread().getName());
        meetControlModel = MeetControlModelImpl.getInstance();
        meetVideoModel = MeetVideoModelImpl.getInstance();
        cameraModel = CameraModelImpl.getInstance();
        mRtcEngine = RtcEngine.getIns().getRtcEngine();
        // Registration here means room-control events and stats reach this object from
        // construction onward, independent of startMediaStats().
        RtcEngine.getIns().registerSRRoomControlEventHandler(this);
        RtcEngine.getIns().registerSRMediaStatsObserver(this);
    }

    /**
     * Lazily creates the single instance; the method is synchronized and the creation is also
     * wrapped in a class-level lock with a second null check, so concurrent first calls still
     * build exactly one object.
     */
    public static synchronized MeetControlBusinessImpl getInstance() {
        if (instance == null) {
            synchronized (MeetControlBusinessImpl.class) {
                if (instance == null) {
                    instance = new MeetControlBusinessImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void setCallPhone(int callPhone) {
        if (meetControlModel != null) {
            meetControlModel.setCallPhone(callPhone);
        }
    }

    @Override
    public int getCallPhone() {
        // -1 signals that no control model exists, e.g. after destroy().
        if (meetControlModel == null) {
            return -1;
        }
        return meetControlModel.getCallPhone();
    }

    /**
     * Locks or unlocks the conference through the room manager and returns 0 on success or the SDK
     * result value otherwise; the local lock flag isn't changed here, so callers record it
     * separately through setLockConfState().
     */
    @Override
    public int setlockOrUnLockConf(boolean islockconf) {
        SRConferenceCtrlLockConf srConferenceCtrlLockConfParam = MeetModelUtil.getSRConferenceCtrlLockConf(islockconf);
        SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().LockConf(srConferenceCtrlLockConfParam);
        if (r.getValue() == SRResult.OK.getValue()) {
            PubLogUtil.writeToFile(TAG, "锁定会议(sdk)...LockConf...成功....islockconf:" + islockconf);
        }
        if (r.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return r.getValue();
    }

    @Override
    public boolean isLockConfState() {
        if (meetControlModel == null) {
            return false;
        }
        return meetControlModel.isLockConfState();
    }

    @Override
    public void setLockConfState(boolean lockState) {
        if (meetControlModel != null) {
            meetControlModel.setLockConfState(lockState);
        }
    }

    /**
     * Returns an empty string rather than null when the control model is gone, so callers can
     * concatenate or test it without a null check.
     */
    @Override
    public String getLivePalyUrl() {
        if (meetControlModel == null) {
            return "";
        }
        return meetControlModel.getLivePalyUrl();
    }

    @Override
    public int getSpeakerQueue() {
        if (meetControlModel == null) {
            return -1;
        }
        return meetControlModel.getSpeakerQueue();
    }


    @Override
    public int getSpeakState() {
        if (meetControlModel == null) {
            return -1;
        }
        return meetControlModel.getSpeakState();
    }

    /**
     * Toggles live streaming from the locally stored live state: when it equals the STOP ordinal a
     * start request is sent, any other value sends a stop request, and the stored state itself
     * isn't changed here.
     */
    @Override
    public int startOrStopOnlive(LiveSetting liveSetting, int userid, List<SRMediaPScreenInfo> mediaPubInfoList) {
        int state = 0;
        int onliveConfState = meetControlModel == null ? 0 : meetControlModel.getOnliveConfState();
        if (onliveConfState == Configure.num.STOP.ordinal()) {//开始推流
            // The room info supplies the pull and play address prefixes; when it is missing both
            // prefixes become empty strings instead of aborting the start request.
            GroupMeetingRoomInfo res = meetVideoModel == null ? null : meetVideoModel.getGroupMeetingRoomInfo();
            SRConferenceCtrlStartMeetingLive startMeetingLive = MeetModelUtil.getCtrlStartMeetingLive(liveSetting, userid,
                    mediaPubInfoList, res == null ? "" : res.getM_strPullAddrPrefix(),
                    res == null ? "" : res.getM_strPlayAddrPrefix());
            log.E("开始直播(sdk)...startMeetingLive:" + GsonUtil.gsonString(startMeetingLive));
            SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().StartMeetingLive(startMeetingLive);
            state = r.getValue();
        } else {//结束推流
            SRConferenceCtrlStopMeetingLive stopMeetingLive = MeetModelUtil.getCtrlStopMeetingLive(userid, mediaPubInfoList);
            log.E("结束直播(sdk)...stopMeetingLive:" + GsonUtil.gsonString(stopMeetingLive));
            SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().StopMeetingLive(stopMeetingLive);
            state = r.getValue();
        }
        // Maps OK to 0 so callers can test success against zero regardless of the SDK's own
        // numbering; other values pass through, e.g. FAILED when the engine is null.
        if (state == SRResult.OK.getValue()) {
            return 0;
        }
        return state;
    }

    @Override
    public int getOnliveConfState() {
        if (meetControlModel == null) {
            return -1;
        }
        return meetControlModel.getOnliveConfState();
    }

    @Override
    public void setCacheLocalSpeak(int cacheLocalSpeak) {
        if (meetControlModel != null) {
            meetControlModel.setCacheLocalSpeak(cacheLocalSpeak);
        }
    }

    @Override
    public int getCacheLocalSpeak() {
        if (meetControlModel == null) {
            return -1;
        }
        return meetControlModel.getCacheLocalSpeak();
    }

    /**
     * Passes the probe host, URL, domain-connect flag and timeout straight to the room manager and
     * only normalises the result code.
     */
    @Override
    public int setProbeInfo(String host, String url, boolean ifConnectByDomain, long checkUrlTimeOut) {
        SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().setProbeInfo(host, url, ifConnectByDomain, checkUrlTimeOut);
        if (r.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return r.getValue();
    }

    /**
     * Attaches this object to the engine as the stats observer; the result is only written to the
     * log file and is not returned, so a failure here is visible only in the log.
     */
    @Override
    public void startMediaStats() {
        SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.setMediaStatsObserver(this);
        PubLogUtil.writeToFile(TAG, "startMediaStats ...打开统计信息..." + r.getValue());
    }

    @Override
    public void stopMediaStats() {
        // Passing null detaches the observer, so the on*Stats handlers below stop firing until
        // startMediaStats() is called again.
        SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.setMediaStatsObserver(null);
        PubLogUtil.writeToFile(TAG, "stopMediaStats ...关闭统计信息..." + r.getValue());
    }

    @Override
    public int getMeetingRecord() {
        if (meetControlModel == null) {
            return -1;
        }
        return meetControlModel.getMeetingRecord();
    }

    @Override
    public boolean isRollTitiles() {
        if (meetControlModel == null) {
            return false;
        }
        return meetControlModel.isRollTitiles();
    }

    @Override
    public boolean isDisplayRoomName() {
        if (meetControlModel == null) {
            return false;
        }
        return meetControlModel.isDisplayRoomName();
    }

    /**
     * Renames the local terminal: an empty or null name returns -1 without contacting the engine,
     * and on success the new name is also written into the member list for userId.
     */
    @Override
    public int changeName(String termName, int userId) {
        if (TextUtils.isEmpty(termName)) {
            return -1;
        }
        PubLogUtil.writeToFile(TAG, "changeName ...修改名称：newName..."
                + termName + "  userId:" + userId);
        // The SDK call carries only the name; userId is used only for the log line and the local
        // list update, so it should be the local user's id.
        SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().ChangeTermName(termName);
        if (r.getValue() == SRResult.OK.getValue()) {
            if (meetVideoModel != null) {
                meetVideoModel.updateTermListChangeName(userId, termName);
            }
        }
        if (r.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return r.getValue();
    }

    /**
     * Hands the host role to userid; no local state is changed here, only the result code is
     * normalised and success is logged.
     */
    @Override
    public int setMasterId(int userid) {
        SRConferenceCtrlMasterTransfer transfer = MeetModelUtil.getSRConferenceCtrlMasterTransfer(userid);
        SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().MasterTransfer(transfer);
        if (r.getValue() == SRResult.OK.getValue()) {
            PubLogUtil.writeToFile(TAG, "设置主持人(sdk)...setMasterId...设置成功....userId:" + userid);
        }
        if (r.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return r.getValue();
    }

    /**
     * Locks or unlocks the focus video of userId's source setLockSrcid and, when the SDK accepts
     * it, mirrors the same lock or unlock into the video model so the local view matches the
     * server.
     */
    @Override
    public int setLockVideo(boolean islock, int userId, int setLockSrcid) {
        PubLogUtil.writeToFile(TAG, "MeetControlPrestenerImpl...setLockVideo......焦点视频......userId=" +
                userId + "   isLock:" + islock + "      setLockSrcid:" + setLockSrcid);
        SRResult r;
        if (islock) {
            SRConferenceCtrlLockVideo lockVideo = MeetModelUtil.getSRConferenceCtrlLockVideo(userId, setLockSrcid);
            r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().LockVideo(lockVideo);
        } else {
            SRConferenceCtrlUnLockVideo unLockVideo = MeetModelUtil.getSRConferenceCtrlUnLockVideo(userId, setLockSrcid);
            r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().UnLockVideo(unLockVideo);
        }
        if (r.getValue() == SRResult.OK.getValue()) {
            if (islock) {
                if (meetVideoModel != null) {
                    meetVideoModel.setLockTerm(userId, setLockSrcid);
                }
            } else {
                if (meetVideoModel != null) {
                    meetVideoModel.setUnLockTerm(userId, setLockSrcid);
                }
            }
        }
        if (r.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return r.getValue();
    }

    /**
     * Removes userid from the conference; only the SDK result is returned and the member list is
     * not edited here.
     */
    @Override
    public int delParticipants(int userid) {
        SRConferenceCtrlDelParticipants participants = MeetModelUtil.getSRConferenceCtrlDelParticipants(userid);
        SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().DelParticipants(participants);
        if (r.getValue() == SRResult.OK.getValue()) {
            PubLogUtil.writeToFile(TAG, "踢人(sdk)...delParticipants...成功....userId:" + userid);
        }
        if (r.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return r.getValue();
    }

    /**
     * Mutes or unmutes a microphone: userid 0 or a Dev_No state is rejected with -1, the local
     * user is handled by the engine's own audio mute, and anyone else is muted remotely through
     * the room manager.
     */
    @Override
    public int openOrCloseMicAudio(int userid, RConstants.eRDevSate devState) {
        if (userid == 0 || devState == RConstants.eRDevSate.Dev_No) {
            return -1;
        }
        int state = 0;
        SRResult r;
        // Falls back to 0 when the video model is gone; since userid 0 was already rejected, the
        // request is then always treated as remote.
        int localUserId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
        // Only Dev_Open unmutes; every other accepted state, such as a closed device, mutes.
        boolean isMute = devState == RConstants.eRDevSate.Dev_Open ? false : true;
        if (userid == localUserId) {//本己
            if (isMute) {//禁音
                r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.muteAudio();
            } else {//取消禁音
                r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.unmuteAudio();
            }

        } else {//非本已
            if (isMute) {//禁音
                r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().MuteAudio(userid);
            } else {//取消禁音
                r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().UnMuteAudio(userid);
            }
        }
        // state stays 0 for OK and otherwise takes the SDK value, e.g. FAILED when the engine is
        // null, so 0 is the only success return.
        if (r.getValue() != SRResult.OK.getValue()) {
            state = r.getValue();
        }
        PubLogUtil.writeToFile(TAG, "...openOrCloseMicAudio...静音/取消静音(sdk).....userId:" + userid +
                "  localUserId:" + localUserId + "  isMute:" + isMute + "  state:" + state);
        // Local models are updated only after a successful change of the local user's own mic;
        // remote mute results are returned without touching local state.
        if (state == 0 && localUserId == userid) {
            if (meetControlModel != null) {
                meetControlModel.setMicState(isMute);
            }
            if (meetVideoModel != null) {
                // When the member list hasn't finished loading, the flag asks the video model to
                // apply the local mute state later, once the list arrives.
                if (!meetVideoModel.isTermListSuccess()) {
                    meetVideoModel.setUpdateLocalMuteState(true);
                } else {
                    meetVideoModel.setUpdateLocalMuteState(false);
                }
                meetVideoModel.mute(isMute, userid);
            }
        }
        return state;
    }

    @Override
    public boolean isForceMute() {
        return meetControlModel == null ? false : meetControlModel.isForceMute();
    }

    @Override
    public void setForceMute(boolean forceMute) {
        if (meetControlModel != null) {
            meetControlModel.setForceMute(forceMute);
        }
    }

    /**
     * Mutes or unmutes every terminal; on success only the unmute case clears the local mic flag
     * (setMicState(false)), while mute-all leaves it untouched.
     */
    @Override
    public int allMuteOrUnAllMute(boolean isallmute) {
        SRConferenceCtrlMuteAudioAllTerm muteAudioAllTerm = MeetModelUtil.getSRConferenceCtrlMuteAudioAllTerm(isallmute);
        SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().MuteAudioAllTerm(muteAudioAllTerm);
        if (r.getValue() == SRResult.OK.getValue()) {
            if (!isallmute) {
                if (meetControlModel != null) {
                    meetControlModel.setMicState(isallmute);
                }
            }
        }
        if (r.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return r.getValue();
    }

    /**
     * Sends the force-mute request only; the local force-mute flag is kept separately through
     * setForceMute().
     */
    @Override
    public int allMuteOrUnForceMute(boolean isforcemute) {
        SRConferenceCtrlForceMute forceMute = MeetModelUtil.getSRConferenceCtrlForceMute(isforcemute);
        SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().ForceMuteAudio(forceMute);
        if (r.getValue() == SRResult.OK.getValue()) {
            PubLogUtil.writeToFile(TAG, "ForceMuteAudio(sdk)...强制静音....isforcemute:" + isforcemute);
        }
        if (r.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return r.getValue();
    }

    /**
     * Raises or lowers the local user's hand and, on success, marks the same state on the local
     * entry (id 0 if the video model is gone) in the member list.
     */
    @Override
    public int handUp(boolean ishandup) {
        SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().HandUp(ishandup);
        if (r.getValue() == SRResult.OK.getValue()) {
            int localclientid = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
            PubLogUtil.writeToFile(TAG, "HandUp(sdk)...申请发言....isHandUp：" + ishandup +
                    "    localUserId:" + localclientid);
            if (meetVideoModel != null) {
                meetVideoModel.updateHandUp(ishandup, localclientid);
            }
        }
        if (r.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return r.getValue();
    }

    /**
     * Guards on the control model but reads the hand-up state from the video model.
     */
    @Override
    public boolean isHandUp() {
        if (meetControlModel == null) {
            return false;
        }
        return meetVideoModel.isHandUp();
    }

    /**
     * Lowers every raised hand in the room; the request carries no arguments and local hand marks
     * aren't cleared here.
     */
    @Override
    public int putAllHandDown() {
        SRConferenceCtrlPutAllHandDown putAllHandDown = MeetModelUtil.getSRConferenceCtrlPutAllHandDown();
        SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().PutAllHandDown(putAllHandDown);
        if (r.getValue() == SRResult.OK.getValue()) {
            PubLogUtil.writeToFile(TAG, "PutAllHandDown(sdk)...放下所有手...." + GsonUtil.gsonString(putAllHandDown));
        }
        if (r.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return r.getValue();
    }

    /**
     * Grants or refuses userid's request to speak; if no request object can be built the call
     * returns NOT_EXIST's value without contacting the engine.
     */
    @Override
    public int rspWhoHandUp(int userid, boolean ispermit) {
        SRConferenceCtrlPermissionHandUp permissionHandUp = MeetModelUtil.getSRConferenceCtrlPermissionHandUp(userid, ispermit);
        if (permissionHandUp == null) {
            return SRResult.NOT_EXIST.getValue();
        }
        SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().RspWhoHandUp(permissionHandUp);
        if (r.getValue() == SRResult.OK.getValue()) {
            PubLogUtil.writeToFile(TAG, "RspWhoHandUp(sdk)...处理申请发言...." + GsonUtil.gsonString(permissionHandUp));
        }
        if (r.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return r.getValue();
    }

    /**
     * Asks the room manager to reset the audio device and only normalises the result.
     */
    @Override
    public int resetAudioDevice() {
        SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().ResetAudioDevice();
        if (r.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return r.getValue();
    }

    /**
     * Sends a chat message to the terminals in termIdList, with the list handed to the SDK
     * unchanged; only successful sends are written to the log file.
     */
    @Override
    public int sendConfMessage(ArrayList<Integer> termIdList, String message) {
        SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().SendIMMessage(termIdList, message);
        if (r.getValue() == SRResult.OK.getValue()) {
            PubLogUtil.writeToFile(TAG, "发送聊天消息(sdk)...sendConfMessage.......发送成功..termIdList:"
                    + GsonUtil.gsonString(termIdList) + "   message:" + message);
        }
        if (r.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return r.getValue();
    }

    /**
     * Forwards a raw command array to the engine with its length as the count, so a null array
     * goes through with a count of 0.
     */
    @Override
    public int SetUserCmdToEngine(String[] data) {
        int argc = data == null ? 0 : data.length;
        log.E("SetUserCmdToEngine::sdk......data=" + GsonUtil.gsonString(data) + "  argc:" + argc);
        SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().SetUserCmdToEngine(argc, data);
        if (r.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return r.getValue();
    }

    /**
     * Toggles meeting recording like startOrStopOnlive: a stored record state equal to the STOP
     * ordinal sends a start request, any other value sends a stop request, and the stored state
     * isn't changed here.
     */
    @Override
    public int setStartOrStopRecordingMeet(int userid, List<SRMediaPScreenInfo> screenInfoList) {
        int state = 0;
        int meetingRecord = meetControlModel == null ? 0 : meetControlModel.getMeetingRecord();
        if (meetingRecord == Configure.num.STOP.ordinal()) {//开始录制
            SRConferenceCtrlStartMeetingRecord startMeetingRecord = MeetModelUtil.getCtrlStartMeetingRecord(userid, screenInfoList);
            log.E("开始会议录制(sdk).....startMeetingRecord=" +
                    GsonUtil.gsonString(startMeetingRecord));
            SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().StartMeetingRecord(startMeetingRecord);
            state = r.getValue();
        } else {//结束录制
            SRConferenceCtrlStopMeetingRecord stopMeetingRecord = MeetModelUtil.getCtrlStopMeetingRecord(userid, screenInfoList);
            log.E("结束会议录制(sdk).....stopMeetingRecord:" +
                    GsonUtil.gsonString(stopMeetingRecord));
            SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().StopMeetingRecord(stopMeetingRecord);
            state = r.getValue();
        }
        if (state == SRResult.OK.getValue()) {
            return 0;
        }
        return state;
    }

    /**
     * Converts the integer mode to the SDK noise-suppression enum through MeetModelUtil before
     * passing it to the room manager.
     */
    @Override
    public int setAudioNsStatus(int engineApmNsMode) {
        SREngineApmNsMode srEngineApmNsMode = MeetModelUtil.getSREngineApmNsMode(engineApmNsMode);
        SRResult r = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().SetAudioNsStatus(srEngineApmNsMode);
        if (r.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return r.getValue();
    }

    /**
     * Replaces any previous receiver; passing null stops all event forwarding from this object.
     */
    @Override
    public void setCallback(RtcMeetEngineServiceCallback callback) {
        this.callback = callback;
    }


    /**
     * Forwards a chat message only when the member list is non-empty and the sender isn't the
     * local user, so the local user's own messages and messages arriving before the list loads are
     * dropped.
     */
    @Override
    public void OnRecvIMMessage(int from_stermid, String message) {
        PubLogUtil.writeToFile(TAG, "收到聊天消息............from_stermid:" + from_stermid + "  message:" + message);
        int size = meetVideoModel == null ? 0 : meetVideoModel.getMemberInfoList().size();
        int localclientid = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
        if (size > 0 && localclientid != from_stermid) {
            if (callback != null) {
                callback.onRoomChatMessageIndication(from_stermid, message);
            }
        }
    }

    /**
     * Conference messages are only written to the log file and not forwarded to the callback.
     */
    @Override
    public void OnRecvConfMessage(int type, String message) {
        PubLogUtil.writeToFile(TAG, "会中消息............userId:" + type + "  message:" + message);
    }

    /**
     * Passes the screen layout list to the callback unchanged.
     */
    @Override
    public void OnScreenSRLayoutInfo(ArrayList<SRLayoutInfo> layoutInfoList) {
        if (callback != null) {
            callback.onRoomChangeLayoutCallback(layoutInfoList);
        }
    }

    /**
     * Mutes (true) or unmutes (false) audio playout and reports the matching audio-device presence
     * to the room: mute reports the device as absent, unmute as present.
     */
    @Override
    public int isMutePlayOutAudio(boolean isPlayOutAudio) {
        SRResult r;
        SRRoomControlMgr roomControlMgr = mRtcEngine == null ? null : mRtcEngine.getRoomControlMgr();
        if (isPlayOutAudio) {
            r = roomControlMgr == null ? SRResult.FAILED : roomControlMgr.mutePlayOut();
            PubLogUtil.writeToFile(TAG, "isMutePlayOutAudio::断开音频(audioConnectState)...." + "result=" + r.getValue());
            // The device report runs only after a successful mute and a non-null manager, and the
            // callback's local running-status update runs only when that report also succeeds.
            if (r.getValue() == SRResult.OK.getValue() && roomControlMgr != null) {
                SRResult rz = roomControlMgr.RunningStatusNotify(SRState.eSRSdkStateType.eSRSdkStateType_TerminalHasAudioDevice.getState(),
                        SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_UnExist.getState(),
                        "isnull");
                PubLogUtil.writeToFile(TAG, "isMutePlayOutAudio::断开音频,上报无设备(audioConnectState)...." + "r=" + rz.getValue());
                if (rz.getValue() == SRResult.OK.getValue() && callback != null) {
                    int clientId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
                    callback.updateTermRunningStatus(clientId,SRState.eSRSdkStateType.eSRSdkStateType_TerminalHasAudioDevice.getState(),
                            SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_UnExist.getState(),
                            "isnull");
                }
            }
        } else {
            r = roomControlMgr == null ? SRResult.FAILED : roomControlMgr.unmutePlayOut();
            PubLogUtil.writeToFile(TAG, "isMutePlayOutAudio::连接音频(audioConnectState)...." + "result=" + r.getValue());
            if (r.getValue() == SRResult.OK.getValue() && roomControlMgr != null) {
                SRResult rz = roomControlMgr.RunningStatusNotify(SRState.eSRSdkStateType.eSRSdkStateType_TerminalHasAudioDevice.getState(),
                        SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_Exist.getState(),
                        "isnull");
                PubLogUtil.writeToFile(TAG, "isMutePlayOutAudio::连接音频,上报有设备(audioConnectState)...." + "r=" + rz.getValue());
                if (rz.getValue() == SRResult.OK.getValue() && callback != null) {
                    int clientId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
                    callback.updateTermRunningStatus(clientId,SRState.eSRSdkStateType.eSRSdkStateType_TerminalHasAudioDevice.getState(),
                            SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_Exist.getState(),
                            "isnull");
                }
            }
        }
        // The requested playout state is recorded even when the SDK call fails, so
        // isPlayOutAudioState() reflects the request rather than the outcome.
        if (meetControlModel != null) {
            meetControlModel.setPlayOutAudioState(isPlayOutAudio);
        }
        // The return value reflects only the mute or unmute call; a failed device report doesn't
        // change it.
        if (r.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return r.getValue();
    }

    @Override
    public boolean isPlayOutAudioState() {
        if (meetControlModel == null) {
            return false;
        }
        return meetControlModel.isPlayOutAudioState();
    }

    /**
     * Each stats handler converts the SDK stats to the app's R* model through RtcMediaStatsUtil
     * and forwards it; the conversion runs even when no callback is set.
     */
    @Override
    public void onAudioRecvStats(SRAudioRecvStats stats) {
        RAudioRecvStats rStats = RtcMediaStatsUtil.getInstance().onAudioRecvStats(stats);
        if (callback != null) {
            callback.onAudioRecvStats(rStats);
        }
    }

    @Override
    public void onAudioSendStats(SRAudioSendStats stats) {
        RAudioSendStats rStats = RtcMediaStatsUtil.getInstance().onAudioSendStats(stats);
        if (callback != null) {
            callback.onAudioSendStats(rStats);
        }
    }

    @Override
    public void onScreenSendStats(SRScreenSendStats stats) {
        RScreenSendStats rStats = RtcMediaStatsUtil.getInstance().onScreenSendStats(stats);
        if (callback != null) {
            callback.onScreenSendStats(rStats);
        }
    }

    @Override
    public void onSystemStats(SRSystemStats stats) {
        RSystemStats rStats = RtcMediaStatsUtil.getInstance().onSystemStats(stats);
        if (callback != null) {
            callback.onSystemStats(rStats);
        }
    }

    @Override
    public void onVideoRecvBweStats(SRVideoRecvBweStats stats) {
        RVideoRecvBweStats rStats = RtcMediaStatsUtil.getInstance().onVideoRecvBweStats(stats);
        if (callback != null) {
            callback.onVideoRecvBweStats(rStats);
        }
    }

    /**
     * The same received-video list yields two results: per-stream video stats and screen-share
     * receive stats, forwarded as separate callbacks.
     */
    @Override
    public void onVideoRecvStats(ArrayList<SRVideoRecvStats> stats) {
        List<RVideoRecvStats> rStats = RtcMediaStatsUtil.getInstance().onVideoRecvStats(stats);
        if (callback != null) {
            callback.onVideoRecvStats(rStats);
        }
        RScreenRecvStats rScreenRecvStats = RtcMediaStatsUtil.getInstance().onScreenRecvStats(stats);
        if (callback != null) {
            callback.onScreenRecvStats(rScreenRecvStats);
        }
    }

    @Override
    public void onVideoSendBweStats(SRVideoSendBweStats stats) {
        RVideoSendBweStats rStats = RtcMediaStatsUtil.getInstance().onVideoSendBweStats(stats);
        if (callback != null) {
            callback.onVideoSendBweStats(rStats);
        }
    }

    @Override
    public void onVideoSendStats(SRStreamType eType, SRVideoSendStats stats) {
        // The stream type is passed to the converter alongside the stats so it can tell which send
        // stream the numbers belong to.
        RVideoSendStats rStats = RtcMediaStatsUtil.getInstance().onVideoSendStats(eType, stats);
        if (callback != null) {
            callback.onVideoSendStats(rStats);
        }
    }

    /**
     * Tears down the conference state once: destroys and drops the three models, resets
     * MeetModelUtil, unregisters from the engine and clears the singleton; a second call finds
     * instance null and only logs.
     */
    @Override
    public void destroy() {
        if (instance != null) {
            log.E("MeetControlBusinessImpl::onChannelLeaveIndication........destroy()...start退会！！！");
            if (meetControlModel != null) {
                meetControlModel.destroy();
                meetControlModel = null;
            }
            if (meetVideoModel != null) {
                meetVideoModel.destroy();
                meetVideoModel = null;
            }
            if (cameraModel != null) {
                cameraModel.destroy();
                cameraModel = null;
            }
            MeetModelUtil.destroy();
            RtcEngine.getIns().removeSRRoomControlEventHandler(this);
            RtcEngine.getIns().removeSRMediaStatsObserver(this);
            // Clearing the singleton lets the next getInstance() build a new object that
            // re-fetches the model singletons and registers itself with the engine again.
            instance = null;
            log.E("MeetControlBusinessImpl::onChannelLeaveIndication........destroy()...end退会！！！");
        } else {
            log.E("MeetControlBusinessImpl::onChannelLeaveIndication........已经destroy()了！！！");
        }
    }
}
