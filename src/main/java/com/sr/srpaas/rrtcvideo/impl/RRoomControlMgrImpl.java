/*
 * Adapts three engine services (meeting, audio and video), fetched from ModuleUtil, to the
 * RRoomControlMgr room-control API, and relays engine events back to the app. The constructor
 * fetches each service and registers this object as the callback on the meeting and audio engines.
 * Their events then arrive at the RMeetControlCallback and RMeetAudioCallback methods, which
 * forward them to the RRoomCallBack given through setCallback, and are dropped while no listener
 * is set. Command methods first check that the engine they need exists. If it is missing, most
 * return an Error_Invalid_Args result, and a few return null or zero instead. destroy tears down
 * all three engines and clears the fields, so later engine-backed commands take their
 * missing-engine branch until a new instance is built.
 */
package com.sr.srpaas.rrtcvideo.impl;

import android.Manifest;
import android.text.TextUtils;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.hj.rtc.util.SystemPermissionUtils;
import com.sr.srpaas.rrtcvideo.RRoomControlMgr;
import com.sr.srpaas.rrtcvideo.util.RtcUtil;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.permission.AndPermission;

import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RReConnectInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetAudioCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetControlCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcAudioEngineService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcMeetEngineService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcVideoEngineService;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RMediaStatsObserver;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RRoomCallBack;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.pub.PubLogUtil;

public class RRoomControlMgrImpl implements RRoomControlMgr, RMeetControlCallback, RMeetAudioCallback {
    /**
     * Meeting engine, used for room, user-list, chat, record, live, lock, invite and reconnect
     * operations; it is null if ModuleUtil returned null or after destroy.
     */
    private IRtcMeetEngineService rtcMeetEngineSdk;
    /**
     * Audio engine, used for microphone control (hand-up, mute), playout muting, audio start/stop
     * and noise status; this object is registered as its callback.
     */
    private IRtcAudioEngineService rtcAudioEngineSdk;
    /**
     * Video engine, used for camera control, probe info and USB cameras; unlike the other two
     * engines, no callback is registered on it here.
     */
    private IRtcVideoEngineService rtcVideoEngineSdk;
    /**
     * App-side listener; while it is null, every engine event reaching this class is silently
     * dropped.
     */
    private RRoomCallBack callback;
    SRLog log;

    /**
     * The engines are looked up only here, with the context from EnContext, so an instance whose
     * lookups failed or that was destroyed never regains them.
     */
    public RRoomControlMgrImpl() {
        log = new SRLog(RRoomControlMgrImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
        log.E("RRoomControlMgrImpl.............init....");
        if (rtcMeetEngineSdk == null) {
            rtcMeetEngineSdk = ModuleUtil.getInstance().getRtcMeetEngineService(EnContext.get());
            if (rtcMeetEngineSdk != null) {
                rtcMeetEngineSdk.setCallBack(this);
            }
        }
        if (rtcAudioEngineSdk == null) {
            rtcAudioEngineSdk = ModuleUtil.getInstance().getRtcAudioEngineService(EnContext.get());
            if (rtcAudioEngineSdk != null) {
                rtcAudioEngineSdk.setCallBack(this);
            }
        }
        if (rtcVideoEngineSdk == null) {
            rtcVideoEngineSdk = ModuleUtil.getInstance().getRtcVideoEngineService(EnContext.get());
        }
    }

    @Override
    public void onUserChangeNameCallback(int suid, String name) {
        if (callback != null) {
            callback.onUserChangeNameConfirm(suid, name);
        }
    }

    @Override
    public void onUserCASChangeNameCallback(int unionId, String name) {
        if (callback != null) {
            callback.onUserCASChangeNameConfirm(unionId, name);
        }
    }

    @Override
    public void onUserSpeakCallback(int suid) {
        if (callback != null) {
            callback.onUserSpeakConfirm(suid);
        }
    }

    @Override
    public void onUserRollCallCallback(RUserInfo userInfo) {
        if (callback != null) {
            callback.onUserRollCallConfirm(userInfo);
        }
    }


    /**
     * ALLHAND means every raised hand was put down, so only onAllUserHandDownConfirm fires and
     * suid and isApply are not passed on; any other mic type is reported as a single user's hand
     * change.
     */
    @Override
    public void onUserHandUpCallback(SREnum.MicEnum micType, int suid, boolean isApply) {
        if (micType == SREnum.MicEnum.ALLHAND) {
            if (callback != null) {
                callback.onAllUserHandDownConfirm();
            }
        } else {
            if (callback != null) {
                callback.onUserHandUpConfirm(suid, isApply);
            }
        }
    }

    @Override
    public void onUserReplyHandUpCallback(boolean isReply) {
        if (callback != null) {
            callback.onUserReplyHandUpConfirm(isReply);
        }
    }

    @Override
    public void onRoomStateCallback(RResult rResult, RConstants.eRChannelState roomState) {
        if (callback != null) {
            callback.onRoomStateConfirm(rResult, roomState);
        }
    }

    @Override
    public void onRoomInviteCallback(RResult rResult) {
        if (callback != null) {
            callback.onRoomInviteConfirm(rResult);
        }
    }

    @Override
    public void onRoomErrorCallback(RResult rResult) {
        if (callback != null) {
            callback.onRoomErrorConfirm(rResult);
        }
    }


    @Override
    public void onRoomChatMessageCallback(int chatId, String content) {
        if (callback != null) {
            callback.onRoomChatMessageConfirm(chatId, content);
        }
    }

    @Override
    public void onUserListCallback(RResult rResult) {
        if (callback != null) {
            callback.onUserListConfirm(rResult);
        }
    }

    @Override
    public void onRoomRollCallStateCallback(RResult rResult, RRollCallInfo info) {
        if (callback != null) {
            callback.onRoomRollCallStateConfirm(rResult, info);
        }
    }

    @Override
    public void onChairTransferCallback(int suid) {
        if (callback != null) {
            callback.onChairTransferConfirm(suid);
        }
    }

    @Override
    public void onRoomInfoCallback(RResult rResult, RRoomDetailInfo info) {
        if (callback != null) {
            callback.onRoomInfoConfirm(rResult, info);
        }
    }

    @Override
    public void onRoomLiveCallback(RResult rResult, boolean isLive) {
        if (callback != null) {
            callback.onRoomLiveConfirm(rResult, isLive);
        }
    }

    /**
     * Only ALL and FORCE are forwarded, each with just the isMute flag; a per-user mute or any
     * other mic type produces no app callback from this method.
     */
    @Override
    public void onUserMuteAudioCallback(SREnum.MicEnum micType, int suid, boolean isMute) {
        if (micType == SREnum.MicEnum.ALL) {
            if (callback != null) {
                callback.onAllUserMuteAudioConfirm(isMute);
            }
        } else if (micType == SREnum.MicEnum.FORCE) {
            if (callback != null) {
                callback.onUserForceMuteAudioConfirm(isMute);
            }
        }
    }

    @Override
    public void onRoomLockCallback(boolean isMute) {
        if (callback != null) {
            callback.onRoomLockConfirm(isMute);
        }
    }

    @Override
    public void onAudioPlayOutDevChangeConfirm(RConstants.eRPlayoutType info) {
        if (callback != null) {
            callback.onAudioPlayOutDevChangeConfirm(info);
        }
    }

    @Override
    public void onRoomRecordCallback(RResult rResult, boolean isRecord) {
        if (callback != null) {
            callback.onRoomRecordConfirm(rResult, isRecord);
        }
    }

    @Override
    public void onRoomModeCallback(RConstants.eChannelMode roomMode) {
        if (callback != null) {
            callback.onRoomModeConfirm(roomMode);
        }
    }

    /**
     * The engine's lock-video event is passed to the app under the lock-focus-video name, matching
     * lockFocusVideo/unlockFocusVideo below.
     */
    @Override
    public void onRoomLockVideoCallback(RUserVideoInfo info, boolean isLock) {
        if (callback != null) {
            callback.onLockFocusVideoConfirm(info, isLock);
        }
    }

    /**
     * isAdd selects between the join and leave offline notifications for the same suid.
     */
    @Override
    public void updateAddOrDelOfflineTermCallback(int suid, boolean isAdd) {
        if (isAdd) {
            if (callback != null) {
                callback.onUserJoinOfflineConfirm(suid);
            }
        } else {
            if (callback != null) {
                callback.onUserLeaveOfflineConfirm(suid);
            }
        }
    }

    @Override
    public void onExternalAudioDevRemoveConfirm(RConstants.eRPlayoutType info) {
        if (callback != null) {
            callback.onExternalAudioDevRemoveConfirm(info);
        }
    }

    @Override
    public void onRoomSubtitlesIndication(RTerSubtitleBean bean, boolean isShowTranslate) {
        if (callback != null) {
            callback.onRoomSubtitlesIndication(bean, isShowTranslate);
        }
    }

    /**
     * suid 0 is treated as no user and returns null without asking the engine; a missing engine
     * also yields null.
     */
    @Override
    public RUserInfo getUserInfo(int suid) {
        RUserInfo info = null;
        if (suid != 0 && rtcMeetEngineSdk != null) {
            info = rtcMeetEngineSdk.getSRUserInfo(suid);
        }
        return info;
    }

    @Override
    public RRoomInfo getRoomInfo() {
        RRoomInfo info = null;
        if (rtcMeetEngineSdk != null) {
            info = rtcMeetEngineSdk.getRoomInfo();
        }
        return info;
    }

    @Override
    public SRRollCallTerInfo getSrRollCallTerInfo() {
        SRRollCallTerInfo info = null;
        if (rtcMeetEngineSdk != null) {
            info = rtcMeetEngineSdk.getSrRollCallTerInfo();
        }
        return info;
    }

    /**
     * Passes the engine's list through unchanged; the result is null when the meeting engine is
     * missing.
     */
    @Override
    public List<Map<String, String>> getMeetingUrlAndCopyPasteBoard() {
        List<Map<String, String>> list = null;
        if (rtcMeetEngineSdk != null) {
            list = rtcMeetEngineSdk.SRRTCGetMeetingUrlAndCopyPasteBoard();
        }
        return list;
    }

    @Override
    public String getMeetLiveUrlAndCopyPasteBoard() {
        String url = null;
        if (rtcMeetEngineSdk == null) {
            return url;
        }
        url = rtcMeetEngineSdk.SRRTCGetLiveUrlAndCopyPasteBoard();
        return url;
    }

    /**
     * Unlike the other getters, this one writes a note to the log file when the engine is missing,
     * then returns null.
     */
    @Override
    public List<RUserInfo> getUserList(RConstants.eRUserListType type) {
        List<RUserInfo> userList = null;
        if (rtcMeetEngineSdk == null) {
            PubLogUtil.writeToFile("", "getUserList::rtcMeetEngineSdk is null!!!");
            return userList;
        }
        userList = rtcMeetEngineSdk.SRRTCUserList(type);
        return userList;
    }

    @Override
    public MemberInfo getMemberInfoBySuid(int suid) {
        MemberInfo info = null;
        if (rtcMeetEngineSdk != null) {
            info = rtcMeetEngineSdk.getMemberInfoBySuid(suid);
        }
        return info;
    }

    @Override
    public List<RAudientInfo> getAudientList(RConstants.eRUserListType type) {
        List<RAudientInfo> info = null;
        if (rtcMeetEngineSdk == null) {
            return info;
        }
        info = rtcMeetEngineSdk.SRRTCAudientList(type);
        return info;
    }

    @Override
    public RRollCallInfo getRollCallInfo() {
        RRollCallInfo info = null;
        if (rtcMeetEngineSdk == null) {
            return info;
        }
        info = rtcMeetEngineSdk.getRollCallInfo();
        return info;
    }

    /**
     * The missing-engine check runs first, so without an engine the result is Error_Invalid_Args
     * even if storage permission is also absent. With an engine, both READ and WRITE external
     * storage permission must be granted, otherwise Error_No_Permission is returned and params
     * never reach the engine.
     */
    @Override
    public RResult SetUserCmdToEngine(String[] params) {
        if (rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        if (AndPermission.hasPermission(EnContext.get(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return rtcMeetEngineSdk.SetUserCmdToEngine(params);
        } else {
            return RResult.error(RConstants.eRErrorType.Error_No_Permission.getValue(), "");
        }
    }

    /**
     * A suid of 0 and a missing engine both give the same Error_Invalid_Args result, so a caller
     * cannot tell the two apart from the result.
     */
    @Override
    public RResult dropUser(int suid) {
        RResult rt = null;
        if (suid != 0 && rtcMeetEngineSdk != null) {
            rt = rtcMeetEngineSdk.SRRTCDropTerm(suid);
        } else {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        return rt;
    }

    /**
     * lockRoom and unlockRoom share SRRTCLockConf and differ only in the flag; the room-lock
     * outcome is reported later through onRoomLockCallback.
     */
    @Override
    public RResult lockRoom() {
        RResult rt = null;
        if (rtcMeetEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcMeetEngineSdk.SRRTCLockConf(true);
        }
        return rt;
    }

    @Override
    public RResult unlockRoom() {
        RResult rt = null;
        if (rtcMeetEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcMeetEngineSdk.SRRTCLockConf(false);
        }
        return rt;
    }

    /**
     * videoId is passed to the engine unchecked; only suid 0 is rejected. unlockFocusVideo mirrors
     * this with the flag set to false.
     */
    @Override
    public RResult lockFocusVideo(int suid, int videoId) {
        RResult rt = null;
        if (suid != 0 && rtcMeetEngineSdk != null) {
            rt = rtcMeetEngineSdk.SRRTCLockVideo(true, suid, videoId);
        } else {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        return rt;
    }

    @Override
    public RResult unlockFocusVideo(int suid, int videoId) {
        RResult rt = null;
        if (suid != 0 && rtcMeetEngineSdk != null) {
            rt = rtcMeetEngineSdk.SRRTCLockVideo(false, suid, videoId);
        } else {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        return rt;
    }

    /**
     * HANDUP is sent with suid 0 because no target user is given; handDown sends the same type
     * with false.
     */
    @Override
    public RResult handUp() {
        RResult rt = null;
        if (rtcAudioEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.HANDUP, true, 0);
        }
        return rt;
    }

    @Override
    public RResult handDown() {
        RResult rt = null;
        if (rtcAudioEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.HANDUP, false, 0);
        }
        return rt;
    }

    /**
     * ALLHAND with false puts every hand down; the engine's matching event comes back through
     * onUserHandUpCallback as onAllUserHandDownConfirm.
     */
    @Override
    public RResult putAllHandDown() {
        RResult rt = null;
        if (rtcAudioEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.ALLHAND, false, 0);
        }
        return rt;
    }

    /**
     * Answers one user's raised hand; suid 0 is rejected, and isReply is passed as the engine's
     * flag.
     */
    @Override
    public RResult replyHandUp(int suid, boolean isReply) {
        RResult rt = null;
        if (suid != 0 && rtcAudioEngineSdk != null) {
            rt = rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.REPLYHAND, isReply, suid);
        } else {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        return rt;
    }

    /**
     * ALL with true mutes everyone and with false (allUnMuteAudio) unmutes; the echo arrives in
     * the ALL branch of onUserMuteAudioCallback.
     */
    @Override
    public RResult allMuteAudio() {
        RResult rt = null;
        if (rtcAudioEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.ALL, true, 0);
        }
        return rt;
    }

    @Override
    public RResult allUnMuteAudio() {
        RResult rt = null;
        if (rtcAudioEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.ALL, false, 0);
        }
        return rt;
    }

    /**
     * FORCE with true or false; its echo is routed to onUserForceMuteAudioConfirm.
     */
    @Override
    public RResult forceMuteAudio() {
        RResult rt = null;
        if (rtcAudioEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.FORCE, true, 0);
        }
        return rt;
    }

    @Override
    public RResult forceUnMuteAudio() {
        RResult rt = null;
        if (rtcAudioEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.FORCE, false, 0);
        }
        return rt;
    }

    /**
     * Unlike replyHandUp, suid is not checked here, so 0 is passed to the engine as the USER
     * target; unMuteAudio behaves the same with false.
     */
    @Override
    public RResult muteAudio(int suid) {
        RResult rt = null;
        if (rtcAudioEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.USER, true, suid);
        }
        return rt;
    }


    @Override
    public RResult unMuteAudio(int suid) {
        RResult rt = null;
        if (rtcAudioEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.USER, false, suid);
        }
        return rt;
    }

    /**
     * Uses STOPPREVIEW, and unmuteVideo uses OPNEPREVIEW, which are separate camera commands from
     * the STOP used by stopVideo and the OPEN used by startVideo.
     */
    @Override
    public RResult muteVideo() {
        RResult rt = null;
        if (rtcVideoEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcVideoEngineSdk.SRRTCCameraControl(SREnum.CameraEnum.STOPPREVIEW);
        }
        return rt;
    }

    @Override
    public RResult unmuteVideo() {
        RResult rt = null;
        if (rtcVideoEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcVideoEngineSdk.SRRTCCameraControl(SREnum.CameraEnum.OPNEPREVIEW);
        }
        return rt;
    }

    /**
     * When the audio engine is missing, this returns null rather than an error result, as
     * unMutePlayOutAudio does, so callers must check for null.
     */
    @Override
    public RResult mutePlayOutAudio() {
        RResult rt = null;
        if (rtcAudioEngineSdk == null) {
            return rt;
        }
        rt = rtcAudioEngineSdk.isMutePlayOutAudio(true);
        return rt;
    }

    @Override
    public RResult unMutePlayOutAudio() {
        RResult rt = null;
        if (rtcAudioEngineSdk == null) {
            return rt;
        }
        rt = rtcAudioEngineSdk.isMutePlayOutAudio(false);
        return rt;
    }

    @Override
    public RResult startAudio() {
        RResult rt = null;
        if (rtcAudioEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcAudioEngineSdk.startAudio();
        }
        return rt;

    }

    @Override
    public RResult stopAudio() {
        RResult rt = null;
        if (rtcAudioEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcAudioEngineSdk.stopAudio();
        }
        return rt;
    }

    @Override
    public RResult setAudioNoiseStatus(RConstants.eRAudioNoiseStatus status) {
        RResult rt = null;
        if (rtcAudioEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcAudioEngineSdk.setAudioNoiseStatus(status);
        }
        return rt;
    }

    /**
     * Opens the camera if permission allows. Otherwise it asks the listener to request CAMERA and
     * returns Error_No_Permission. A missing video engine returns Error_Invalid_Args before any
     * permission check.
     */
    @Override
    public RResult startVideo(boolean isFront, RConstants.eRVideoProfileType type) {
        RResult rt = null;
        boolean isEnableCamera = isFront == true;
        if (rtcVideoEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            // With a profile, the camera is first initialised at the width and height RtcUtil
            // gives for that type, and the engine's stored camera id is then re-applied; a null
            // type skips initialisation and opens with whatever setup the engine already has.
            if (type != null) {
                rtcVideoEngineSdk.SRRTCInitCamera(RtcUtil.getWidth(type), RtcUtil.getHeight(type));
                isEnableCamera = rtcVideoEngineSdk == null ? true : rtcVideoEngineSdk.getSRRTCInitCameraId();
                rtcVideoEngineSdk.SRRTCInitCameraId(isEnableCamera);
            }
            // The permission check comes after initialisation, so with permission denied the
            // camera may already be initialised at the new size even though OPEN is not sent.
            if (SystemPermissionUtils.checkCameraPermission(EnContext.get())) {
                log.E("startVideo::VideoState.....获取到相机权限了.....OPEN打开相机..." + isEnableCamera);
                //触发打开相机
                rt = rtcVideoEngineSdk.SRRTCCameraControl(SREnum.CameraEnum.OPEN);
            } else {
                log.E("startVideo::VideoState.....没有相机权限........callback：" + callback);
                if (callback != null) {
                    callback.onCheckPermission(Manifest.permission.CAMERA);
                }
                rt = RResult.error(RConstants.eRErrorType.Error_No_Permission.getValue(), "");
            }
        }

        return rt;
    }

    @Override
    public RResult stopVideo() {
        RResult rt = null;
        if (rtcVideoEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcVideoEngineSdk.SRRTCCameraControl(SREnum.CameraEnum.STOP);
        }
        return rt;
    }


    /**
     * Opening always uses the Lowest profile and the engine's stored camera id. The results of
     * startVideo and stopVideo are discarded, so a caller learns of a missing permission only
     * through onCheckPermission.
     */
    @Override
    public void openOrCloseCamera(boolean isOpen) {
        if (isOpen) {
            startVideo(rtcVideoEngineSdk == null ? true : rtcVideoEngineSdk.getSRRTCInitCameraId(), RConstants.eRVideoProfileType.Lowest);
        } else {
            stopVideo();
        }
    }

    /**
     * Applies the same camera-permission gate as startVideo before sending SWITCH; without
     * permission the listener is asked for CAMERA and Error_No_Permission is returned.
     */
    @Override
    public RResult switchVideo() {
        RResult rt = null;
        if (rtcVideoEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            if (SystemPermissionUtils.checkCameraPermission(EnContext.get())) {
                log.E("switchCamera.....有相机权限.....");
                rt = rtcVideoEngineSdk.SRRTCCameraControl(SREnum.CameraEnum.SWITCH);
            } else {
                log.E("switchCamera.....没有相机权限.....");
                if (callback != null) {
                    callback.onCheckPermission(Manifest.permission.CAMERA);
                }
                rt = RResult.error(RConstants.eRErrorType.Error_No_Permission.getValue(), "");
            }
        }
        return rt;
    }

    /**
     * Replaces any previous listener; passing null stops all forwarding of engine events.
     */
    @Override
    public void setCallback(RRoomCallBack callback) {
        this.callback = callback;
    }

    /**
     * Returns null when the meeting engine is missing, not an error result; suids and message go
     * to the engine as given.
     */
    @Override
    public RResult setRoomChatMessage(List<Integer> suids, String message) {
        RResult rt = null;
        if (rtcMeetEngineSdk == null) {
            return rt;
        }
        rt = rtcMeetEngineSdk.setRoomChatMessage(suids, message);
        return rt;
    }

    /**
     * number 0 is rejected. The invite type's value is then mapped to a send type: 2 gives SMS, 1
     * gives Email and 0 gives Invite. For example, a type with value 1 and number 5 calls
     * SRRTCOffLineInvite(Email, 5).
     */
    @Override
    public RResult inviteUser(int number, RConstants.eRInviteType type) {
        RResult rt = null;
        SREnum.Invite sendType = null;
        if (number == 0 || rtcMeetEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            if (type.getValue() == 2) {
                sendType = SREnum.Invite.SMS;
            } else if (type.getValue() == 1) {
                sendType = SREnum.Invite.Email;
            } else if (type.getValue() == 0) {
                sendType = SREnum.Invite.Invite;
            }
            rt = rtcMeetEngineSdk.SRRTCOffLineInvite(sendType, number);
        }
        return rt;
    }

    /**
     * TextUtils.isEmpty rejects both null and empty names with Error_Invalid_Args.
     */
    @Override
    public RResult changeUserName(String name) {
        RResult rt = null;
        if (TextUtils.isEmpty(name) || rtcMeetEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcMeetEngineSdk.SRRTCChangeTermName(name);
        }
        return rt;
    }

    /**
     * Start and stop recording share SRRTCMeetingRecord with true or false; the outcome is
     * reported later through onRoomRecordCallback.
     */
    @Override
    public RResult startRoomRecord() {
        RResult rt = null;
        if (rtcMeetEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcMeetEngineSdk.SRRTCMeetingRecord(true);
        }
        return rt;
    }

    @Override
    public RResult stopRoomRecord() {
        RResult rt = null;
        if (rtcMeetEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcMeetEngineSdk.SRRTCMeetingRecord(false);
        }
        return rt;
    }

    /**
     * Applies for the presidium with an empty second argument; cancelForPresidium sends the same
     * call with false.
     */
    @Override
    public RResult askForPresidium() {
        RResult rt = null;
        if (rtcMeetEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcMeetEngineSdk.onApplyForPresidium(true, "");
        }
        return rt;
    }

    @Override
    public RResult cancelForPresidium() {
        RResult rt = null;
        if (rtcMeetEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcMeetEngineSdk.onApplyForPresidium(false, "");
        }
        return rt;
    }

    /**
     * suid 0 is rejected; otherwise SRRTCSetMaster is asked to hand the chair to that user, and
     * the change arrives later through onChairTransferCallback.
     */
    @Override
    public RResult chairTransfter(int suid) {
        RResult rt = null;
        if (suid == 0 || rtcMeetEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcMeetEngineSdk.SRRTCSetMaster(suid);
        }
        return rt;
    }

    @Override
    public RResult switchRoomMode(RConstants.eChannelMode mode) {
        RResult rt = RResult.OK();

        return rt;

    }

    /**
     * All four probe arguments are forwarded unchecked to the video engine.
     */
    @Override
    public RResult setProbeInfo(String url, String token, boolean enable, long interval) {
        RResult rt = null;
        if (rtcVideoEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcVideoEngineSdk.setProbeInfo(url, token, enable, interval);
        }
        return rt;
    }

    /**
     * Silently does nothing when the video engine is missing; no result is reported either way.
     */
    @Override
    public void closeCurrentUsbCamera(SRCameraDevice devices) {
        if (rtcVideoEngineSdk == null) {
            return;
        }
        rtcVideoEngineSdk.closeCurrentUsbCamera(devices);
    }

    /**
     * The engine call's outcome is not inspected; OK is returned whenever the meeting engine
     * exists.
     */
    @Override
    public RResult setMediaStatsObserver(RMediaStatsObserver observer) {
        RResult rt = null;
        if (rtcMeetEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rtcMeetEngineSdk.setMediaStatsObserver(observer);
            rt = RResult.OK();
        }
        return rt;
    }

    /**
     * Stream statistics are turned off with SRRTCConferenceStreamInfo(false), and startMediaStats
     * below turns them on with true; both return OK whenever the engine exists.
     */
    @Override
    public RResult stopMediaStats() {
        RResult rt = null;
        if (rtcMeetEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rtcMeetEngineSdk.SRRTCConferenceStreamInfo(false);
            rt = RResult.OK();
        }
        return rt;
    }

    @Override
    public RResult startMediaStats() {
        RResult rt = null;
        if (rtcMeetEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rtcMeetEngineSdk.SRRTCConferenceStreamInfo(true);
            rt = RResult.OK();
        }
        return rt;
    }

    /**
     * Starting a live passes the caller's info, and stopRoomLive passes null; the live state comes
     * back through onRoomLiveCallback.
     */
    @Override
    public RResult startRoomLive(RLiveInfo info) {
        RResult rt = null;
        if (rtcMeetEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcMeetEngineSdk.SRRTCMeetingLive(true, info);
        }
        return rt;
    }

    @Override
    public RResult stopRoomLive() {
        RResult rt = null;
        if (rtcMeetEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcMeetEngineSdk.SRRTCMeetingLive(false, null);
        }
        return rt;
    }

    /**
     * Reconnect settings are handed to the meeting engine; the two counters below read back its
     * totals.
     */
    @Override
    public RResult setRoomReConnectInfo(RReConnectInfo info) {
        RResult rt = null;
        if (rtcMeetEngineSdk == null) {
            rt = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        } else {
            rt = rtcMeetEngineSdk.setRoomReConnectInfo(info);
        }
        return rt;
    }

    /**
     * Returns 0 when the engine is missing, which cannot be told apart from a real count of zero;
     * getReConnectCurrentNum does the same.
     */
    @Override
    public int getReConnectCountNum() {
        int rt = 0;
        if (rtcMeetEngineSdk != null) {
            rt = rtcMeetEngineSdk.getReConnectCountNum();
        }
        return rt;
    }

    @Override
    public int getReConnectCurrentNum() {
        int rt = 0;
        if (rtcMeetEngineSdk != null) {
            rt = rtcMeetEngineSdk.getReConnectCurrentNum();
        }
        return rt;
    }

    /**
     * Returns null when the meeting engine is missing.
     */
    @Override
    public RRoomDetailInfo getRoomDetailInfo() {
        RRoomDetailInfo info = null;
        if (rtcMeetEngineSdk == null) {
            return info;
        }
        info = rtcMeetEngineSdk.getRoomDetailInfo();
        return info;
    }

    /**
     * Destroys the meeting, audio and video engines in that order and nulls each field, so a
     * second call skips every engine and only writes the log line. The listener field is left as
     * it is.
     */
    public void destroy() {
        if (rtcMeetEngineSdk != null) {
            rtcMeetEngineSdk.destroy();
            rtcMeetEngineSdk = null;
        }

        if (rtcAudioEngineSdk != null) {
            rtcAudioEngineSdk.destroy();
            rtcAudioEngineSdk = null;
        }

        if (rtcVideoEngineSdk != null) {
            rtcVideoEngineSdk.destroy();
            rtcVideoEngineSdk = null;
        }
        PubLogUtil.writeToFile("RRoomControlMgrImpl", "RRoomControlMgrImpl.....destroy.");
    }
}
