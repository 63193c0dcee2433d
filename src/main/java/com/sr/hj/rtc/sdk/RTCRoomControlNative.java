/*
 * Singleton JNI bridge for conference control: every method is native, so each call passes its
 * arguments straight to native code and returns what that code produces, mostly an SRResult. Java
 * keeps no state here, and INSTANCE is the only object because the constructor is private. JNI
 * finds each function by package, class and method name, so renaming or moving this class or any
 * method breaks the link unless the native side registers it explicitly. Model objects and lists
 * cross as references, so native code reads their fields at call time.
 */
package com.sr.hj.rtc.sdk;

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

final public class RTCRoomControlNative {
    public static final RTCRoomControlNative INSTANCE = new RTCRoomControlNative();

    private RTCRoomControlNative() {
    }

    /**
     * Passes an SRCallBack object to native code; no Java check rejects null, so what null means
     * is left to the native side.
     */
    public final native SRResult setCallback(SRCallBack callBack);

    public final native SRResult SetRoomPreInfo(SRChannelExtendInfo info);

    /**
     * Unlike most methods here it returns a bare int rather than an SRResult, so callers must read
     * that int directly.
     */
    public final native int setNativeCallbackEnable(boolean enableCallback);

    /**
     * Sends an int command type together with a string array; the array goes across by reference
     * and its length is not checked in Java.
     */
    public final native SRResult SetUserCmdToEngine(int cmdtype, String[] buffs);

    public final native SRResult ReqSRConfStatus(SRConferenceCtrlReqConfStatus status);

    public final native SRResult SetCallWaitingState(SRConferenceCtrlCmdSetCallWaitingState state);

    public final native SRResult ForceMuteAudio(SRConferenceCtrlForceMute mute);

    /**
     * MuteAudio, UnMuteAudio, MutePlayOutAudio and UnMutePlayOutAudio each take only a terID int,
     * forming two on and off pairs.
     */
    public final native SRResult MuteAudio(int terID);

    public final native SRResult UnMuteAudio(int terID);

    public final native SRResult MutePlayOutAudio(int terID);

    public final native SRResult UnMutePlayOutAudio(int terID);

    /**
     * Takes an ArrayList of RequestVideoParam, so several requests go across in one call; an empty
     * list is still handed to native code.
     */
    public final native SRResult SelectVideo(ArrayList<RequestVideoParam> arrlVideoParams);

    public final native SRResult LockVideo(SRConferenceCtrlLockVideo lockVideoParam);

    public final native SRResult UnLockVideo(SRConferenceCtrlUnLockVideo requestVideoParam);

    /**
     * Takes two plain ints, terID and srMediaType, with no range check on the Java side.
     */
    public final native SRResult RequestKeyFrame(int terID, int srMediaType);

    public final native SRResult ChangeConfMode(SRConferenceCtrlChangeConfMode changeConfParam);

    public final native SRResult RspWhoHandUp(SRConferenceCtrlPermissionHandUp permissionHandUpParam);

    public final native SRResult ReqSRLayoutInfo(SRConferenceCtrlReqLayoutInfo layoutInfoParam);

    public final native SRResult SetScreenSRLayout(SRConferenceCtrlSRLayoutInfo setLayoutParam);

    /**
     * Carries two int codes and a free-form string in one call; none of them is checked before
     * crossing to native code.
     */
    public final native SRResult RunningStatusNotify(int type, int status, String info);

    /**
     * Shares its name with RTCNetworkNative.NotifyNetworkChanged, yet JNI binds by class as well
     * as method name, so the two are separate native functions.
     */
    public final native SRResult NotifyNetworkChanged();

    public final native SRResult SetAudioNsStatus(SREngineApmNsMode nsModel);

    public final native SRResult LockConf(SRConferenceCtrlLockConf lockConfParam);

    public final native SRResult AddScreenLabel(SRScreenLableAttr lableAttr);

    /**
     * ExitConf and ExitCAS take the same single reason string but are distinct native entry
     * points.
     */
    public final native SRResult ExitConf(String reason);

    public final native SRResult ResetAudioDevice();

    /**
     * One boolean covers both directions: true and false both go to the same native function.
     */
    public final native SRResult HandUp(boolean handUp);

    public final native SRResult MasterTransfer(SRConferenceCtrlMasterTransfer trorID);

    public final native SRResult ChangeTermName(String termName);

    public final native SRResult HideTername(SRConferenceCtrlHideTername hideTername);

    public final native SRResult DisplayTername(SRConferenceCtrlDisplayTername displayTername);

    /**
     * Recording and live streaming each have a start and a stop method taking its own model
     * object, four calls in all.
     */
    public final native SRResult StartMeetingRecord(SRConferenceCtrlStartMeetingRecord startMeetingRecord);

    public final native SRResult StartMeetingLive(SRConferenceCtrlStartMeetingLive startMeetingLive);

    public final native SRResult StopMeetingRecord(SRConferenceCtrlStopMeetingRecord startMeetingRecord);

    public final native SRResult StopMeetingLive(SRConferenceCtrlStopMeetingLive startMeetingLive);

    /**
     * GotoReConnect and CancelReConnect form a pair with no arguments; Java holds no reconnect
     * state, so the pair relies entirely on native code.
     */
    public final native SRResult GotoReConnect();

    public final native SRResult CancelReConnect();

    /**
     * Six roll-call methods start here, each taking one model object of its own type.
     */
    public final native SRResult ReqConfRollCallInfoStatus(SRConferenceReqConfRollCallInfoStatus reqCtrl);

    public final native SRResult CmdMCSetConfRollCallState(SRConferenceCmdMCSetConfRollCallState setState);

    public final native SRResult CmdMCSetConfRollCallList(SRConferenceCmdMCSetConfRollCallList setList);

    public final native SRResult CmdMCRollCallTer(SRConferenceCmdMCRollCallTer tersList);

    public final native SRResult CmdMCRollCallTerResult(SRConferenceCmdMCRollCallTerResult termRollCallResult);

    public final native SRResult CmdMCSetRollCallBroadcast(SRConferenceCmdMCSetRollCallBroadcast tersBroacast);

    /**
     * Add and remove take the same two lists of SRSourceInfo, priInfoList and secInfoList, so
     * callers build both lists for either call.
     */
    public final native SRResult AddNewVideoSource(List<SRSourceInfo> priInfoList, List<SRSourceInfo> secInfoList);

    public final native SRResult RemoveNewVideoSource(List<SRSourceInfo> priInfoList, List<SRSourceInfo> secInfoList);

    /**
     * SendIMMessage and SendConfMessage share one shape: a list of Integer ids plus a message
     * string.
     */
    public final native SRResult SendIMMessage(ArrayList<Integer> arrtids, String msg);

    public final native SRResult SendConfMessage(ArrayList<Integer> arrtids, String msg);

    /**
     * StartSendDualVideo takes an enable flag plus an SRConfigureDualVideo;
     * ChangeSendDualVideoStatus below takes only the configuration, and ChangeConfShareProperties
     * pairs it with SRConfigureDualVideoChangeFlags.
     */
    public final native SRResult StartSendDualVideo(boolean videoSharingEnabled, SRConfigureDualVideo sRConfigureDualVideo);

    public final native SRResult ChangeSendDualVideoStatus(SRConfigureDualVideo sRConfigureDualVideo);

    /**
     * Passes the int nReqTerId, the bAccept flag and a roomName string to native code in one call.
     */
    public final native SRResult RspSendDualVideoProxy(int nReqTerId, boolean bAccept, String roomName);

    public final native SRResult setEnabledUserUse(boolean isEnabled);

    /**
     * AddSubtitle and StopSubtitle each take their own model type rather than sharing one.
     */
    public final native SRResult AddSubtitle(SRConferenceCtrlAddSubtitle addSubtitle);

    /**
     * This exit is sent with a CtrlTerExit model object, whereas TermSelfExitGroupMeetingRoom
     * below uses a separate type, so the two calls are not interchangeable.
     */
    public final native SRResult CtrlTerExitGroupMeetingRoom(SRConferenceCtrlCtrlTerExitGroupMeetingRoom exitGroupMeetingRoom);

    public final native SRResult StopSubtitle(SRConferenceCtrlStopSubtitle stopSubtitle);

    public final native SRResult ChangeFilterNoVideo(SRConferenceCtrlFilterNoVideo noVideo);

    public final native SRResult ChangeLiveSetting(SRConferenceCtrlChangeLiveSetting setting);

    public final native SRResult DelParticipants(SRConferenceCtrlDelParticipants delParticipants);

    public final native SRResult MuteAudioAllTerm(SRConferenceCtrlMuteAudioAllTerm muteAudioAllTerm);

    /**
     * Takes no arguments; SetIsAutoReqTerm further down takes a boolean instead.
     */
    public final native SRResult EnableReqConfTermList();

    public final native SRResult CmdStopSendShareDualVideo(SRConferenceCmdStopShareDualVideo shareDualVideo);

    public final native SRResult ChangeConfShareProperties(SRConfigureDualVideoChangeFlags flags, SRConfigureDualVideo videoShareConfigure);

    public final native SRResult ReqConfGroupMeetingRoomTerLists(SRConferenceCtrlReqConfGroupMeetingRoomTerLists groupMeetingRoomTerLists);

    public final native SRResult SetTerJoinGroupMeetingRoom(SRConferenceCtrlCmdTerJoinGroupMeetingRoom groupMeetingRoom);

    public final native SRResult TermSelfExitGroupMeetingRoom(SRConferenceCtrlTermSelfExitGroupMeetingRoom exitGroupMeetingRoom);

    public final native SRResult PutAllHandDown(SRConferenceCtrlPutAllHandDown handDown);

    public final native SRResult ExitCAS(String reason);

    /**
     * Both ints pass through unchecked, so any range rule is applied, if at all, in native code.
     */
    public final native SRResult SetPhoneInfoToEngine(int phoneType, int nLevel);

    public final native SRResult SetIsAutoReqTerm(boolean isAutoReqTerm);


}
