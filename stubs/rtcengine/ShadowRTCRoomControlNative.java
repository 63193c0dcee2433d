/*
 * Under Robolectric, each @Implementation method here replaces the matching RTCRoomControlNative
 * method and answers with an SRResult built from the static state and helpers of RtcEngineHost,
 * which the engine and network shadows share. Most commands only pass their argument to inChannel.
 * The ones that change conference state (mutes, video locks, hand raising, chair transfer,
 * conference lock, recording, live, dropping members) unpack their argument first, some returning
 * INVALID_ARGS on null themselves, then call the matching helper. setCallback and
 * setNativeCallbackEnable store the room callback and the callback switch in RtcEngineHost.
 * ResetAudioDevice, GotoReConnect, CancelReConnect, setEnabledUserUse, SetPhoneInfoToEngine and
 * SetIsAutoReqTerm return OK with no checks and no state change.
 */
package rtcengine;

import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.contant.SRConfigureDualVideoChangeFlags;
import com.sr.hj.rtc.api.contant.SREngineApmNsMode;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.SRChannelExtendInfo;
import com.sr.hj.rtc.api.model.room.RequestVideoParam;
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCRollCallTer;
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCRollCallTerResult;
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCSetConfRollCallList;
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCSetConfRollCallState;
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCSetRollCallBroadcast;
import com.sr.hj.rtc.api.model.room.SRConferenceCmdStopShareDualVideo;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlAddSubtitle;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlChangeConfMode;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlChangeLiveSetting;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlCmdSetCallWaitingState;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlCmdTerJoinGroupMeetingRoom;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlCtrlTerExitGroupMeetingRoom;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlDelParticipants;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlDisplayTername;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlFilterNoVideo;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlForceMute;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlHideTername;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlLockConf;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlLockVideo;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlMasterTransfer;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlMuteAudioAllTerm;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlPermissionHandUp;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlPutAllHandDown;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlReqConfGroupMeetingRoomTerLists;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlReqConfStatus;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlReqLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlSRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStartMeetingLive;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStartMeetingRecord;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopMeetingLive;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopMeetingRecord;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopSubtitle;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlTermSelfExitGroupMeetingRoom;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlUnLockVideo;
import com.sr.hj.rtc.api.model.room.SRConferenceReqConfRollCallInfoStatus;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import java.util.ArrayList;
import java.util.List;
import com.sr.hj.rtc.sdk.RTCRoomControlNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static rtcengine.RtcEngineHost.*;

/**
 * Stand-in for the native half of RTCRoomControlNative (conference control in the closed engine library): each call is answered by RtcEngineHost from the channel it keeps; control of the whole conference is the chair's.
 */
@Implements(RTCRoomControlNative.class)
public class ShadowRTCRoomControlNative {

    @Implementation
    protected SRResult setCallback(SRCallBack callBack) {
        roomCallback = callBack;
        return SRResult.OK;
    }

    @Implementation
    protected SRResult SetRoomPreInfo(SRChannelExtendInfo info) {
        return info == null ? SRResult.INVALID_ARGS : SRResult.OK;
    }

    @Implementation
    protected int setNativeCallbackEnable(boolean enableCallback) {
        callbacksEnabled = enableCallback;
        return SRResult.OK.getValue();
    }

    @Implementation
    protected SRResult SetUserCmdToEngine(int cmdtype, String[] buffs) {
        return inChannel(buffs);
    }

    @Implementation
    protected SRResult ReqSRConfStatus(SRConferenceCtrlReqConfStatus status) {
        return reqConfStatus(status);
    }

    @Implementation
    protected SRResult SetCallWaitingState(SRConferenceCtrlCmdSetCallWaitingState state) {
        return inChannel(state);
    }

    @Implementation
    protected SRResult ForceMuteAudio(SRConferenceCtrlForceMute mute) {
        return forceMute(mute, mute != null && mute.getIsforcemute());
    }

    @Implementation
    protected SRResult MuteAudio(int terID) {
        return muteTerm(terID, true);
    }

    @Implementation
    protected SRResult UnMuteAudio(int terID) {
        return muteTerm(terID, false);
    }

    @Implementation
    protected SRResult MutePlayOutAudio(int terID) {
        return inChannel();
    }

    @Implementation
    protected SRResult UnMutePlayOutAudio(int terID) {
        return inChannel();
    }

    @Implementation
    protected SRResult SelectVideo(ArrayList<RequestVideoParam> arrlVideoParams) {
        return inChannel(arrlVideoParams);
    }

    @Implementation
    protected SRResult LockVideo(SRConferenceCtrlLockVideo lockVideoParam) {
        return lockVideoParam == null ? SRResult.INVALID_ARGS : lockVideo(lockVideoParam, lockVideoParam.getLock_stermid(), lockVideoParam.getSrcids(), true);
    }

    @Implementation
    protected SRResult UnLockVideo(SRConferenceCtrlUnLockVideo requestVideoParam) {
        return requestVideoParam == null ? SRResult.INVALID_ARGS : lockVideo(requestVideoParam, requestVideoParam.getUnlock_stermid(), requestVideoParam.getSrcids(), false);
    }

    @Implementation
    protected SRResult RequestKeyFrame(int terID, int srMediaType) {
        return members.containsKey(terID) ? inChannel() : SRResult.NOT_EXIST;
    }

    @Implementation
    protected SRResult ChangeConfMode(SRConferenceCtrlChangeConfMode changeConfParam) {
        return chair(changeConfParam);
    }

    @Implementation
    protected SRResult RspWhoHandUp(SRConferenceCtrlPermissionHandUp permissionHandUpParam) {
        return permissionHandUpParam == null ? SRResult.INVALID_ARGS
                : answerHand(permissionHandUpParam, permissionHandUpParam.getPermissionstermid(), permissionHandUpParam.getIspermission());
    }

    @Implementation
    protected SRResult ReqSRLayoutInfo(SRConferenceCtrlReqLayoutInfo layoutInfoParam) {
        return inChannel(layoutInfoParam);
    }

    @Implementation
    protected SRResult SetScreenSRLayout(SRConferenceCtrlSRLayoutInfo setLayoutParam) {
        return inChannel(setLayoutParam);
    }

    @Implementation
    protected SRResult RunningStatusNotify(int type, int status, String info) {
        return inChannel(info);
    }

    @Implementation
    protected SRResult NotifyNetworkChanged() {
        return inChannel();
    }

    @Implementation
    protected SRResult SetAudioNsStatus(SREngineApmNsMode nsModel) {
        return nsModel == null ? SRResult.INVALID_ARGS : SRResult.OK;
    }

    @Implementation
    protected SRResult LockConf(SRConferenceCtrlLockConf lockConfParam) {
        return lockConf(lockConfParam, lockConfParam != null && lockConfParam.getIslock());
    }

    @Implementation
    protected SRResult AddScreenLabel(SRScreenLableAttr lableAttr) {
        // The server hands the label to the other members only: the sender has drawn it already.
        return inChannel(lableAttr);
    }

    @Implementation
    protected SRResult ExitConf(String reason) {
        return inChannel(reason);
    }

    @Implementation
    protected SRResult ResetAudioDevice() {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult HandUp(boolean handUp) {
        return handUp(handUp);
    }

    @Implementation
    protected SRResult MasterTransfer(SRConferenceCtrlMasterTransfer trorID) {
        return trorID == null ? SRResult.INVALID_ARGS : masterTransfer(trorID, trorID.getNew_stermid());
    }

    @Implementation
    protected SRResult ChangeTermName(String termName) {
        return inChannel(termName);
    }

    @Implementation
    protected SRResult HideTername(SRConferenceCtrlHideTername hideTername) {
        return inChannel(hideTername);
    }

    @Implementation
    protected SRResult DisplayTername(SRConferenceCtrlDisplayTername displayTername) {
        return inChannel(displayTername);
    }

    @Implementation
    protected SRResult StartMeetingRecord(SRConferenceCtrlStartMeetingRecord startMeetingRecord) {
        return RtcEngineHost.record(startMeetingRecord, 1);
    }

    @Implementation
    protected SRResult StartMeetingLive(SRConferenceCtrlStartMeetingLive startMeetingLive) {
        return startMeetingLive == null ? SRResult.INVALID_ARGS
                : RtcEngineHost.live(startMeetingLive, startMeetingLive.getLivesetinfo(), startMeetingLive.getPlayaddrprefix());
    }

    @Implementation
    protected SRResult StopMeetingRecord(SRConferenceCtrlStopMeetingRecord startMeetingRecord) {
        return RtcEngineHost.record(startMeetingRecord, 0);
    }

    @Implementation
    protected SRResult StopMeetingLive(SRConferenceCtrlStopMeetingLive startMeetingLive) {
        return RtcEngineHost.live(startMeetingLive, null, "");
    }

    @Implementation
    protected SRResult GotoReConnect() {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult CancelReConnect() {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult ReqConfRollCallInfoStatus(SRConferenceReqConfRollCallInfoStatus reqCtrl) {
        return inChannel(reqCtrl);
    }

    @Implementation
    protected SRResult CmdMCSetConfRollCallState(SRConferenceCmdMCSetConfRollCallState setState) {
        return inChannel(setState);
    }

    @Implementation
    protected SRResult CmdMCSetConfRollCallList(SRConferenceCmdMCSetConfRollCallList setList) {
        return inChannel(setList);
    }

    @Implementation
    protected SRResult CmdMCRollCallTer(SRConferenceCmdMCRollCallTer tersList) {
        return inChannel(tersList);
    }

    @Implementation
    protected SRResult CmdMCRollCallTerResult(SRConferenceCmdMCRollCallTerResult termRollCallResult) {
        return inChannel(termRollCallResult);
    }

    @Implementation
    protected SRResult CmdMCSetRollCallBroadcast(SRConferenceCmdMCSetRollCallBroadcast tersBroacast) {
        return inChannel(tersBroacast);
    }

    @Implementation
    protected SRResult AddNewVideoSource(List<SRSourceInfo> priInfoList, List<SRSourceInfo> secInfoList) {
        return inChannel(priInfoList);
    }

    @Implementation
    protected SRResult RemoveNewVideoSource(List<SRSourceInfo> priInfoList, List<SRSourceInfo> secInfoList) {
        return inChannel(priInfoList);
    }

    @Implementation
    protected SRResult SendIMMessage(ArrayList<Integer> arrtids, String msg) {
        return sendMessage(arrtids, msg);
    }

    @Implementation
    protected SRResult SendConfMessage(ArrayList<Integer> arrtids, String msg) {
        return inChannel(arrtids);
    }

    @Implementation
    protected SRResult StartSendDualVideo(boolean videoSharingEnabled, SRConfigureDualVideo sRConfigureDualVideo) {
        // The share goes out as the screen stream, which starts as startScreen starts it.
        SRResult r = inChannel(sRConfigureDualVideo);
        if (r == SRResult.OK) {
            RtcEngineHost.sharing = true;
            RtcEngineHost.post(() -> RtcEngineHost.rtcCallback.onScreenStartResult(SRResult.OK));
        }
        return r;
    }

    @Implementation
    protected SRResult ChangeSendDualVideoStatus(SRConfigureDualVideo sRConfigureDualVideo) {
        return inChannel(sRConfigureDualVideo);
    }

    @Implementation
    protected SRResult RspSendDualVideoProxy(int nReqTerId, boolean bAccept, String roomName) {
        return inChannel(roomName);
    }

    @Implementation
    protected SRResult setEnabledUserUse(boolean isEnabled) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult AddSubtitle(SRConferenceCtrlAddSubtitle addSubtitle) {
        return inChannel(addSubtitle);
    }

    @Implementation
    protected SRResult CtrlTerExitGroupMeetingRoom(SRConferenceCtrlCtrlTerExitGroupMeetingRoom exitGroupMeetingRoom) {
        return inChannel(exitGroupMeetingRoom);
    }

    @Implementation
    protected SRResult StopSubtitle(SRConferenceCtrlStopSubtitle stopSubtitle) {
        return inChannel(stopSubtitle);
    }

    @Implementation
    protected SRResult ChangeFilterNoVideo(SRConferenceCtrlFilterNoVideo noVideo) {
        return inChannel(noVideo);
    }

    @Implementation
    protected SRResult ChangeLiveSetting(SRConferenceCtrlChangeLiveSetting setting) {
        return inChannel(setting);
    }

    @Implementation
    protected SRResult DelParticipants(SRConferenceCtrlDelParticipants delParticipants) {
        return delParticipants == null ? SRResult.INVALID_ARGS : dropMembers(delParticipants, delParticipants.getParticipants());
    }

    @Implementation
    protected SRResult MuteAudioAllTerm(SRConferenceCtrlMuteAudioAllTerm muteAudioAllTerm) {
        return muteAll(muteAudioAllTerm, muteAudioAllTerm != null && muteAudioAllTerm.getIsmute());
    }

    @Implementation
    protected SRResult EnableReqConfTermList() {
        return reqTermList();
    }

    @Implementation
    protected SRResult CmdStopSendShareDualVideo(SRConferenceCmdStopShareDualVideo shareDualVideo) {
        return inChannel(shareDualVideo);
    }

    @Implementation
    protected SRResult ChangeConfShareProperties(SRConfigureDualVideoChangeFlags flags, SRConfigureDualVideo videoShareConfigure) {
        return inChannel(flags);
    }

    @Implementation
    protected SRResult ReqConfGroupMeetingRoomTerLists(SRConferenceCtrlReqConfGroupMeetingRoomTerLists groupMeetingRoomTerLists) {
        return inChannel(groupMeetingRoomTerLists);
    }

    @Implementation
    protected SRResult SetTerJoinGroupMeetingRoom(SRConferenceCtrlCmdTerJoinGroupMeetingRoom groupMeetingRoom) {
        return inChannel(groupMeetingRoom);
    }

    @Implementation
    protected SRResult TermSelfExitGroupMeetingRoom(SRConferenceCtrlTermSelfExitGroupMeetingRoom exitGroupMeetingRoom) {
        return inChannel(exitGroupMeetingRoom);
    }

    @Implementation
    protected SRResult PutAllHandDown(SRConferenceCtrlPutAllHandDown handDown) {
        return putAllHandDown(handDown);
    }

    @Implementation
    protected SRResult ExitCAS(String reason) {
        return inChannel(reason);
    }

    @Implementation
    protected SRResult SetPhoneInfoToEngine(int phoneType, int nLevel) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult SetIsAutoReqTerm(boolean isAutoReqTerm) {
        return SRResult.OK;
    }
}
