/*
 * Bridges the RTC SDK and the app's meeting layer. One instance registers with RtcEngine for
 * room-control, video-stream, RTC and engine events, turns each event into updates of shared model
 * singletons, and forwards results to the RtcMeetEngineServiceCallback, or sends decoded frames to
 * the render listener. Join, leave, frame and status requests go out through SRRtcEngine, and
 * their answers come back through the handlers here. An integer meeting state in meetVideoModel
 * steers join, leave, queueing and reconnect. destroy unregisters and drops the models, so getters
 * return defaults until getInstance builds a new instance.
 */
package com.sr.srpaas.rtcvideo.business.impl;

import android.text.TextUtils;

import com.sr.hj.rtc.api.SRRoomControlMgr;
import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.SRVideoStreamMgr;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.contant.SRAudioType;
import com.sr.hj.rtc.api.contant.SRFailoverState;
import com.sr.hj.rtc.api.contant.SRMediaType;
import com.sr.hj.rtc.api.contant.SRQualityRating;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.contant.SRVideoType;
import com.sr.hj.rtc.api.contant.SR_ERROR_CODE_TYPE;
import com.sr.hj.rtc.api.contant.SRoomType;
import com.sr.hj.rtc.api.model.SRAudioFormat;
import com.sr.hj.rtc.api.model.SRChannelConfiguration;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.api.model.SRVideoFormat;
import com.sr.hj.rtc.api.model.room.ConfStatus;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.LiveInfo;
import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRConfRollCallStatus;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlReqConfStatus;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlTermSelfExitGroupMeetingRoom;
import com.sr.hj.rtc.api.model.room.SRMediaPInfo;
import com.sr.hj.rtc.api.model.room.SRMediaPScreenInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import com.sr.hj.rtc.api.model.room.SameTermChangeInfo;
import com.sr.hj.rtc.api.model.room.SameTermChangeVideoDeviceInfo;
import com.sr.hj.rtc.api.model.room.SubtitleInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.srpaas.rtcvideo.business.IMeetEngineBusiness;
import com.sr.srpaas.rtcvideo.business.contant.Configure;
import com.sr.srpaas.rtcvideo.business.contant.SRState;
import com.sr.srpaas.rtcvideo.business.impl.callback.onMemberCallback;
import com.sr.srpaas.rtcvideo.business.model.ICameraModel;
import com.sr.srpaas.rtcvideo.business.model.IMediaPModel;
import com.sr.srpaas.rtcvideo.business.model.IMeetControlModel;
import com.sr.srpaas.rtcvideo.business.model.IMeetShareModel;
import com.sr.srpaas.rtcvideo.business.model.IMeetVideoModel;
import com.sr.srpaas.rtcvideo.business.model.impl.CameraModelImpl;
import com.sr.srpaas.rtcvideo.business.model.impl.MediaPModelImpl;
import com.sr.srpaas.rtcvideo.business.model.impl.MeetControlModelImpl;
import com.sr.srpaas.rtcvideo.business.model.impl.MeetShareModelImpl;
import com.sr.srpaas.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.srpaas.rtcvideo.business.model.util.DeviceSourceUtil;
import com.sr.srpaas.rtcvideo.business.model.util.MeetModelUtil;
import com.sr.srpaas.rtcvideo.business.util.SRUtil;
import com.sr.srpaas.rtcvideo.engine.api.RtcEngine;
import com.sr.srpaas.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;
import com.sr.srpaas.rtcvideo.util.EngineUtil;
import com.sr.srpaas.rtcvideo.util.MemberInfoUtil;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.MeetSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.PubShareUtil;
import org.fenratia.pub.SharedPreferencesUtil;

public class MeetEngineBusinessImpl implements IMeetEngineBusiness, SRCallBack, SRVideoStreamMgr.Callback, SRRtcCallback, SREngineCallback {

    private final String TAG = "MeetEngineBusinessImpl_rtc_多布局_:";
    private SRLog log = new SRLog("MeetEngineBusinessImpl_rtc_多布局_:", BaseAppConfigure.LOG_LEVE);

    /**
     * Set by OnConfForceMute after it muted the engine but meetVideoModel.mute found no member to
     * update. OnRspConfTermList reads it and applies the forced mute to the local member once the
     * list has loaded.
     */
    private boolean isUpdateMute = false;
    /**
     * Target of every forwarded event; null until setCallback runs, and while it is null each
     * handler still updates the models but notifies nobody.
     */
    private RtcMeetEngineServiceCallback callback;
    /**
     * Receives decoded video frames from onUserVideoStream; with no listener set, frames are
     * dropped.
     */
    private ISRVideoRenderListener listener;
    /**
     * True once OnChangeConfMode has forwarded a mode while the member list was loaded.
     * OnRspConfTermList replays the stored mode while it is false, and destroy resets it.
     */
    private boolean isConfModeCallBack = false;

    /**
     * Cleared by destroy, so the next getInstance call creates a new object that registers its
     * handlers again.
     */
    private static MeetEngineBusinessImpl instance;

    /**
     * Engine handle taken once in the constructor; most outgoing calls fall back to
     * SRResult.FAILED when it is null.
     */
    private SRRtcEngine mRtcEngine;
    /**
     * Model fields are shared singletons fetched in the constructor and set to null in destroy,
     * which is why almost every method checks them for null and falls back to 0, false, "" or
     * null.
     */
    private IMeetVideoModel meetVideoModel;
    private IMeetControlModel meetControlModel;
    private IMeetShareModel meetShareModel;
    private ICameraModel cameraModel;
    private IMediaPModel mediaPModel;

    /**
     * Reused across frames by the ByteBuffer overload of sendDataStreamData; they are created
     * lazily and overwritten for every frame instead of being allocated per frame.
     */
    private SRMediaFormat format;
    private SRVideoFormat videoFmt;
    private SRAudioFormat audioFmt;

    /**
     * The method is synchronized and also locks the class around the second null check, so only
     * one instance is built even when several threads race on the first call.
     */
    public static synchronized MeetEngineBusinessImpl getInstance() {
        if (instance == null) {
            synchronized (MeetEngineBusinessImpl.class) {
                if (instance == null) {
                    instance = new MeetEngineBusinessImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Pairs with destroy: the four register calls here match the four remove calls there, so one
     * instance receives each SDK event once.
     */
    private MeetEngineBusinessImpl() {
        meetVideoModel = MeetVideoModelImpl.getInstance();
        PubLogUtil.writeToFile(TAG, "MeetEngineBusinessImpl..........new MeetEngineBusinessImpl..start...");

        meetControlModel = MeetControlModelImpl.getInstance();
        meetShareModel = MeetShareModelImpl.getInstance();
        cameraModel = CameraModelImpl.getInstance();
        mediaPModel = MediaPModelImpl.getInstance();

        mRtcEngine = RtcEngine.getIns().getRtcEngine();
        RtcEngine.getIns().registerSRRoomControlEventHandler(this);
        RtcEngine.getIns().registerSRVideSteamEventHandler(this);
        RtcEngine.getIns().registerEventHandler(this);
        RtcEngine.getIns().registerEngineEventHandler(this);
    }

    /**
     * Variant of OnIndTerCRSRecState used only for the room-status reply. A failed recording
     * (state 0 with a non-empty reason other than "default") only resets the stored record state,
     * without an error callback. Any other input goes to OnIndTerCRSRecState, where the same test
     * then fails and the success branch reports the state, for example Record with 0 when the
     * reason is "default".
     */
    private void OnIndTerCRSRecStateToConfStatus(int recstate, SRConferenceAbnormal error) {
        if (recstate == 0 && error != null && !StringUtil.isEmptyOrNull(error.getBrief_reason()) && !error.getBrief_reason().equals("default")) {
            PubLogUtil.writeToFile(TAG, "OnIndTerCRSRecState::录制失败,不提示，直接更新....error=" + error.getBrief_reason());
            if (meetControlModel != null) {
                meetControlModel.setMeetingRecord(0);
            }
        } else {
            OnIndTerCRSRecState(recstate, error);
        }
    }

    /**
     * Last step of every SDK exit. "Audient To Guest" means the exit is part of a role switch, so
     * the state becomes 10 and a JOIN_CONF_GCAS join is requested instead of a leave. Any other
     * reason sets state 6 and reports LEAVE with that reason. The reason must be non-null, because
     * a Java switch on a null String throws NullPointerException.
     */
    private void onExitConfCallBack(String reason) {
        switch (reason) {
            case "Audient To Guest":
                PubLogUtil.writeToFile(TAG, "onExitConfCallBack.....观众退出，嘉宾入会..........");
                if (meetVideoModel != null) meetVideoModel.setMeetingState(10);
                if (callback != null) callback.onJoinMeeting(SREnum.MeetEnum.JOIN_CONF_GCAS);
                break;
            default:
                if (meetVideoModel != null) meetVideoModel.setMeetingState(6);
                PubLogUtil.writeToFile(TAG, "onExitConfCallBack...退出会议..reason:" + reason);
                if (callback != null) callback.onRoomJoinOrExitIndication(SREnum.MeetEnum.LEAVE, reason);
                break;
        }
    }

    /**
     * Queues another join attempt while the counter in meetVideoModel is below
     * BaseConfiguration.lineupNum. With a limit of 3 and a counter of 0, the counter becomes 1,
     * the state becomes 12, and ToReJoin plus JOIN_Lineup are sent, returning true. Once the
     * counter reaches 3 this returns false and onMeetError reports the join error. The counter is
     * only raised here.
     */
    private boolean isLineupMeeting() {
        if (meetVideoModel == null) return false;
        int lineupNum = meetVideoModel.getLineupNum();
        PubLogUtil.writeToFile(TAG, "isLineupMeeting.....排队入会.....lineupNum:" + lineupNum + "   lineupNum:" + BaseConfiguration.lineupNum);
        if (lineupNum < BaseConfiguration.lineupNum) {
            meetVideoModel.setLineupNum(lineupNum + 1);
            meetVideoModel.setMeetingState(12);
            if (callback != null) {
                callback.onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToReJoin);
            }
            if (callback != null) {
                callback.onJoinMeeting(SREnum.MeetEnum.JOIN_Lineup);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decides whether a failure becomes another join attempt. It needs the reconnect flag set and
     * the counter under BaseConfiguration.reconnectNum. For example, with a limit of 3 and a
     * counter starting at 1, the counter goes to 2, then 3, and then this returns false. When
     * isEndMeeting is true, the exit was already sent by onChannelFailover, so the counter is left alone
     * and no join is requested here.
     */
    private boolean isReconnectMeeting(boolean isEndMeeting) {
        if (meetVideoModel == null) return false;
        int reconnectNum = getReconnectionNum();
        log.E("isReconnectMeeting     isEndMeeting: " + isEndMeeting +
                "      isReconnection: " + meetVideoModel.isReconnection() +
                "  getReconnectionNum: " + reconnectNum +
                "   reconnectNum" + BaseConfiguration.reconnectNum +
                "   getMeetingState:" + meetVideoModel.getMeetingState()
        );
        if (meetVideoModel.isReconnection() && reconnectNum < BaseConfiguration.reconnectNum) {
            meetVideoModel.setMeetingState(9);
            if (isEndMeeting) {
                PubLogUtil.writeToFile(TAG, "退会时已经发过该消息了，只需要入会就行了...onRoomStateConfirm...reconnectTryNum:" + getReconnectionNum());
            } else {
                meetVideoModel.setReconnectionNum(reconnectNum + 1);
                PubLogUtil.writeToFile(TAG, "会议重连中,需要再次入会...onRoomStateConfirm...reconnectTryNum:" + getReconnectionNum() + "   reconnectNum:" + BaseConfiguration.reconnectNum + "   reconnectTime:" + BaseConfiguration.reconnectTime);
                // The loading indication is skipped when the counter read before the increment was
                // 0, so from this method only the later attempts raise it.
                if (callback != null && reconnectNum != 0) {
                    callback.onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToReconnection);
                }
            }
            if (callback != null && !isEndMeeting) {
                callback.onJoinMeeting(SREnum.MeetEnum.JOIN_Again);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles every failed join. The state is set to 2 first, then one of three paths runs: code
     * -100 leaves the room, the queue error code goes to isLineupMeeting, and any other code goes
     * to isReconnectMeeting. Only when neither retry path starts does the app get
     * onRoomErrorIndication with SREnum.Error.Join.
     */
    private void onMeetError(SRConferenceAbnormal error) {
        if (error == null) return;
        PubLogUtil.writeToFile(TAG, "onMeetError::会议失败...errorCode:" + GsonUtil.gsonString(error));

        meetVideoModel.setMeetingState(2);
        if (error.getCur_error() == -100) {
            boolean isAudience = false;
            if (meetVideoModel != null) isAudience = meetVideoModel.isAudience();
            PubLogUtil.writeToFile(TAG, "onMeetError::sdk提示，上次入会成功了，但是没有退会...isAudience:" + isAudience);
            // For code -100 the room is left instead of reporting an error, and the exit reason
            // follows the role: "Exit Cas Room" for an audience member, which endMeeting routes to
            // ExitCAS, or "Exit Room" otherwise.
            endMeeting(false, isAudience ? "Exit Cas Room" : "Exit Room");
        } else if (error.getCur_error() == Configure.lineupErrorCode) {
            if (!isLineupMeeting()) {
                String reason = error.getBrief_reason();
                int code = error.getCur_error();
                PubLogUtil.writeToFile(TAG, "onMeetError::isLineupMeeting.....不用排队了，直接退会...");
                if (callback != null) {
                    callback.onRoomErrorIndication(SREnum.Error.Join, code, reason);
                }
            }
        } else {
            if (!isReconnectMeeting(false)) {
                String reason = error.getBrief_reason();
                // The reported reason is normalized: an empty reason becomes "Exit Room", and any
                // reason containing "Failed to connect" becomes "Ter HeartBeat Stopped". For
                // example, "Failed to connect host" is reported as "Ter HeartBeat Stopped".
                if (StringUtil.isEmptyOrNull(reason)) {
                    reason = "Exit Room";
                }
                if (!StringUtil.isEmptyOrNull(reason) && reason.contains("Failed to connect")) {
                    reason = "Ter HeartBeat Stopped";
                }
                int code = error.getCur_error();
                PubLogUtil.writeToFile(TAG, "onMeetError::会议失败...code:" + code + "  reason:" + reason);
                if (callback != null) {
                    callback.onRoomErrorIndication(SREnum.Error.Join, code, reason);
                }
            }
        }
    }

    /**
     * Applies the room's forced-mute flag, both from live notices and from the replay in
     * OnRspConfStatus. The flag is always stored. The microphone is touched only when muting is
     * on, the local user is not master, is not the roll-call main user during a roll call, and
     * isPlayOutAudioState() is false. The property is forwarded only when a master id is known;
     * with masterId 0 nothing is sent.
     */
    @Override
    public void OnConfForceMute(boolean isforcemute) {
        boolean isRollCall = meetVideoModel == null ? false : meetVideoModel.getRollCall();
        boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
        int masterId = meetVideoModel == null ? 0 : meetVideoModel.getMasterId();
        PubLogUtil.writeToFile(TAG, "OnConfForceMute::强制静音....isforcemute:" + isforcemute + "   isMaster:" + isMaster + "  masterId:" + masterId + "  isRollCall:" + isRollCall);
        if (meetControlModel != null) meetControlModel.setForceMute(isforcemute);
        if (isforcemute) {
            if (!isMaster) {
                if (meetVideoModel != null && isRollCall && meetVideoModel.getRollCallMainUserId() == meetVideoModel.getCurrentUserId()) {
                    PubLogUtil.writeToFile(TAG, "OnConfForceMute::强制静音....参会人是点名方不处理麦克风.....isforcemute=" + isforcemute);
                } else {
                    boolean audioConnectState = (meetControlModel == null ? false : meetControlModel.isPlayOutAudioState());
                    if (!audioConnectState) {
                        PubLogUtil.writeToFile(TAG, "OnConfForceMute::强制静音...参会人,主动操作麦克风......isforcemute=" + isforcemute + "  audioConnectState:" + audioConnectState);
                        // This line runs only inside the isforcemute branch, so the ternary always
                        // picks muteAudio. With no engine the result is FAILED, and mic and member
                        // state stay unchanged.
                        SRResult result = isforcemute ? mRtcEngine == null ? SRResult.FAILED : mRtcEngine.muteAudio() : mRtcEngine == null ? SRResult.FAILED : mRtcEngine.unmuteAudio();
                        if (result.getValue() == SRResult.OK.getValue()) {
                            if (meetControlModel != null) meetControlModel.setMicState(isforcemute);
                            int id = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
                            MemberInfo memberInfo = meetVideoModel == null ? null : meetVideoModel.mute(isforcemute, id);
                            // A null member means the member list could not be updated yet, so the
                            // flag asks OnRspConfTermList to apply the mute once the list arrives.
                            isUpdateMute = memberInfo == null;
                        }
                    } else {
                        log.E("OnConfForceMute::强制静音....断开音频中不处理麦克风.....");
                    }
                }
            } else {
                log.E("OnConfForceMute::强制静音....我是主持人....getMasterId=" + (meetVideoModel != null ? meetVideoModel.getMasterId() : 0));
            }
        }

        int mute = StringUtil.BooleanToInt(isforcemute);
        // masterId was read before any change in this method, so a room with no known master (0)
        // gets no ForceMute property callback.
        if (callback != null && masterId != 0)
            callback.onRoomPropertyChangeIndication(SREnum.MeetProperty.ForceMute, mute, isMaster);
    }


    /**
     * Ignores id 0. isChange compares against the old master before OnMasterTransferIndication
     * updates the model, and isMaster is read afterwards, so it reflects the new master. Becoming
     * master fetches the audience list, requests room status if the member list has loaded, and
     * lowers the local user's raised hand. Losing or lacking the role sets the stored lock state
     * to false. Either way a Master change is forwarded.
     */
    @Override
    public void OnMasterTransfer(int masterId) {
        if (masterId == 0) return;
        boolean isChange = masterId != (meetVideoModel == null ? 0 : meetVideoModel.getMasterId());
        MemberInfo masterInfo = meetVideoModel == null ? null : meetVideoModel.OnMasterTransferIndication(masterId);
        int newMasterId = meetVideoModel == null ? 0 : meetVideoModel.getMasterId();
        boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
        boolean isTermListSuccess = meetVideoModel == null ? false : meetVideoModel.isTermListSuccess();
        PubLogUtil.writeToFile(TAG, "OnMasterTransfer::设置主持人....masterId:" + newMasterId + "  userId:" + masterId + "  isMaster:" + isMaster + "  isTermListSuccess:" + isTermListSuccess + "  isChange:" + isChange);
        if (isMaster) {
            if (callback != null)
                callback.getAudienceList();
            // The room-status reply comes back in OnRspConfStatus, which replays mode, mute, live,
            // lock and record through the handlers here.
            if (isTermListSuccess) getConfInfoSates();
            if (meetVideoModel.isHandUp()) {
                mRtcEngine.getRoomControlMgr().HandUp(false);
            }
        } else {
            // A non-master keeps lock state false in meetControlModel until the next OnLockConf
            // notice or room-status reply overwrites it.
            meetControlModel.setLockConfState(false);
        }
        PubLogUtil.writeToFile(TAG, "OnMasterTransfer::设置主持人.....masterInfo:" + GsonUtil.gsonString(masterInfo) + "  isMaster:" + isMaster);
        if (callback != null) {
            callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.Master, masterInfo, isMaster);
        }
    }

    /**
     * Stores the lock flag and forwards it as 1 or 0 through StringUtil.BooleanToInt. It is also
     * called from OnRspConfStatus.
     */
    @Override
    public void OnLockConf(boolean islockconf) {
        if (meetControlModel != null) meetControlModel.setLockConfState(islockconf);
        int lockConfState = StringUtil.BooleanToInt(islockconf);
        boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
        PubLogUtil.writeToFile(TAG, "OnLockConf::更新锁定会议的状态...islockconf:" + islockconf + "  lockConfState:" + lockConfState + "  isMaster:" + isMaster);
        if (callback != null) {
            callback.onRoomPropertyChangeIndication(SREnum.MeetProperty.Lock, lockConfState, isMaster);
        }
    }

    /**
     * The mode is always stored, but it is forwarded only after the member list has loaded.
     * Example: mode 2 arrives before the list, so it is stored and the flag stays false. When
     * OnRspConfTermList later succeeds, it sees the flag false and mode 2 ≠ 0, calls this method
     * again, and the mode is forwarded then.
     */
    @Override
    public void OnChangeConfMode(int newconfmode) {
        PubLogUtil.writeToFile(TAG, "OnChangeConfMode::当前的会议模式....newconfmode=" + newconfmode);
        if (meetVideoModel != null) meetVideoModel.setConfMode(newconfmode);
        boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
        if (meetVideoModel == null ? true : !meetVideoModel.isTermListSuccess()) {
            PubLogUtil.writeToFile(TAG, "OnChangeConfMode::会议列表还没有返回....newconfmode:" + newconfmode + "  isMaster:" + isMaster);
            isConfModeCallBack = false;
            return;
        } else {
            isConfModeCallBack = true;
        }
        if (callback != null) {
            callback.onRoomPropertyChangeIndication(SREnum.MeetProperty.Mode, newconfmode, isMaster);
        }
    }

    /**
     * Full replacement of the media-P list. OnMPScreenInfo sends single screen changes through the
     * same setter with the list argument null.
     */
    @Override
    public void OnAllMPInfo(ArrayList<SRMediaPInfo> MPinfolist) {
        if (mediaPModel == null) return;
        mediaPModel.setMeetMPInfo(MPinfolist, null);

    }

    /**
     * Updates the stored CAS content's name in place and forwards a new MemberInfo that carries
     * only the id and the new name, not an entry from the member list.
     */
    @Override
    public void OnCasTermChangeName(int suid, String termname) {
        RspJoinCasContent casContent = meetVideoModel == null ? null : meetVideoModel.getCurrentCASContent();
        log.E("OnCasTermChangeName::修改名称...userId:" + suid + "  term_name:" + termname + "   " + GsonUtil.gsonString(casContent));
        if (casContent != null) casContent.setDuovideoname(termname);
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setUserId(suid);
        memberInfo.setUserName(termname);
        if (callback != null) {
            boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
            callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.CASChangeName, memberInfo, isMaster);
        }
    }

    @Override
    public void OnIndLiveSettingChanged(LiveSetting liveSetting) {
        PubLogUtil.writeToFile(TAG, "OnIndLiveSettingChanged::修改直播信息......liveSetting=" + GsonUtil.gsonString(liveSetting));
        if (meetControlModel != null) meetControlModel.setLiveSettingInfo(liveSetting);
    }

    /**
     * Lowers the local hand after any reply, granted or refused; the model's hand flag is cleared
     * only if the SDK accepted the HandUp(false) call. When permission is granted, the local user
     * is unmuted through room control, and mic state and member entry follow only on an OK result.
     * The app always gets the reply flag.
     */
    @Override
    public void OnIndPermissionHandUp(boolean ispermission) {
        PubLogUtil.writeToFile(TAG, "OnIndPermissionHandUp::主持人同意申请发言(举手被主持人同意/拒绝)....ispermission=" + ispermission);
        SRRoomControlMgr roomControlMgr = mRtcEngine == null ? null : mRtcEngine.getRoomControlMgr();
        SRResult result = roomControlMgr == null ? SRResult.FAILED : roomControlMgr.HandUp(false);
        int userId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
        if (result.getValue() == SRResult.OK.getValue()) {
            meetVideoModel.updateHandUp(false, userId);
        }
        // userId is 0 when the model is gone; the unmute call then still runs with id 0.
        if (ispermission && (roomControlMgr == null ? SRResult.FAILED : roomControlMgr.UnMuteAudio(userId)).getValue() == SRResult.OK.getValue()) {
            if (meetControlModel != null) meetControlModel.setMicState(false);
            if (meetVideoModel != null) meetVideoModel.mute(false, userId);
        }
        if (callback != null) {
            callback.onUserReplyHandUpCallback(ispermission);
        }
    }

    /**
     * The model merges the same-account change into the member list and calls back with the
     * affected member, which is forwarded as a sameTerm change.
     */
    @Override
    public void OnIndSameAccountIntoMeetingChangeInfo(int suid, SameTermChangeInfo samechangeinfo) {
        if (meetVideoModel != null)
            meetVideoModel.updateMemberList(suid, samechangeinfo, new onMemberCallback() {
                @Override
                public void onMember(MemberInfo memberInfo) {
                    PubLogUtil.writeToFile(TAG, "OnIndSameAccountIntoMeetingChangeInfo::更新同名終端信息...getUserName:" + memberInfo.getUserName() + "    getUserId:" + memberInfo.getUserId());
                    if (callback != null) {
                        boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                        callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.sameTerm, memberInfo, isMaster);
                    }
                }
            });
    }

    /**
     * Same flow as the previous handler, but for the device details of a same-account terminal,
     * forwarded as sameTermDevice.
     */
    @Override
    public void OnIndSameAccountIntoMeetingDevicesChangeInfo(int suid, SameTermChangeVideoDeviceInfo sametermchange) {
        if (meetVideoModel != null) meetVideoModel.updateMemberListDeviceInfo(suid, sametermchange, new onMemberCallback() {
            @Override
            public void onMember(MemberInfo memberInfo) {
                PubLogUtil.writeToFile(TAG, "OnIndSameAccountIntoMeetingDevicesChangeInfo::同名终端入会时更新设备信息...getUserName:" + memberInfo.getUserName() + "    getUserId:" + memberInfo.getUserId());
                if (callback != null) {
                    boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                    callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.sameTermDevice, memberInfo, isMaster);
                }
            }
        });
    }

    /**
     * The model applies the new special type and calls back with the member. Its online flag
     * decides whether the app hears JOIN or LEAVE, and a null member produces no callback.
     */
    @Override
    public void OnIndTerSpecialtypeTransfer(int sterid, int newspecialtype) {
        if (meetVideoModel == null) return;
        meetVideoModel.updateTermInfoSpecialtypeTransfer(sterid, newspecialtype, new onMemberCallback() {
            @Override
            public void onMember(MemberInfo memberInfo) {
                if (memberInfo != null && memberInfo.isOnLine()) {
                    PubLogUtil.writeToFile(TAG, "OnIndTerSpecialtypeTransfer::投屏终端入会...getUserName:" + memberInfo.getUserName() + "    getUserId:" + memberInfo.getUserId());
                    if (callback != null) {
                        callback.onTermJoinOrLeaveIndication(SREnum.MeetEnum.JOIN, memberInfo);
                    }
                } else if (memberInfo != null && !memberInfo.isOnLine()) {
                    PubLogUtil.writeToFile(TAG, "OnIndTerSpecialtypeTransfer::投屏终端离会...getUserName:" + memberInfo.getUserName() + "    getUserId:" + memberInfo.getUserId());
                    if (callback != null) {
                        callback.onTermJoinOrLeaveIndication(SREnum.MeetEnum.LEAVE, memberInfo);
                    }
                }

            }
        });
    }

    /**
     * Only the first source id is stored as the unlocked term, and a null or empty list stores 0.
     * The full list is still forwarded unchanged.
     */
    @Override
    public void OnUnLockVideo(int suid, ArrayList<Integer> srcidlist) {
        PubLogUtil.writeToFile(TAG, "OnUnLockVideo::设置取消焦点视频......." + "userId=" + suid + "  srcids:" + GsonUtil.gsonString(srcidlist));
        int srcid = (srcidlist != null && srcidlist.size() > 0) ? srcidlist.get(0) : 0;
        if (meetVideoModel != null) meetVideoModel.setUnLockTerm(suid, srcid);
        if (callback != null)
            callback.onRoomTermPropertyIndication(SREnum.TermEnum.UnLockVideo, suid, srcidlist);
    }

    /**
     * Mirror of OnUnLockVideo: the model keeps the first source id, or 0 for an empty list, while
     * the app receives the whole list.
     */
    @Override
    public void OnLockVideo(int suid, ArrayList<Integer> srcidlist) {
        PubLogUtil.writeToFile(TAG, "OnLockVideo::设置焦点视频......." + "userId=" + suid + "  srcids:" + GsonUtil.gsonString(srcidlist));
        int srcid = (srcidlist != null && srcidlist.size() > 0) ? srcidlist.get(0) : 0;
        if (meetVideoModel != null) meetVideoModel.setLockTerm(suid, srcid);
        if (callback != null) {
            callback.onRoomTermPropertyIndication(SREnum.TermEnum.LockVideo, suid, srcidlist);
        }
    }

    /**
     * Failure is recognized only when an error is present, the live state is 0, and the reason is
     * non-empty and not "default". In that case the live state, play URL and settings are cleared
     * and an OnLine error is raised. Otherwise the three values are stored from liveInfo,
     * defaulting to 0, "" and null, and the state is forwarded. OnRspConfStatus passes an error
     * built from "live error" when the room has no live, and null otherwise.
     */
    @Override
    public void OnIndTerCRSLiveState(LiveInfo liveInfo, SRConferenceAbnormal error) {
        int liveState = (liveInfo == null) ? 0 : liveInfo.getLivestate();
        if (error != null && liveState == 0 && !StringUtil.isEmptyOrNull(error.getBrief_reason()) && !error.getBrief_reason().equals("default")) {
            PubLogUtil.writeToFile(TAG, "OnIndTerCRSLiveState::开启直播失败...error=" + GsonUtil.gsonString(error));
            if (meetControlModel != null) {
                meetControlModel.setOnliveConfState(0);
                meetControlModel.setLivePalyUrl("");
                meetControlModel.setLiveSettingInfo(null);
            }
            if (callback != null)
                callback.onRoomErrorIndication(SREnum.Error.OnLine, error.getCur_error(), error.getBrief_reason());
        } else {
            int livestate = (liveInfo == null) ? 0 : liveInfo.getLivestate();
            String liveplayurl = (liveInfo == null) ? "" : liveInfo.getLiveplayurl();
            LiveSetting liveSetting = (liveInfo == null) ? null : liveInfo.getLivesetinfo();
            if (meetControlModel != null) {
                meetControlModel.setLiveSettingInfo(liveSetting);
                meetControlModel.setOnliveConfState(livestate);
                meetControlModel.setLivePalyUrl(liveplayurl);
            }
            boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
            PubLogUtil.writeToFile(TAG, "OnIndTerCRSLiveState::开启直播成功...livestate:" + livestate + " liveplayurl:" + liveplayurl + "  isMaster:" + isMaster);
            if (callback != null) {
                callback.onRoomPropertyChangeIndication(SREnum.MeetProperty.OnLine, livestate, isMaster);
            }
        }
    }

    /**
     * Same failure test as the live handler: error present, state 0, and a reason that is
     * non-empty and not "default". A failure resets the record state to 0 and raises a Record
     * error. Any other input stores recstate and forwards it as the Record property.
     */
    @Override
    public void OnIndTerCRSRecState(int recstate, SRConferenceAbnormal error) {
        if (error != null && recstate == 0 && !StringUtil.isEmptyOrNull(error.getBrief_reason()) && !error.getBrief_reason().equals("default")) {
            PubLogUtil.writeToFile(TAG, "OnIndTerCRSRecState::录制失败....error=" + GsonUtil.gsonString(error));
            if (meetControlModel != null) {
                meetControlModel.setMeetingRecord(0);
            }
            if (callback != null)
                callback.onRoomErrorIndication(SREnum.Error.Record, error.getCur_error(), error.getBrief_reason());
        } else {
            if (meetControlModel != null) {
                meetControlModel.setMeetingRecord(recstate);
            }
            boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
            PubLogUtil.writeToFile(TAG, "OnIndTerCRSRecState::更新录制会议的状态....recstate:" + recstate + "   isMaster:" + isMaster);
            if (callback != null) {
                callback.onRoomPropertyChangeIndication(SREnum.MeetProperty.Record, recstate, isMaster);
            }
        }
    }

    /**
     * Stores the roll-call flag, main user and broadcast flag before forwarding. When the roll
     * call stops, its data is cleared only after the callback, so the callback can still read it.
     */
    @Override
    public void OnIndTerConfRollCallState(boolean isrollcall, boolean isbroadcast, int maintermuserid, SRConferenceAbnormal error) {
        PubLogUtil.writeToFile(TAG, "OnIndTerConfRollCallState::收到点名开始和停止的回调....isrollcall:" + isrollcall + "  isbroadcast:" + isbroadcast + "  userId:" + maintermuserid + "  error:" + GsonUtil.gsonString(error));
        meetVideoModel.setRollCall(isrollcall, maintermuserid);
        meetVideoModel.setBroadCast(isbroadcast);
        if (callback != null) {
            callback.onRoomRollControlIndication(isrollcall, isbroadcast, maintermuserid, error);
        }
        //点名结束了 清除相关数据
        if (!isrollcall) {
            meetVideoModel.clearRollCallData();
        }
    }

    /**
     * A broadcast change alters what non-participants see, so the roll-call view is recomputed
     * after storing the flag.
     */
    @Override
    public void OnIndTerRollCallBroadcast(boolean isbroadcast) {
        PubLogUtil.writeToFile(TAG, "OnIndTerRollCallBroadcast::开启和关闭广播...isbroadcast:" + isbroadcast);
        if (meetVideoModel != null) meetVideoModel.setBroadCast(isbroadcast);
        onRollCallTerView();
    }

    /**
     * 展示当前点名状态
     */
    private void onRollCallTerView() {
        // Picks the member the local user should see during a roll call. The caller sees the
        // called member. The called member sees the caller. Everyone else sees the called member
        // when broadcast is on, and the caller when it is off. When no term is called, lookups use
        // suid 0.
        if(meetVideoModel == null)
            return;
        MemberInfo localInfo = meetVideoModel.getCurrentMemberInfo();
        int mainUserId = meetVideoModel.getRollCallMainUserId();//主会场或者终端的userid
        SRRollCallTerInfo srRollCallTerInfo = meetVideoModel == null ? null : meetVideoModel.getSRRollCallTerInfo();
        TermInfo beCallInfo = srRollCallTerInfo == null ? null : srRollCallTerInfo.getTerm();
        MemberInfo beRollCallInfo = meetVideoModel.getMemberInfoBySuid(beCallInfo == null ? 0 : beCallInfo.getSuid());
        //点名广播状态
        boolean broadCast = meetVideoModel.getRollCallBroadCast();
        MemberInfo mainCallInfo = meetVideoModel.getMemberInfoBySuid(mainUserId);
        int meetUserId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();

        boolean audioConnectState = (meetControlModel == null ? false : meetControlModel.isPlayOutAudioState());//断开音频

        PubLogUtil.writeToFile(TAG, "点名onRollCallTerView..onRollSelectVideoTerm..主会场mainUserId：" + mainUserId + "...本人currentUserId:" + meetUserId + "...被点名人beRollCallInfo:"  + GsonUtil.gsonString(beRollCallInfo) + "...点名的广播是否开启" + broadCast + ".....getRollCall:" + meetVideoModel.getRollCall() +"  isHandUp:"+meetVideoModel.isHandUp()+"  audioConnectState:"+audioConnectState);
        // A raised hand is lowered automatically once the local user is the one being called.
        if(beRollCallInfo != null && beRollCallInfo.getUserId() == meetUserId && meetVideoModel.isHandUp() ){
            mRtcEngine.getRoomControlMgr().HandUp(false);//放下当前举手
        }

        if(mainUserId == meetUserId){
            PubLogUtil.writeToFile(TAG, "点名onRollCallTerView...onRollSelectVideoTerm....我是点名方,显示被点名人...:");
            if (callback != null) {
                callback.onTermRollControlIndication(beRollCallInfo);
            }
        }else if(localInfo != null && beCallInfo != null && localInfo.getUserId() == beCallInfo.getSuid()){
            PubLogUtil.writeToFile(TAG, "点名onRollCallTerView...onRollSelectVideoTerm...我是被点名方,显示点名方");
            if (callback != null) {
                callback.onTermRollControlIndication(mainCallInfo);
            }
        }else{
            if(broadCast){
                PubLogUtil.writeToFile(TAG, "点名onRollCallTerView...onRollSelectVideoTerm...我是待点名方...有广播，显示被点名方");
                if (callback != null) {
                    callback.onTermRollControlIndication(beRollCallInfo);
                }
            }else{
                PubLogUtil.writeToFile(TAG, "点名onRollCallTerView...onRollSelectVideoTerm...我是待点名方...无广播，显示点名方");
                if (callback != null) {
                    callback.onTermRollControlIndication(mainCallInfo);
                }
            }
        }

    }

    @Override
    public void OnRspConfRollCallInfoStatus(SRConfRollCallStatus rollcallstatus) {
        PubLogUtil.writeToFile(TAG, "OnRspConfRollCallInfoStatus::点名状态...rollcallstatus:" + GsonUtil.gsonString(rollcallstatus));
    }

    /**
     * Stores the called-term info, then stops if that member is unknown or offline. Otherwise it
     * rewrites the stored TermInfo in place with the member's id, terminal id, online flag and
     * device list, converts its three type enums through MeetModelUtil, and refreshes the
     * roll-call view.
     */
    @Override
    public void OnIndRollCallTer(SRRollCallTerInfo rollcallterinfo) {
        PubLogUtil.writeToFile(TAG, "OnIndRollCallTer::具体点到了谁...:" + GsonUtil.gsonString(rollcallterinfo));
        if (rollcallterinfo == null) return;
        if (meetVideoModel != null) meetVideoModel.setSRRollCallTerInfo(rollcallterinfo);
        MemberInfo memberInfo = meetVideoModel == null ? null : meetVideoModel.getMemberInfoBySuid(rollcallterinfo.getTerm().getSuid());
        if (memberInfo == null || !memberInfo.isOnLine()) return;
        PubLogUtil.writeToFile(TAG, "OnIndRollCallTer::点名.....点到的人在线,具体点到了谁...getUserId:" + memberInfo.getUserId());
        SRRollCallTerInfo srRollCallTerInfo = meetVideoModel == null ? null : meetVideoModel.getSRRollCallTerInfo();
        TermInfo beCallInfo = srRollCallTerInfo == null ? null : srRollCallTerInfo.getTerm();
        // getSRRollCallTerInfo returns the object stored a few lines above, so these setters
        // change the stored roll-call info itself.
        if (beCallInfo != null) {
            beCallInfo.setSuid(memberInfo.getUserId());
            beCallInfo.setTermid(memberInfo.getTermid());
            beCallInfo.setIsonline(memberInfo.isOnLine());
            beCallInfo.setDevinfos(DeviceSourceUtil.getSourceDeviceList(memberInfo.getListVideoInfo()));
            beCallInfo.setStd_termtype(MeetModelUtil.getSTDEngineTermType(beCallInfo.getStd_termtype().getValue()));
            beCallInfo.setTermtype(MeetModelUtil.getSREngineTermType(beCallInfo.getTermtype().getValue()));
            beCallInfo.setUsertype(MeetModelUtil.getSREngineUserType(beCallInfo.getUsertype().getValue()));
        }
        onRollCallTerView();
    }

    /**
     * Forwarded only when the model reports that it lowered the hands. With no model, the error
     * result stops the method.
     */
    @Override
    public void OnIndTerPutAllHandDown() {
        RResult result = meetVideoModel == null ? RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "") : meetVideoModel.OnIndTerPutAllHandDownSuccess();
        if (result == null || !result.isbSuccess()) return;
        PubLogUtil.writeToFile(TAG, "OnIndTerPutAllHandDown::放下所有手....");
        if (callback != null) {
            callback.onTermPutAllHandDown();
        }
    }

    /**
     * After the model applies the room-wide mute, the local mic state follows different rules. A
     * master follows only an unmute. A non-master follows both mute and unmute. No mic state
     * changes while isPlayOutAudioState() is true. The AllMute property is always forwarded as 1
     * or 0.
     */
    @Override
    public void OnMuteAudioAllTermNotify(boolean ismute) {
        RResult result = meetVideoModel == null ? RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "") : meetVideoModel.OnMuteAudioAllTermNotifySuccess(ismute);
        if (result == null || !result.isbSuccess()) return;
        boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
        boolean audioConnectState = (meetControlModel == null ? false : meetControlModel.isPlayOutAudioState());
        PubLogUtil.writeToFile(TAG, "OnMuteAudioAllTermNotify::取消、全体静音......ismute:" + ismute + " isMaster:" + isMaster + "  audioConnectState:" + audioConnectState);
        if (isMaster) {
            if (!ismute && !audioConnectState) {
                meetControlModel.setMicState(ismute);
            }
        } else if (!audioConnectState) {
            meetControlModel.setMicState(ismute);
        }
        if (callback != null) {
            callback.onRoomPropertyChangeIndication(SREnum.MeetProperty.AllMute, StringUtil.BooleanToInt(ismute), isMaster);
        }
    }

    /**
     * The model returns the updated member or null, and only a non-null member becomes a Hand
     * change for the app.
     */
    @Override
    public void OnTermHandUp(int suid, boolean ishandup) {
        log.E("OnTermHandUp::终端举手/放下..isHandUp:" + ishandup + "  userId:" + suid);
        MemberInfo memberInfo = meetVideoModel.updateHandUp(ishandup, suid);
        if ((callback != null) && (memberInfo != null)) {
            boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
            callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.Hand, memberInfo, isMaster);
        }
    }

    /**
     * Forwarded as ChangeName only when the model found and renamed the member.
     */
    @Override
    public void OnTermChangeName(int suid, String termname) {
        log.E("OnTermChangeName::修改名称...userId:" + suid + "  term_name:" + termname);
        MemberInfo memberInfo = meetVideoModel == null ? null : meetVideoModel.updateTermListChangeName(suid, termname);
        if ((memberInfo != null) && (callback != null)) {
            boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
            callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.ChangeName, memberInfo, isMaster);
        }
    }

    /**
     * The model turns the TermInfo into a member entry, and only a non-null result is announced as
     * JOIN.
     */
    @Override
    public void OnNewTermJoinConf(TermInfo termInfo) {
        log.E("OnNewTermJoinConf::LayoutSelectVideoBusinessImpl.....termInfo=" + GsonUtil.gsonString(termInfo));
        MemberInfo memberInfo = meetVideoModel == null ? null : meetVideoModel.OnNewTermJoinConfSuccess(termInfo);
        if (memberInfo != null) {
            PubLogUtil.writeToFile(TAG, "OnNewTermJoinConf::新终端入会..memberInfo:" + GsonUtil.gsonString(memberInfo));
            if (callback != null) {
                callback.onTermJoinOrLeaveIndication(SREnum.MeetEnum.JOIN, memberInfo);
            }
        }
    }

    /**
     * Also reached from updateTermRunningStatus, so status changes from the app and from the SDK
     * update the model the same way and both become Device changes.
     */
    @Override
    public void OnOtherTermRunningStatus(int suid, int typeValue, int code, String msgInfo) {
        if (meetVideoModel != null)
            meetVideoModel.OnOtherTermRunningStatusSuccess(suid, typeValue, code, msgInfo, new onMemberCallback() {
                @Override
                public void onMember(MemberInfo memberInfo) {
                    if (callback != null && memberInfo != null) {
                        boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                        callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.Device, memberInfo, isMaster);
                    }
                }
            });
    }

    /**
     * A leave carrying the local user's id is handled as the local user's own non-CAS leave. For
     * other members, the dual-video sender id is captured before the model removes the member. If
     * the leaving member was that sender, the app first hears that the share stopped, then LEAVE.
     */
    @Override
    public void OnTermLeave(int suid, SRConferenceAbnormal error) {
        int localUserId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
        log.E("OnTermLeave::参会人离开....userId=" + suid + "   localUserId:" + localUserId + "   error:" + GsonUtil.gsonString(error));
        if (suid == localUserId) {
            onLeaveMeetingCallBack(error, false);
            return;
        }
        final int duoUserId = meetVideoModel == null ? 0 : meetVideoModel.getDuoUserId();
        if (meetVideoModel != null)
            meetVideoModel.OnTermLeaveIndication(suid, new onMemberCallback() {
                @Override
                public void onMember(MemberInfo memberInfo) {
                    if (memberInfo != null && memberInfo.getUserId() == duoUserId && callback != null) {
                        callback.OnRecvShareDualVideoCallBack(memberInfo.getUserId(), false);
                    }
                    if (callback != null && memberInfo != null) {
                        callback.onTermJoinOrLeaveIndication(SREnum.MeetEnum.LEAVE, memberInfo);
                    }
                }
            });
    }

    /**
     * Every CAS leave notice is handled as the local user's own leave with the CAS exit reason.
     * suid is only logged.
     */
    @Override
    public void OnTermLeaveCAS(int suid, SRConferenceAbnormal error) {
        PubLogUtil.writeToFile(TAG, "OnTermLeaveCAS::退出主席团会议....userId:" + suid + "  error:" + GsonUtil.gsonString(error));
        onLeaveMeetingCallBack(error, true);
    }

    /**
     * MeetModelUtil builds the subtitle bean from the request id and the message, and it is
     * forwarded with the on flag set.
     */
    @Override
    public void OnIndTerAddSubtitle(String requestid, SubtitleInfo subtitlemsg) {
        RTerSubtitleBean rTerSubtitleBean = MeetModelUtil.getRTerSubtitleBean(requestid, subtitlemsg);
        if ((callback != null)) {
            callback.onRoomSubtitlesIndication(rTerSubtitleBean, true);
        }
    }

    @Override
    public void OnIndTerStopSubtitle() {
        if ((callback != null)) {
            callback.onRoomSubtitlesIndication(null, false);
        }
    }

    /**
     * Moving to the waiting area sets state 7 and switches the app to the waiting view.
     */
    @Override
    public void OnMainRoomToWaitArea() {
        log.E("OnMainRoomToWaitArea::加入等候区.....");
        if (meetVideoModel != null) meetVideoModel.setMeetingState(7);
        if (callback != null) {
            callback.onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToWait);
        }
    }

    /**
     * Guest-to-audience switch: state 11 is set, the audience view is shown, and a JOIN_CONF_ACAS
     * join is requested.
     */
    @Override
    public void OnGuestToAudientConfirm() {
        log.E("OnGuestToAudientConfirm::嘉宾到观众的通知,嘉宾退出，观众入会.....");
        if (meetVideoModel != null) meetVideoModel.setMeetingState(11);
        if (callback != null) {
            callback.onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToAudience);
            callback.onJoinMeeting(SREnum.MeetEnum.JOIN_CONF_ACAS);
        }
    }

    /**
     * "Reconnect Cas Join" is the reason onChannelFailover passes to endMeeting for an audience
     * member. While reconnecting, that exit only triggers JOIN_Again, and the exit flag is not
     * set. Every other exit gives the reason to setParameters, marks the exit in shared
     * preferences, and then runs onExitConfCallBack.
     */
    @Override
    public void OnExitCAS(String reason) {
        PubLogUtil.writeToFile(TAG, "OnExitCAS::退出CAS主席团会议..exitReason:" + reason + "   getName:" + Thread.currentThread().getName());
        if ("Reconnect Cas Join".equals(reason)) {
            boolean isReconnection = meetVideoModel == null ? false : meetVideoModel.isReconnection();
            log.E("onChannelLeaveIndication::退会回调....isReconnection=" + isReconnection);
            if (isReconnection) {
                if (callback != null) {
                    callback.onJoinMeeting(SREnum.MeetEnum.JOIN_Again);
                }
                return;
            }
        }
        if (mRtcEngine != null) mRtcEngine.setParameters(reason);
        PubShareUtil.setMeetExit(EnContext.get(), true);
        onExitConfCallBack(reason);
    }

    /**
     * Normal exit path: the exit flag is set before onExitConfCallBack picks between the guest
     * rejoin and a plain leave.
     */
    @Override
    public void OnExitConf(String reason) {
        PubLogUtil.writeToFile(TAG, "OnExitConf::sdk退会Callback...reason=" + reason + "   getName:" + Thread.currentThread().getName());
        PubShareUtil.setMeetExit(EnContext.get(), true);
        onExitConfCallBack(reason);
    }

    /**
     * Reply to getConfInfoSates. On failure, force mute, lock, record and live are reset to off
     * and sharing is cleared; the error is forwarded only when one is given. On success, the
     * status is forwarded first, then each field is replayed through the live-notification
     * handlers, so stored state and app callbacks match what live events produce.
     */
    @Override
    public void OnRspConfStatus(boolean isOK, ConfStatus confStatus, SRConferenceAbnormal error) {
        if (!isOK) {
            log.E("OnRspConfStatus::获取会议信息失败！！！");
            meetControlModel.setForceMute(false);
            meetControlModel.setLockConfState(false);
            meetControlModel.setMeetingRecord(0);
            meetControlModel.setOnliveConfState(0);
            meetShareModel.setCurShareState(null, true);
            if (callback != null && error != null)
                callback.onRoomInfoIndication(RResult.error(error.getCur_error(), error.getBrief_reason()), null);
        } else {
            if (callback != null) callback.onRoomInfoIndication(RResult.OK(), confStatus);
            if (confStatus == null) return;
            PubLogUtil.writeToFile(TAG, "OnRspConfStatus::获取会议信息成功....当前的会议模式.....getConfmode:" + confStatus.getConfmode() + "   getName:" + Thread.currentThread().getName() + "    dualVideo:" + GsonUtil.gsonString(confStatus.getDual_video_config()));
            OnChangeConfMode(confStatus.getConfmode());
            meetVideoModel.setDuoUserId(confStatus.getDuovideoterid());
            OnConfForceMute(confStatus.getIsforcemute());
            // A room without live gets an error built from "live error", and OnIndTerCRSLiveState
            // checks it together with the live state.
            SRConferenceAbnormal liveError = confStatus.getHas_live() ? null : MeetModelUtil.getSRConferenceAbnormal("live error");
            OnIndTerCRSLiveState(confStatus.getLiveinfo(), liveError);
            meetShareModel.setCurShareState(confStatus.getDual_video_config(), true);
            OnLockConf(confStatus.getIsconflocked());
            // The ToConfStatus variant is used so that a failed recording found in the status only
            // resets the record state and raises no Record error.
            OnIndTerCRSRecStateToConfStatus(confStatus.getRecordinfo().getRecstate(), MeetModelUtil.getSRConferenceAbnormal(confStatus.getRecordinfo().getFailreason()));
            meetControlModel.setRollTitiles(confStatus.getIssubtitlestart());
            meetControlModel.setDisplayRoomName(confStatus.getIsdisplaytername());
            if (confStatus.getIssubtitlestart()) {
                RTerSubtitleBean rTerSubtitleBean = MeetModelUtil.getRTerSubtitleBean(confStatus.getSubtitlemsg(), confStatus.getSubtitle());
                if (callback != null) callback.onRoomSubtitlesIndication(rTerSubtitleBean, true);
            } else {
                if (callback != null) callback.onRoomSubtitlesIndication(null, false);
            }
        }
    }

    /**
     * CAS join reply. On success it stores the company id from shared preferences and the control
     * domain, requests meeting details with the room id, sets the CAS share state, and hands the
     * content to the model. If the model accepts it, an audience member also asks for presidium
     * status, and JOIN is reported with an empty reason. On failure the domain is cleared and
     * onMeetError decides between queueing, reconnecting and reporting.
     */
    @Override
    public void OnRspTerJoinCAS(boolean isok, SRConferenceAbnormal error, RspJoinCasContent content) {
        if (isok) {
            String companyId = (String) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_companyid", "");
            if (meetVideoModel != null) meetVideoModel.setConfCompanyID(companyId);
            ServerSpUtil.getInstance().setCtrlSharePreferDoMain(content == null ? "" : content.getM_ctrlDomain());
            RspJoinCasContent casContent = MeetModelUtil.getRspJoinCasContent(content);
            if (callback != null) callback.getMeetDetailInfo(casContent == null ? "" : casContent.getStrRoomId());
            if (casContent != null) meetShareModel.setCurCASShareState(casContent.getDual_video_config());
            RResult result = meetVideoModel == null ? RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "") : meetVideoModel.OnRspTerJoinCASSuccess(casContent);
            if (result != null && result.isbSuccess()) {
                PubLogUtil.writeToFile(TAG, "OnRspTerJoinCAS::joinMeeting...直接加入会议，收到入会成功cas.......isAudience:" + meetVideoModel.isAudience());
                if (meetVideoModel.isAudience()) {
                    if (callback != null) callback.getAskForPresidiumStatus();
                }
                if (callback != null) {
                    callback.onRoomJoinOrExitIndication(SREnum.MeetEnum.JOIN, "");
                }
            }
        } else {
            ServerSpUtil.getInstance().setCtrlSharePreferDoMain("");
            PubLogUtil.writeToFile(TAG, "OnRspTerJoinCAS::joinMeeting...加入会议失败...isok:" + isok + "  error:" + GsonUtil.gsonString(error) + "  content:" + GsonUtil.gsonString(content));
            onMeetError(error);
        }
    }

    /**
     * Regular join reply; OndIndTerJoinedGroupMeetingRoom also calls it directly. On success audio
     * starts, and the mic is muted when the waiting-room flag is set or audio permission is
     * missing. The user id falls back to the room info's id when localUserId is 0; for example, 0
     * with getM_userId 57 gives 57. The reconnect flag is derived from state 9.
     */
    @Override
    public void OnRspJoinConf(boolean isok, SRConferenceAbnormal error, int localUserId, GroupMeetingRoomInfo gmrinfo) {
        if (isok) {
            String companyId = (String) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_companyid", "");
            if (meetVideoModel != null) meetVideoModel.setConfCompanyID(companyId);
            ServerSpUtil.getInstance().setCtrlSharePreferDoMain(gmrinfo == null ? "" : gmrinfo.getM_ctrlDomain());
            if (mRtcEngine != null) mRtcEngine.startAudio();
            // getM_gmrid_() equal to 1 marks the waiting-room case. It decides both the initial
            // mute and the stored mic flag.
            boolean isWaitingLis = gmrinfo == null ? false : gmrinfo.getM_gmrid_() == 1;
            //在等候区或没有录音权限时，先关闭麦克风
            if (isWaitingLis || !PermissionTool.checkAudioPermission()) {
                if (mRtcEngine != null) mRtcEngine.muteAudio();
            }
            if (isWaitingLis) {
                //在等待区存储本地麦克风状态
                if (meetVideoModel != null) meetVideoModel.setMeetMicState(true);
            }
            PubLogUtil.writeToFile(TAG, "OnRspJoinConf::joinMeeting 加入会议成功...gmrinfo:" + GsonUtil.gsonString(gmrinfo) + "   getM_ctrlDomain:" + (gmrinfo == null ? "" : gmrinfo.getM_ctrlDomain()) + "   localUserId:" + (localUserId == 0 ? (gmrinfo == null ? 0 : gmrinfo.getM_userId()) : localUserId) + "   isAudioPermission:" + PermissionTool.checkAudioPermission() + "   isWaiting:" + isWaitingLis);

            if (callback != null) callback.getMeetDetailInfo(gmrinfo == null ? "" : gmrinfo.getM_roomId());
            RResult result = meetVideoModel == null ?
                    RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "") :
                    meetVideoModel.OnRspJoinConfSuccess(localUserId == 0 ? (gmrinfo == null ? 0 : gmrinfo.getM_userId()) : localUserId, gmrinfo);
            if (result != null && result.isbSuccess()) {
                // When getCallPhone() returns 2, playout is muted and the room is told, through a
                // running-status notice, that this participant is in a call.
                if (meetControlModel != null && meetControlModel.getCallPhone() == 2) {
                    PubLogUtil.writeToFile(TAG, "OnRspJoinConf::直接加入会议，收到入会成功...hideLoading....当前正在通话中...");
                    mRtcEngine.getRoomControlMgr().mutePlayOut();
                    mRtcEngine.getRoomControlMgr().RunningStatusNotify(
                            SRState.eSRSdkStateType.eSRSdkStateType_ParticipantsState.getState(),
                            SRState.eSRSdkParticipantsState.eSRSdkParticipants_InCall.getState(), "isnull");
                }

                // State 9 is set only by the reconnect paths, so a join that completes a reconnect
                // stores true, both in shared preferences and on the model. onChannelFailover
                // clears the model flag again on Success.
                boolean reconnect = (meetVideoModel == null ? 0 : meetVideoModel.getMeetingState()) == 9;
                SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "reconnect", reconnect);
                meetVideoModel.setReconnection(reconnect);
                PubLogUtil.writeToFile(TAG, "OnRspJoinConf::直接加入会议，收到入会成功......meetingState:" + meetVideoModel.getMeetingState() + "    reconnect: " + reconnect);
                if (callback != null) {
                    callback.onRoomJoinOrExitIndication(SREnum.MeetEnum.JOIN, "join meeting");
                }
            }
        } else {
            ServerSpUtil.getInstance().setCtrlSharePreferDoMain("");
            PubLogUtil.writeToFile(TAG, "OnRspJoinConf::加入会议失败...error:" + GsonUtil.gsonString(error));
            onMeetError(error);
        }
    }

    /**
     * Entry from the waiting area is treated as a successful regular join using the room info's
     * user id. Afterwards the stored mic flag is forced to true for every entry on this path, not
     * only for waiting-room ones.
     */
    @Override
    public void OndIndTerJoinedGroupMeetingRoom(int stermid, GroupMeetingRoomInfo gmrinfo) {
        PubLogUtil.writeToFile(TAG, "OndIndTerJoinedGroupMeetingRoom::joinMeeting...等候区接入会议成功......stermid:" + stermid + "   localUserId:" + (gmrinfo == null ? 0 : gmrinfo.getM_userId()) + "   gmrinfo:" + GsonUtil.gsonString(gmrinfo));
        OnRspJoinConf(true, null, gmrinfo == null ? 0 : gmrinfo.getM_userId(), gmrinfo);
        if (meetVideoModel != null) {
            meetVideoModel.setMeetMicState(true);
        }
    }

    /**
     * Member-list reply. On success the model takes the list. When a chair id is known, a
     * dual-video sender other than the local user is announced as sharing, while a local sender
     * only leads to log lines. The forced mute is then reapplied if pending, the local mic is
     * reconciled with the list, a master fetches the audience list, and the app gets an OK result.
     * A conf mode that was never forwarded is replayed.
     */
    @Override
    public void OnRspConfTermList(boolean isOK, SRConferenceAbnormal error, int suid, int dualtermsuid, ArrayList<TermInfo> list) {
        if (isOK) {
            PubLogUtil.writeToFile(TAG, "OnRspConfTermList::joinMeeting.......参会人列表成功...chairUserId:" + suid + "    duoUserId:" + dualtermsuid);
            RResult result = meetVideoModel == null ?
                    RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "") :
                    meetVideoModel.OnRspConfTermListSuccess(suid, dualtermsuid, list);
            if (suid != 0 && result != null && result.isbSuccess()) {
                //判断当前sdk的双流是否是我自己，如果是我自己，就不回调主页面刷新
                int localUserId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
                log.E("OnRspConfTermList::isSharing:true.....duoUserId:" + dualtermsuid + "  localUserId:" + localUserId);
                // Ids of 0 mean no sender or no local user, and the share notice is not sent for
                // them.
                if (localUserId != 0 && dualtermsuid != 0 && (localUserId == dualtermsuid)) {
                    boolean isShare = meetShareModel == null ? false : meetShareModel.isBeingShared();
                    boolean isOwnShare = meetVideoModel == null ? false : meetShareModel.isOwnSendShare();
                    log.E("OnRspConfTermList::当前本人共享......isShare:" + isShare + "   isOwnShare:" + isOwnShare);
                    if (isShare && isOwnShare) {
                        log.E("OnRspConfTermList::当前本人正在共享中......");
                    } else {
                        log.E("OnRspConfTermList::当前本人共享异常中？？？......");
                    }
                } else {
                    log.E("OnRspConfTermList::参会人列表成功....有他人共享....duoUserId:" + dualtermsuid + "  callback:" + callback);
                    if (callback != null && dualtermsuid != 0)
                        callback.OnRecvShareDualVideoCallBack(dualtermsuid, true);
                }
            }

            if (result != null && result.isbSuccess()) {
                boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                PubLogUtil.writeToFile(TAG, "OnRspConfTermList::参会人列表....isMaster:" + isMaster + "  isUpdateMute:" + isUpdateMute);
                //参会人列表更新时，重置会议强制静音的状态
                if (isUpdateMute) {
                    // Uses the stored force-mute flag, not the list, so a forced mute applied
                    // before the list existed reaches the local member entry now.
                    boolean isForceMute = meetControlModel == null ? false : meetControlModel.isForceMute();
                    if (isForceMute) {
                        if (meetVideoModel != null) {
                            int userId = meetVideoModel.getCurrentUserId();
                            meetVideoModel.mute(isForceMute, userId);
                            PubLogUtil.writeToFile(TAG, "OnRspConfTermList::参会人列表..会议强制静音了，重新更新麦克风的状态..");
                        }
                    }
                }
                //参会人列表，会更新一次本地麦克风的状态，如果不一致，需要再设置一次
                if (meetVideoModel == null ? false : meetVideoModel.isUpdateLocalMuteState()) {
                    boolean curMute = meetControlModel == null ? false : meetControlModel.getMicState();
                    MemberInfo localInfo = meetVideoModel == null ? null : meetVideoModel.getCurrentMemberInfo();
                    // getAudioDeviceState maps the boolean mic state to the list's audio-state
                    // value. The member entry is corrected only when the two differ.
                    if (localInfo != null && MeetModelUtil.getAudioDeviceState(curMute) != localInfo.getAudioState()) {
                        PubLogUtil.writeToFile(TAG, "OnRspConfTermList::参会人列表..本地麦克风状态与参会人列表中麦克风状态不一致,需要重置麦克风状态...");
                        int userId = meetVideoModel.getCurrentUserId();
                        meetVideoModel.mute(curMute, userId);
                    }
                }

                if (isMaster) {
                    if (callback != null) callback.getAudienceList();
                }
                if (callback != null) callback.onRoomTermListIndication(RResult.OK());
                // Replays the stored mode only when OnChangeConfMode did not yet forward it and
                // the mode is not 0.
                if (meetVideoModel != null && !isConfModeCallBack && meetVideoModel.getConfMode() != 0) {
                    OnChangeConfMode(meetVideoModel.getConfMode());
                }
            }
        } else {
            PubLogUtil.writeToFile(TAG, "OnRspConfTermList::获取参会人列表失败了........." + GsonUtil.gsonString(error));
            // Marks the list as not loaded, so OnChangeConfMode keeps holding modes back until a
            // later list succeeds.
            meetVideoModel.setTermListSuccess(false);
            if (callback != null && error != null)
                callback.onRoomTermListIndication(RResult.error(error.getCur_error(), error.getBrief_reason()));
        }

    }

    /**
     * The model returns the ids of entries it changed, and each is forwarded as an added offline
     * member. A null or empty result sends nothing.
     */
    @Override
    public void OnUpdateAddPaticipants(ArrayList<TermInfo> termInfoList) {

        List<Integer> list = meetVideoModel == null ? null : meetVideoModel.updateAddOrDelTermInfoList(termInfoList, true);
        if (list != null && list.size() > 0) {
            for (Integer sterid : list) {
                if (callback != null) callback.updateAddOrDelOfflineTerm(sterid, true);
            }
        }

    }

    /**
     * Same as the add handler with the flag false: each id from the model is forwarded as a
     * removed offline member.
     */
    @Override
    public void OnUpdateDelPaticipants(ArrayList<TermInfo> termInfoList) {
        List<Integer> list = meetVideoModel == null ? null : meetVideoModel.updateAddOrDelTermInfoList(termInfoList, false);
        if (list != null && list.size() > 0) {
            for (Integer sterid : list) {
                if (callback != null) callback.updateAddOrDelOfflineTerm(sterid, false);
            }
        }
    }


    /**
     * Two notices can come out of one event. The model calls the inner callback when the locked
     * video needs updating, which gives updateLockVideo. The returned member, if non-null, is then
     * reported as addCamera.
     */
    @Override
    public void OnVideoSourceAdd(int suid, ArrayList<SRSourceInfo> srSouceList, ArrayList<SRSourceInfo> srSourceStatusList) {
        MemberInfo memberInfo = meetVideoModel == null ? null : meetVideoModel.updateMemberListToChangeSource(suid, srSouceList, srSourceStatusList, true, new onMemberCallback() {
            @Override
            public void onMember(MemberInfo memberInfo) {
                if (callback != null && memberInfo != null) {
                    boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                    callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.updateLockVideo, memberInfo, isMaster);
                }
            }
        });
        if ((memberInfo != null) && (callback != null)) {
            boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
            callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.addCamera, memberInfo, isMaster);
        }
    }

    /**
     * Mirror of OnVideoSourceAdd with the add flag false: an optional updateLockVideo from the
     * model, then removeCamera for the returned member.
     */
    @Override
    public void OnVideoSourceRemove(int suid, ArrayList<SRSourceInfo> sourceExistList, ArrayList<SRSourceInfo> sourceNotExistList) {
        MemberInfo memberInfo = meetVideoModel == null ? null : meetVideoModel.updateMemberListToChangeSource(suid, sourceExistList, sourceNotExistList, false, new onMemberCallback() {
            @Override
            public void onMember(MemberInfo memberInfo) {
                if (callback != null && memberInfo != null) {
                    boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                    callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.updateLockVideo, memberInfo, isMaster);
                }
            }
        });
        if ((memberInfo != null) && (callback != null)) {
            boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
            callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.removeCamera, memberInfo, isMaster);
        }
    }

    /**
     * Name changes and priority changes both go through changeMemberListToChangeSource and are
     * reported as CameraSrcid.
     */
    @Override
    public void OnVideoSourceNameChange(int suid, ArrayList<SRSourceInfo> sourceExistList) {
        MemberInfo memberInfo = meetVideoModel == null ? null : meetVideoModel.changeMemberListToChangeSource(suid, sourceExistList);
        if ((memberInfo != null) && (callback != null)) {
            boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
            callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.CameraSrcid, memberInfo, isMaster);
        }
    }

    /**
     * Same path as OnVideoSourceNameChange: the source list is merged into the member and reported
     * as CameraSrcid.
     */
    @Override
    public void OnVideoSourcePriorityChange(int suid, ArrayList<SRSourceInfo> sourceExistList) {
        MemberInfo memberInfo = meetVideoModel == null ? null : meetVideoModel.changeMemberListToChangeSource(suid, sourceExistList);
        if ((memberInfo != null) && (callback != null)) {
            boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
            callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.CameraSrcid, memberInfo, isMaster);
        }
    }

    /**
     * Packs one screen change into a raw HashMap keyed by the parameter names, and passes it with
     * a null list, which selects the single-change path of setMeetMPInfo.
     */
    @Override
    public void OnMPScreenInfo(int channelid, int screenid, int screentype, int addordel) {
        HashMap map = new HashMap<>();
        map.put("channelid", channelid);
        map.put("screenid", screenid);
        map.put("screentype", screentype);
        map.put("addordel", addordel);
        if (mediaPModel == null) return;
        mediaPModel.setMeetMPInfo(null, map);
    }

    /**
     * Only the listed reasons make the app clear its state and make the room-control manager exit
     * with the same reason; other reasons are ignored, and errorCode is only logged. reason must
     * be non-null, since equals is called on it.
     */
    @Override
    public void onChannelLeaveIndication(String reason, int errorCode) {
        log.E("onChannelLeaveIndication::离开会议...result:" + reason + "  iErrorCode:" + errorCode);
        if (reason.equals("ter Join Conf twice")
                || reason.equals("chair del participants")
                || reason.equals("exit main room then to waiting room")
                || reason.equals("Ter HeartBeat Stopped")
                || reason.equals("chair close conf")
                || reason.equals("mc chair close conf")
                || reason.equals("ccs del participants and join cas conf")
                || reason.equals("chair del participants and join cas conf")) {
            if (callback != null) callback.onExitClearIndication();
            if (mRtcEngine != null) mRtcEngine.getRoomControlMgr().ExitConf(reason);
        }
    }

    /**
     * Maps the SDK result to a reason string. USER_EXPELED gives "chair del participants",
     * USER_DUPLICATE gives "ter Join Conf twice", and both CHANNEL_CLOSED codes give "chair close
     * conf". Anything else, CHANNEL_CLOSED_EX2 included, gives "Exit Room". While reconnecting,
     * this leave is the first half of the rejoin, so only JOIN_Again is sent and the exit is not
     * recorded.
     */
    @Override
    public void onChannelLeaveIndication(SRResult errorCode) {
        log.E("onChannelLeaveIndication::离开会议成功....result=" + errorCode.getValue() + "   getName:" + Thread.currentThread().getName());
        String reason;
        if (errorCode.getValue() == SRResult.USER_EXPELED.getValue()) {
            log.E("onChannelLeaveIndication::离开会议成功....被踢");
            reason = "chair del participants";
        } else if (errorCode.getValue() == SRResult.USER_DUPLICATE.getValue()) {
            log.E("onChannelLeaveIndication::离开会议成功....同名终端入会了...");
            reason = "ter Join Conf twice";
        } else if (errorCode.getValue() == SRResult.CHANNEL_CLOSED.getValue()
                || errorCode.getValue() == SRResult.CHANNEL_CLOSED_EX1.getValue()) {
            log.E("onChannelLeaveIndication::离开会议成功,结束会议...mc/chair close conf....");
            reason = "chair close conf";
        } else {
            if (errorCode.getValue() == SRResult.CHANNEL_CLOSED_EX2.getValue()) {
                log.E("onChannelLeaveIndication::离开会议成功...CHANNEL_CLOSED_EX2....");
            }
            reason = "Exit Room";
        }
        boolean isReconnection = meetVideoModel == null ? false : meetVideoModel.isReconnection();
        log.E("onChannelLeaveIndication::退会回调....isReconnection=" + isReconnection);
        if (isReconnection) {
            if (callback != null) {
                callback.onJoinMeeting(SREnum.MeetEnum.JOIN_Again);
            }
            return;
        }
        PubShareUtil.setMeetExit(EnContext.get(), true);
        onExitConfCallBack(reason);
    }

    /**
     * A room closed by the chair is handled as the local user's own non-CAS leave, with an error
     * built from "chair close conf".
     */
    @Override
    public void onChannelEndIndication(SRResult errorCode) {
        PubLogUtil.writeToFile(TAG, "onChannelEndIndication::主持人结束会议...." + GsonUtil.gsonString(errorCode));
        onLeaveMeetingCallBack(MeetModelUtil.getSRConferenceAbnormal("chair close conf"), false);
    }

    /**
     * Reconnecting is handled only in state 1. The current member is cached, and with a limit
     * below 1 the room is left. Otherwise the reconnect counter starts at 1, the state becomes 9,
     * the speak state is cached, and the room is left with a reconnect reason. Success in state 9
     * clears the reconnect flags, and Failed is only logged.
     */
    @Override
    public void onChannelFailover(SRFailoverState srFailoverState) {
        int state = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
        PubLogUtil.writeToFile(TAG, "onChannelFailover....getValue=" + srFailoverState.getValue() + "  meetState:" + state);
        if (srFailoverState.getValue() == SRFailoverState.Reconnecting.getValue()) {
            PubLogUtil.writeToFile(TAG, "onChannelFailover....会议重连中......");
            if (state != 1) return;
            // setCacheMemberInfo stores a JSON deep copy, so later member updates during the
            // rejoin do not change what was cached.
            setCacheMemberInfo(getCurrentMemberInfo());
            boolean isAudience = meetVideoModel == null ? false : meetVideoModel.isAudience();
            String reason = isAudience ? "Exit Cas Room" : "Ter HeartBeat Stopped";
            log.E("onChannelFailover....会议重连中......isAudience:" + isAudience + "  exitReason:" + reason + "  reconnectNum:" + BaseConfiguration.reconnectNum);
            if (BaseConfiguration.reconnectNum < 1) {
                PubLogUtil.writeToFile(TAG, "onChannelFailover::网络异常，不尝试自动重连.....直接退出会议");
                endMeeting(false, reason);
                return;
            } else {
                PubLogUtil.writeToFile(TAG, "onChannelFailover::网络异常，尝试自动重连...reconnectNum=" + BaseConfiguration.reconnectNum);
            }
            // BaseConfiguration.reconnectNum is at least 1 here, so reconnection is switched on
            // and the counter starts at 1.
            meetVideoModel.setReconnection(BaseConfiguration.reconnectNum < 1 ? false : true);
            if (meetVideoModel.isReconnection()) {
                meetVideoModel.setReconnectionNum(1);
                meetVideoModel.setMeetingState(9);
            }
            if (callback != null) {
                callback.onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToReconnection);
            }
            meetControlModel.setCacheLocalSpeak(meetControlModel.getSpeakState());
            // Audience members leave with "Reconnect Cas Join", which endMeeting routes to ExitCAS
            // and OnExitCAS turns into JOIN_Again. Others use "Reconnect Join", which goes to
            // leaveChannel and comes back through onChannelLeaveIndication.
            RResult result = endMeeting(false, isAudience ? "Reconnect Cas Join" : "Reconnect Join");
            PubLogUtil.writeToFile(TAG, "onChannelFailover::网络异常，尝试自动重连,退会结果...result:" + GsonUtil.gsonString(result));
            if (result == null || !result.isbSuccess()) return;
            // isEndMeeting is true here, so isReconnectMeeting neither bumps the counter nor requests a
            // join; the rejoin comes from the exit callback.
            if (!isReconnectMeeting(true)) {
                PubLogUtil.writeToFile(TAG, "onChannelFailover::断线重连结束，退出会议........");
            } else {
                // Clearing the list flag makes OnChangeConfMode hold modes back until the member
                // list reloads after the rejoin.
                meetVideoModel.setTermListSuccess(false);
                PubLogUtil.writeToFile(TAG, "onChannelFailover::断线重连中........");
            }

        } else if (srFailoverState.getValue() == SRFailoverState.Success.getValue()) {
            if (state == 9) {
                PubLogUtil.writeToFile(TAG, "onChannelFailover::断线重连成功........");
                // Shared preferences keep true for "reconnect" while the model and the engine
                // flags are cleared, so the stored value still records that a reconnect took
                // place.
                SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "reconnect", true);
                meetVideoModel.setReconnection(false);
                mRtcEngine.getRoomControlMgr().setIsReConnect(false);
            }
        } else if (srFailoverState.getValue() == SRFailoverState.Failed.getValue()) {
            PubLogUtil.writeToFile(TAG, "onChannelFailover::恢复失败........");
        }
    }

    /**
     * OK is only logged. NETWORK_ERROR becomes a "Ter HeartBeat Stopped" error for onMeetError,
     * which may start a reconnect. INVALID_ARGS does the same, but only in state 9. Among other
     * codes only GROUP_DISMISSED is reported, as "Join Room Failure"; the rest are ignored.
     */
    @Override
    public void onChannelJoinConfirm(SRResult errorCode) {
        PubLogUtil.writeToFile(TAG, "onChannelJoinConfirm::joinMeeting.....getValue=" + errorCode.getValue());
        if (errorCode.getValue() == SRResult.OK.getValue()) {
            PubLogUtil.writeToFile(TAG, "onChannelJoinConfirm::joinMeeting.....入会成功通知....");
        } else {
            if (errorCode.getValue() == SRResult.NETWORK_ERROR.getValue()) {
                PubLogUtil.writeToFile(TAG, "onChannelJoinConfirm::joinMeeting.....网络异常");
                SRConferenceAbnormal error = new SRConferenceAbnormal();
                error.setCur_error(errorCode.getValue());
                error.setBrief_reason("Ter HeartBeat Stopped");
                onMeetError(error);
            } else if (errorCode.getValue() == SRResult.INVALID_ARGS.getValue()) {
                PubLogUtil.writeToFile(TAG, "onChannelJoinConfirm::joinMeeting.....入会非法参数");
                int state = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
                if (state == 9) {
                    SRConferenceAbnormal error = new SRConferenceAbnormal();
                    error.setCur_error(errorCode.getValue());
                    error.setBrief_reason("Ter HeartBeat Stopped");
                    onMeetError(error);
                }
            } else {
                PubLogUtil.writeToFile(TAG, "onChannelJoinConfirm::joinMeeting.....其他情况,入会失败...");
                SRConferenceAbnormal error = new SRConferenceAbnormal();
                error.setCur_error(errorCode.getValue());
                if (errorCode.getValue() == SRResult.GROUP_DISMISSED.getValue()) {
                    error.setBrief_reason("Join Room Failure");
                    onMeetError(error);
                }
            }
        }


    }

    /**
     * The local user id is recorded only when the SDK confirms the join with OK.
     */
    @Override
    public void onChannelJoinConfirm(SRResult errorCode, int userId) {
        PubLogUtil.writeToFile(TAG, "onChannelJoinConfirm::joinMeeting.....getValue=" + errorCode.getValue() + "  userId:" + userId);
        if (errorCode.getValue() == SRResult.OK.getValue()) {
            if (meetVideoModel != null) meetVideoModel.setCurrentUserId(userId);
        }
    }

    /**
     * Builds the exit reason and leaves. CAS leaves get "reason@Exit Cas Room" and clear the
     * presidium state; non-CAS leaves use the error's reason as it is. Example: "chair close conf"
     * with isCas true gives "chair close conf@Exit Cas Room", which endMeeting routes to ExitCAS
     * because it contains "Exit Cas Room".
     */
    private void onLeaveMeetingCallBack(SRConferenceAbnormal error, boolean isCas) {
        String reason = isCas ? "Exit Cas Room" : "Exit Room";
        if (error != null) {
            if (isCas) {
                reason = error.getBrief_reason() + "@" + reason;
                MeetSpUtil.getInstance().setForPresidiumState(false);
            } else {
                reason = error.getBrief_reason();
            }
        }
        PubLogUtil.writeToFile(TAG, "onLeaveMeetingCallBack....离开会议.....leaveReason:" + reason);
        // The leave request goes out before the move notice. Because CAS reasons carry the "@"
        // suffix, only non-CAS leaves can match the two case labels below.
        endMeeting(false, reason);
        if (!StringUtil.isEmptyOrNull(reason)) {
            switch (reason) {
                case "chair del participants and join cas conf":
                case "ccs del participants and join cas conf":
                    String confId = meetVideoModel == null ? "" : meetVideoModel.getConfId();
                    if (callback != null)
                        callback.onMoveAudienceIndication(confId);
                    break;
            }
        }
    }

    /**
     * uid 0 or the local id means the report concerns the local link. Its send and receive ratings
     * are combined by EngineUtil into one value for the app, and reports for other users are
     * dropped.
     */
    @Override
    public void onNetworkQuality(long uid, SRQualityRating txQuality, SRQualityRating rxQuality) {
        int userId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
        if (uid == 0L || userId == uid) {
            if (callback != null) callback.onNetWorkStateCallback(EngineUtil.getNetWorkQuality(txQuality, rxQuality));
        }
    }

    /**
     * The local user's own mute is ignored while isPlayOutAudioState() is true. Otherwise the
     * member entry is updated, the engine is muted too when the entry is the local user so engine
     * and list agree, and a Mute change is forwarded.
     */
    @Override
    public void onUserAudioMute(long uId) {
        int id = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
        boolean audioConnectState = (meetControlModel == null ? false : meetControlModel.isPlayOutAudioState());//断开音频
        if (audioConnectState && id == uId) {
            PubLogUtil.writeToFile(TAG, "onUserAudioUnmute::当前是断开音频的状态，不操作麦克风...本地自己...");
            return;
        }
        PubLogUtil.writeToFile(TAG, "onUserAudioMute::静音..userId=" + uId + "  localUserId：" + id + "  audioConnectState:" + audioConnectState);
        MemberInfo memberInfo = meetVideoModel == null ? null : meetVideoModel.mute(true, (int) uId);
        if (memberInfo != null) {
            if ((meetVideoModel != null) && (memberInfo.getUserId() == id)) {
                PubLogUtil.writeToFile(TAG, "onUserAudioMute::静音本地....localUserId:" + id);
                SRRtcEngine mRtcEngine = this.mRtcEngine;
                if (mRtcEngine != null) {
                    mRtcEngine.muteAudio();
                }
            }
            boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
            if (callback != null)
                callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.Mute, memberInfo, isMaster);
        }
    }

    /**
     * Mirror of onUserAudioMute: same local guard, the member is unmuted, the engine is unmuted
     * for the local user, and a Mute change is forwarded.
     */
    @Override
    public void onUserAudioUnmute(long uId) {
        int id = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
        boolean audioConnectState = (meetControlModel == null ? false : meetControlModel.isPlayOutAudioState());//断开音频
        if (audioConnectState && id == uId) {
            PubLogUtil.writeToFile(TAG, "onUserAudioUnmute::当前是断开音频的状态，不操作麦克风...本地自己...");
            return;
        }
        PubLogUtil.writeToFile(TAG, "onUserAudioUnmute::取消静音...userId=" + uId + "  audioConnectState：" + audioConnectState);
        MemberInfo memberInfo = meetVideoModel == null ? null : meetVideoModel.mute(false, (int) uId);
        if (memberInfo != null) {
            if ((meetVideoModel != null) && (memberInfo.getUserId() == id)) {
                PubLogUtil.writeToFile(TAG, "onUserAudioUnmute::取消静音本地.......localUserId:" + id);
                SRRtcEngine mRtcEngine = this.mRtcEngine;
                if (mRtcEngine != null) {
                    mRtcEngine.unmuteAudio();
                }
            }
            boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
            if (callback != null)
                callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.Mute, memberInfo, isMaster);
        }
    }

    /**
     * After the model accepts the speaker list, the current speaker is forwarded as Speak. When a
     * locked (focus) video exists, the model's active-voice data is cleared first, but the Speak
     * notice is still sent.
     */
    @Override
    public void onActiveSpeakerListUpdated(long[] uIds) {
        RResult result = meetVideoModel == null ? RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "") : meetVideoModel.onActiveSpeakerListUpdatedSuccess(uIds);
        if (result == null || !result.isbSuccess()) return;
        MemberInfo speakInfo = meetVideoModel == null ? null : meetVideoModel.getCurrentSpeakInfo();
        if (speakInfo != null) {
            PubLogUtil.writeToFile(TAG, "onActiveSpeakerListUpdated::语音激励，说话者...麦克风...speakInfo:" + GsonUtil.gsonString(speakInfo));
            if (meetVideoModel != null ? meetVideoModel.getLockTerm() != null : false) {
                if (meetVideoModel != null) meetVideoModel.clearActiveVoice();
            }
            boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
            if (callback != null)
                callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.Speak, speakInfo, isMaster);
        }
    }

    /**
     * Older SDK form without a source id; it is handled as source 0.
     */
    @Override
    public void onUserVideoStart(long uId, SRVideoProfileType videoMode) {
        onUserVideoStart(uId, 0, videoMode);
    }

    /**
     * The model's camera list is updated first. The local user's camera gets LocalOpenCamera with
     * the whole local camera list, and anyone else gets OpenCamera with the source id converted by
     * getUserSrcid. With a local id of 0 every event counts as remote.
     */
    @Override
    public void onUserVideoStart(long uId, int srcId, SRVideoProfileType videoMode) {

        if (meetVideoModel != null)
            meetVideoModel.updateCameraTermList((int) uId, srcId, true);
        int userId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
        if ((userId != 0) && (uId == userId)) {
            log.E("onUserVideoStart::本人相机打开........userId=" + uId);
            if (callback != null) {
                callback.onRoomTermPropertyIndication(SREnum.TermEnum.LocalOpenCamera,
                        (int) uId, cameraModel.getLocalCameraList());
            }
        } else {
            log.E("onUserVideoStart::参会人相机打开.......userId=" + uId);
            if (callback != null) {
                callback.onRoomTermPropertyIndication(SREnum.TermEnum.OpenCamera,
                        (int) uId, MeetModelUtil.getUserSrcid(srcId));
            }
        }
    }

    /**
     * Older SDK form without a source id; it is handled as source 0.
     */
    @Override
    public void onUserVideoStop(long uId) {
        onUserVideoStop(uId, 0);
    }

    /**
     * Mirror of the start handler: the camera list is updated, then LocalCloseCamera with the
     * local camera list, or CloseCamera with the converted source id.
     */
    @Override
    public void onUserVideoStop(long uId, int srcId) {
        if (meetVideoModel != null)
            meetVideoModel.updateCameraTermList((int) uId, srcId, false);
        int userId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
        if ((userId != 0) && (uId == userId)) {
            log.E("onUserVideoStop::本人相机关闭........userId=" + uId + "  localUserId:" + userId);
            if (callback != null) {
                callback.onRoomTermPropertyIndication(SREnum.TermEnum.LocalCloseCamera,
                        (int) uId, cameraModel.getLocalCameraList());
            }
        } else {
            log.E("onUserVideoStop::参会人相机关闭.......userId=" + uId + "  localUserId:" + userId);
            if (callback != null) {
                callback.onRoomTermPropertyIndication(SREnum.TermEnum.CloseCamera,
                        (int) uId, MeetModelUtil.getUserSrcid(srcId));
            }
        }
    }

    /**
     * Passes each frame's planes and trailing values to the render listener unchanged. The third
     * argument is 4 for frames whose videoType equals the share media type, and 0 for all others.
     */
    @Override
    public void onUserVideoStream(long userid, int srcId, int videoType, int degree, byte[] data, byte[] data2, byte[] data3, int var7, int var8, int var9) {
        if (listener != null) {
            int isShareMedia = 0;
            if (videoType == SRMediaType.Share.getValue()) {
                isShareMedia = 4;//共享
            }
            listener.onRenderCallBackCallBack((int) userid, srcId, isShareMedia, degree, data, data2, data3, var7, var8, var9);
        }
    }

    /**
     * Heartbeat and stream-state timeouts are ignored, and connect errors are only logged. The
     * request-member-list code asks for the list again, but only in state 1. Any other code leaves
     * the room with a reason that ends in the code, for example "...错误码:42" for code 42. A null
     * errorCode is treated as code 0 and compared like any other.
     */
    @Override
    public void onServerError(SR_ERROR_CODE_TYPE errorCode) {
        int state = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
        int code = (errorCode == null) ? 0 : errorCode.getValue();
        PubLogUtil.writeToFile(TAG, "onServerError::收到sdk错误通知....." + "errorCode:" + code + "  reconnectNum:" + BaseConfiguration.reconnectNum);
        if (code == SR_ERROR_CODE_TYPE.ERR_STACK_HEARTBEATTIMEOUT.getValue() || code == SR_ERROR_CODE_TYPE.ERR_STREAM_STATE_TIMEOUT.getValue()) {
            log.E("onServerError::不用处理！！！");
        } else if (code == SR_ERROR_CODE_TYPE.ERR_STACK_RECONNECT_DOREQUESTTERMLIST.getValue()) {//重连成功时 请求参会人列表
            if (state == 1) requestTermList();
        } else if (code == SR_ERROR_CODE_TYPE.ERR_STACK_CONNECT_ERROR.getValue()) {//连接失败，暂时不用处理
            PubLogUtil.writeToFile(TAG, "onServerError::会议异常错误..." + "errorCode:" + code);
        } else {
            endMeeting(false, "onServerError服务器错误,错误码:" + code);
        }
    }

    @Override
    public void onLocalCameraChangeConfirm(int errorCode, List<Integer> sourceIds, boolean isOpen, boolean result) {
        if (callback != null) callback.onLocalCameraChangeConfirm(errorCode, sourceIds, isOpen, result);
    }

    /**
     * Until this is called every handler still updates the models, but the app hears nothing.
     */
    @Override
    public void setCallback(RtcMeetEngineServiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setVideoRenderListener(ISRVideoRenderListener videoRenderListener) {
        this.listener = videoRenderListener;
    }

    /**
     * Frames are sent only in state 1 and dropped in every other state. The byte array goes to
     * putMediaData with the current time as its timestamp.
     */
    @Override
    public void sendDataStreamData(int streamId, SRVideoType type, byte[] buffs, int rotation, int width, int height, boolean mirror, int length) {
        int state = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
        if (state == 1) {
            if (format == null) format = new SRMediaFormat();
            if (videoFmt == null) videoFmt = new SRVideoFormat();
            if (audioFmt == null) audioFmt = new SRAudioFormat();

            mRtcEngine.putMediaData(SRMediaType.Video.getValue(), type.getValue(),
                    buffs, rotation, width, height, mirror, length, System.currentTimeMillis());
        }
    }

    /**
     * Outside state 1 the frame is dropped. The reused format objects are filled for each frame as
     * NV21 video with PCM audio type, and buffer.capacity() is passed as the length, so the whole
     * backing buffer is sent regardless of position or limit.
     */
    @Override
    public void sendDataStreamData(int streamId, ByteBuffer buffer, int width, int height, int rotation, boolean mirror) {
        int state = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
        if (state != 1) return;
        if (format == null) format = new SRMediaFormat();
        if (videoFmt == null) videoFmt = new SRVideoFormat();
        if (audioFmt == null) audioFmt = new SRAudioFormat();
        format.setMediaType(SRMediaType.Video.getValue());
        videoFmt.setWidth(width);
        videoFmt.setHeight(height);
        videoFmt.setType(SRVideoType.NV21.getValue());
        videoFmt.setMirror(mirror);
        videoFmt.setRotation(rotation);
        format.setVideoFmt(videoFmt);
        audioFmt.setType(SRAudioType.PCM.getValue());
        format.setAudioFmt(audioFmt);
        format.setTimestamp(System.currentTimeMillis());
        mRtcEngine.putMediaData(buffer, buffer.capacity(), format);
    }

    /**
     * Returns 0 when the SDK accepts the request and -1 otherwise, including when there is no
     * engine. The list itself arrives in OnRspConfTermList.
     */
    @Override
    public int requestTermList() {
        SRResult result = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().EnableReqConfTermList();
        return (result.getValue() == SRResult.OK.getValue()) ? 0 : -1;
    }

    /**
     * Checks run in order: empty token, null configuration, empty user name, each with its own
     * error code. The configuration is built with create set to true and saved together with
     * whether this is a reconnect (state 9). After an OK join, the company id is stored and the
     * state becomes 3, unless it is already 1. The result is OK or the SDK value.
     */
    @Override
    public RResult startMeeting(String token, String channelId, int userId, RChannelConfiguration channelConfiguration) {
        if (TextUtils.isEmpty(token)) {
            return RResult.error(RConstants.eRErrorType.Error_Token_empty.getValue(), "");
        }
        if (channelConfiguration == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        if (TextUtils.isEmpty(channelConfiguration.getUserName())) {
            return RResult.error(RConstants.eRErrorType.Error_UserName_empty.getValue(), "");
        }
        SRChannelConfiguration channel = MeetModelUtil.getSRChannelConfiguration(channelConfiguration);
        channel.setCreate(true);
        int meetState = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
        MeetModelUtil.setRChannelConfiguration(token, channelId, channelConfiguration, meetState == 9);
        String companyId = channelConfiguration.getCompanyid();
        SRResult result = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.joinChannel(token, channelId, userId, channel, SRUtil.getUserAppendinfo(companyId));
        if (result.getValue() == SRResult.OK.getValue()) {
            if (meetVideoModel != null) {
                meetVideoModel.setConfCompanyID(companyId);
                meetState = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
                log.E("startMeeting::joinMeeting........result=" + result.getValue() + "   meetState:" + meetState);
                // State 1 is kept as it is; otherwise the join marks the meeting as in progress
                // with 3 until the reply handlers move it on.
                if (meetState != 1) meetVideoModel.setMeetingState(3);
            }
        }
        log.E("startMeeting::joinMeeting........result=" + result.getValue() + "  roomId:" + channelId + "  userId:" + userId + "  meetState:" + meetState + "   getName:" + Thread.currentThread().getName());
        if (result.getValue() == SRResult.OK.getValue()) {
            return RResult.OK();
        } else {
            return RResult.error(result.getValue(), "");
        }
    }

    /**
     * Same as startMeeting, except that create is false, so it joins an existing channel instead
     * of creating one.
     */
    @Override
    public RResult joinMeeting(String token, String channelId, int userId, RChannelConfiguration channelConfiguration) {
        if (TextUtils.isEmpty(token)) {
            return RResult.error(RConstants.eRErrorType.Error_Token_empty.getValue(), "");
        }
        if (channelConfiguration == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        if (TextUtils.isEmpty(channelConfiguration.getUserName())) {
            return RResult.error(RConstants.eRErrorType.Error_UserName_empty.getValue(), "");
        }
        SRChannelConfiguration channel = MeetModelUtil.getSRChannelConfiguration(channelConfiguration);
        channel.setCreate(false);
        int meetState = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
        MeetModelUtil.setRChannelConfiguration(token, channelId, channelConfiguration, meetState == 9);
        String companyId = channelConfiguration.getCompanyid();
        SRResult result = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.joinChannel(token, channelId, userId, channel, SRUtil.getUserAppendinfo(companyId));
        if (result.getValue() == SRResult.OK.getValue()) {
            if (meetVideoModel != null) {
                meetVideoModel.setConfCompanyID(companyId);
                meetState = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
                log.E("joinMeeting........result=" + result.getValue() + "   meetState:" + meetState);
                if (meetState != 1) meetVideoModel.setMeetingState(3);
            }
        }
        log.E("joinMeeting........result=" + result.getValue() + "  roomId:" + channelId + "  userId:" + userId + "  meetState:" + meetState + "   getName:" + Thread.currentThread().getName());
        if (result.getValue() == SRResult.OK.getValue()) {
            return RResult.OK();
        } else {
            return RResult.error(result.getValue(), "");
        }
    }

    /**
     * An empty reason is rejected before anything else. With no engine the result stays FAILED.
     * isEndMeet ends the channel, while any other leave sets state 5 and marks the leave method.
     */
    @Override
    public RResult endMeeting(boolean isEndMeet, String reason) {
        // With no engine the FAILED value is returned as an error, so the state and the
        // leave-method flag stay unchanged.
        if (TextUtils.isEmpty(reason)) return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");

        SRResult result = SRResult.FAILED;
        if (mRtcEngine == null) {
            if (result.getValue() == SRResult.OK.getValue()) {
                return RResult.OK();
            } else {
                return RResult.error(result.getValue(), "");
            }
        }

        if (isEndMeet) {
            PubLogUtil.writeToFile(TAG, "endMeeting......结束");
            //结束会议的
            result = mRtcEngine.endChannel();
        } else {
            log.E("endMeeting........离开");
            // State 5 and the leave-method flag are written before the engine call, so they are
            // set even when the leave request then fails.
            meetVideoModel.setMeetingState(5);
            PubShareUtil.setMeetLeaveMethod(EnContext.get(), true);
            // contains is used for "Exit Cas Room" so that suffixed reasons from
            // onLeaveMeetingCallBack also go to ExitCAS. MeetModelUtil.getExitReason converts the
            // reason before it is sent.
            if (reason.contains("Exit Cas Room") || reason.equals("Audient To Guest")
                    || reason.equals("Reconnect Cas Join")
                    ||   reason.equals("same terminal enter cas conf")) {
                String exitReason = MeetModelUtil.getExitReason(reason);
                PubLogUtil.writeToFile(TAG, "endMeeting.......离开主席团:" + exitReason);
                result = mRtcEngine.getRoomControlMgr().ExitCAS(exitReason);
            } else if (reason.equals("chair del participants and join cas conf")
                    || reason.equals("ccs del participants and join cas conf")) {
                PubLogUtil.writeToFile(TAG, "endMeeting.......被移为观众，离开当前正常的会议........");
                result = mRtcEngine.leaveChannel();
            } else {
                PubLogUtil.writeToFile(TAG, "endMeeting.......离开当前正常的会议..." + reason);
                result = mRtcEngine.leaveChannel();
            }
        }
        PubLogUtil.writeToFile(TAG, "endMeeting.......退会...result=" + result.getValue());
        if (result.getValue() == SRResult.OK.getValue()) {
            return RResult.OK();
        } else {
            return RResult.error(result.getValue(), "");
        }
    }

    @Override
    public int getReconnectionNum() {
        return meetVideoModel == null ? 0 : meetVideoModel.getReconnectionNum();
    }

    @Override
    public boolean isAudience() {
        return meetVideoModel == null ? false : meetVideoModel.isAudience();
    }

    @Override
    public String getProxyConfId() {
        return meetVideoModel == null ? "" : meetVideoModel.getProxyConfId();
    }


    @Override
    public String getConfId() {
        return meetVideoModel == null ? "" : meetVideoModel.getConfId();
    }

    @Override
    public int getConfMode() {
        return meetVideoModel == null ? 0 : meetVideoModel.getConfMode();
    }

    @Override
    public SRoomType getConfType() {
        return meetVideoModel == null ? SRoomType.RoomType_General : meetVideoModel.getConfType();
    }

    @Override
    public int getCurrentUserId() {
        return meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
    }

    @Override
    public MemberInfo getCurrentSpeakInfo() {
        return meetVideoModel == null ? null : meetVideoModel.getCurrentSpeakInfo();
    }

    @Override
    public int getMasterId() {
        return meetVideoModel == null ? 0 : meetVideoModel.getMasterId();
    }

    @Override
    public MemberInfo getCurrentMemberInfo() {
        return meetVideoModel == null ? null : meetVideoModel.getCurrentMemberInfo();
    }

    @Override
    public GroupMeetingRoomInfo getGroupMeetingRoomInfo() {
        return meetVideoModel == null ? null : meetVideoModel.getGroupMeetingRoomInfo();
    }

    @Override
    public MeetingInfo getCurrentMeetInfo() {
        return meetVideoModel == null ? null : meetVideoModel.getCurrentMeetInfo();
    }

    /**
     * Side effect: BaseAppConfigure.existBrowse becomes true only when the list has more than two
     * members and at least one with a camera on. Three members with one camera gives true; two
     * members gives false whatever the cameras.
     */
    @Override
    public List<MemberInfo> getMemberInfoList() {
        List<MemberInfo> list = meetVideoModel == null ? null : meetVideoModel.getMemberInfoList();
        List<MemberInfo> browseList = MemberInfoUtil.getCameraOnMemberInfoList(list);
        BaseAppConfigure.existBrowse = (list != null && browseList != null && (list.size() > 2) && (browseList.size() >= 1));
        return list;

    }

    @Override
    public MemberInfo getMemberInfoBySuid(int suid) {
        return meetVideoModel == null ? null : meetVideoModel.getMemberInfoBySuid(suid);
    }

    @Override
    public String getConfCompanyID() {
        return meetVideoModel == null ? "" : meetVideoModel.getConfCompanyID();
    }

    @Override
    public boolean isHandUp() {
        return meetVideoModel == null ? false : meetVideoModel.isHandUp();
    }

    @Override
    public boolean getRollCall() {
        return meetVideoModel == null ? false : meetVideoModel.getRollCall();
    }

    @Override
    public boolean getRollCallBroadCast() {
        return meetVideoModel == null ? false : meetVideoModel.getRollCallBroadCast();
    }

    @Override
    public SRRollCallTerInfo getSrRollCallTerInfo() {
        return meetVideoModel == null ? null : meetVideoModel.getSRRollCallTerInfo();
    }

    @Override
    public int getRollCallMainUserId() {
        return meetVideoModel == null ? 0 : meetVideoModel.getRollCallMainUserId();
    }

    @Override
    public boolean getIsCamera_on(int suid, int srcId) {
        return meetVideoModel == null ? false : meetVideoModel.getIsCamera_on(suid, srcId);
    }

    /**
     * Routes an app-side status change through the SDK handler, so the model and the Device notice
     * are produced the same way.
     */
    @Override
    public void updateTermRunningStatus(int suid, int typeValue, int code, String msgInfo) {
        OnOtherTermRunningStatus(suid, typeValue, code, msgInfo);
    }

    /**
     * The room id (from subject and third-party id via getSubject) and the password go to shared
     * preferences before the model is updated. A null meetingInfo stores empty strings.
     */
    @Override
    public void setMeetingInfo(MeetingInfo meetingInfo) {
        String serverRoomId = meetingInfo == null ? "" : MeetModelUtil.getSubject(meetingInfo.getSubject(), meetingInfo.getThirdConfId());
        String roomPwd = meetingInfo == null ? "" : meetingInfo.getConfPwd();
        SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "local_roomid", serverRoomId);
        SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "local_roompwd", roomPwd);

        if (meetVideoModel != null) meetVideoModel.setMeetingInfo(meetingInfo);
    }

    @Override
    public boolean isChairmanHost() {
        return meetVideoModel == null ? false : meetVideoModel.isChairmanHost();
    }

    @Override
    public boolean isChairmanConf() {
        return meetVideoModel == null ? false : meetVideoModel.isChairmanConf();
    }

    @Override
    public RspJoinCasContent getCurrentCASContent() {
        return meetVideoModel == null ? null : meetVideoModel.getCurrentCASContent();
    }

    @Override
    public boolean isMeetCameraOn() {
        return meetVideoModel == null ? false : meetVideoModel.isMeetCameraOn();
    }

    @Override
    public boolean isMeetMicState() {
        return meetVideoModel == null ? false : meetVideoModel.isMeetMicState();
    }

    @Override
    public String deviceInfo() {
        return meetVideoModel == null ? "" : meetVideoModel.deviceInfo();
    }

    /**
     * Returns the member saved by onChannelFailover before the reconnect, so the audio and video
     * states can be restored after the rejoin.
     */
    @Override
    public MemberInfo getCacheMemberInfo() {
        MemberInfo memberInfo = meetVideoModel == null ? null : meetVideoModel.getCacheMemberInfo();
        if (memberInfo != null)
            PubLogUtil.writeToFile(TAG, "getCacheMemberInfo:onRoomStateConfirm......断线重连获取...getAudioState:" + memberInfo.getAudioState() + "  getVideoState:" + memberInfo.getVideoState());
        return memberInfo;
    }

    /**
     * Stores a JSON deep copy, so later changes to the live member entry do not reach the cache.
     */
    @Override
    public void setCacheMemberInfo(MemberInfo memberInfo) {
        if (memberInfo != null)
            PubLogUtil.writeToFile(TAG, "setCacheMemberInfo:onRoomStateConfirm......断线重连保存...getAudioState:" + memberInfo.getAudioState() + "  getVideoState:" + memberInfo.getVideoState());
        if (meetVideoModel != null) meetVideoModel.setCacheMemberInfo(SRUtil.deepCopyByJson(memberInfo));
    }

    @Override
    public String getLongConfId() {
        return meetVideoModel == null ? "" : meetVideoModel.getLongConfId();
    }

    @Override
    public boolean isAudioMeet() {
        return meetVideoModel == null ? false : meetVideoModel.isAudioMeet();
    }

    /**
     * Tears down in order: each model's destroy, then MeetModelUtil, then removal of the four
     * handlers registered by the constructor, then the flags and the singleton. A second call
     * finds instance null and only logs. Afterwards getInstance builds a new object that fetches
     * the model singletons again.
     */
    @Override
    public void destroy() {
        if (instance != null) {
            PubLogUtil.writeToFile(TAG, "MeetEngineBusinessImpl::onChannelLeaveIndication..........destroy......start...");
            if (meetVideoModel != null) {
                meetVideoModel.destroy();
                meetVideoModel = null;
            }
            if (meetControlModel != null) {
                meetControlModel.destroy();
                meetControlModel = null;
            }
            if (meetShareModel != null) {
                meetShareModel.destroy();
                meetShareModel = null;
            }
            if (cameraModel != null) {
                cameraModel.destroy();
                cameraModel = null;
            }
            if (mediaPModel != null) {
                mediaPModel.destroy();
                mediaPModel = null;
            }
            MeetModelUtil.destroy();
            RtcEngine.getIns().removeSRRoomControlEventHandler(this);
            RtcEngine.getIns().removeSRVideSteamEventHandler(this);
            RtcEngine.getIns().removeEventHandler(this);
            RtcEngine.getIns().removeEngineEventHandler(this);
            isConfModeCallBack = false;
            instance = null;
            PubLogUtil.writeToFile(TAG, "MeetEngineBusinessImpl::onChannelLeaveIndication..........destroy......end...");
        } else {
            PubLogUtil.writeToFile(TAG, "MeetEngineBusinessImpl::onChannelLeaveIndication..........已经destroy了！！！");
        }
    }

    @Override
    public void clearRollCallData() {
        PubLogUtil.writeToFile(TAG, "clearRollCallData()清除点名 数据");
        if (meetVideoModel != null) meetVideoModel.clearRollCallData();
    }

    @Override
    public List<MemberInfo> getAllParticipantList() {
        return meetVideoModel == null ? null : meetVideoModel.getAllParticipantList();
    }

    @Override
    public List<Integer> getLocalCameraList() {
        return cameraModel == null ? null : cameraModel.getLocalCameraList();
    }

    @Override
    public SrcidMemeber getLockTerm() {
        final SrcidMemeber srcidMemeber = meetVideoModel == null ? null : meetVideoModel.getLockTerm();
        return srcidMemeber;
    }

    /**
     * The current CAS content's media-P list is passed to mediaPModel, which picks the stream
     * info; no CAS content means a null list is passed.
     */
    @Override
    public SrcidMemeber getSelectCASStreamInfo() {
        RspJoinCasContent casContent = getCurrentCASContent();
        ArrayList mpis = casContent == null ? null : casContent.getMpis();
        return mediaPModel == null ? null : mediaPModel.getChannelCasContent(mpis);
    }

    @Override
    public List<SRMediaPScreenInfo> getMediaPScreenInfo() {
        return mediaPModel == null ? null : mediaPModel.getMediaPScreenInfo();
    }

    @Override
    public int getChannelId() {
        return mediaPModel == null ? 0 : mediaPModel.getChannelId();
    }

    @Override
    public List<MemberInfo> getAllNotOnlineMemberList(){
        return meetVideoModel == null ? null : meetVideoModel.getAllNotOnlineMemberList();
    }

    @Override
    public int getMeetingState() {
        return meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
    }

    @Override
    public int getLineupNum() {
        return meetVideoModel == null ? 0 : meetVideoModel.getLineupNum();
    }

    /**
     * Sends a room-status request built by MeetModelUtil; the answer arrives asynchronously in
     * OnRspConfStatus.
     */
    @Override
    public RResult getConfInfoSates() {
        SRConferenceCtrlReqConfStatus confStatus = MeetModelUtil.getSRConferenceCtrlReqConfStatus();
        SRResult result = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().ReqSRConfStatus(confStatus);
        return RResult.error(result.getValue(), "");
    }

    /**
     * Builds the waiting-room exit request from the current meeting info and the two ids, and
     * returns OK or the SDK value. With no engine the result is FAILED.
     */
    @Override
    public RResult exitMeetWaiting(String membertoken, String groupMeetRoomId) {
        MeetingInfo meetingInfo = meetVideoModel == null ? null : meetVideoModel.getCurrentMeetInfo();
        SRConferenceCtrlTermSelfExitGroupMeetingRoom param = MeetModelUtil.getSRConferenceCtrlTermSelfExitGroupMeetingRoom(meetingInfo, membertoken, groupMeetRoomId);
        SRResult result = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().TermSelfExitGroupMeetingRoom(param);
        PubLogUtil.writeToFile(TAG, "exitMeetWaiting.....退出等候区...."+"userDomain:"+membertoken +"   confDomain:"+groupMeetRoomId+  "   result:" + result.getValue() + "  :" + GsonUtil.gsonString(meetingInfo));
        if (result.getValue() == SRResult.OK.getValue()) {
            return RResult.OK();
        } else {
            return RResult.error(result.getValue(), "");
        }
    }

}
