/*
 * Forwards the app's conference-control requests to native code and relays native conference
 * events back to one listener the app registers. Outgoing methods pass their arguments unchanged
 * to RTCRoomControlNative, or to RTCEngineNative for connection count, reconnect flag,
 * whole-playout mute and probe info, and return whatever native returns. For incoming events, the
 * class itself is the SRCallBack that setCallBack registers with native. Each handler hands its
 * arguments to the stored app callback; some also log first, and three update the shared
 * SRRtcEngineImpl.mChannelJoined flag. Dual-video starts whose avtype is -1 skip native and go to
 * the screen-capture callback set through setScreenCaptureCallback.
 */
package com.sr.hj.rtc.api.impl

import com.sr.hj.rtc.api.SRRoomControlMgr
import com.sr.hj.rtc.api.callback.SRCallBack
import com.sr.hj.rtc.api.contant.SRConfigureDualVideoChangeFlags
import com.sr.hj.rtc.api.contant.SREngineApmNsMode
import com.sr.hj.rtc.api.contant.SRResult
import com.sr.hj.rtc.api.contant.SR_ERROR_CODE_TYPE
import com.sr.hj.rtc.api.contant.SR_OK_CODE_TYPE
import com.sr.hj.rtc.api.impl.screen.SRScreenCaptureCallback
import com.sr.hj.rtc.api.model.SRChannelExtendInfo
import com.sr.hj.rtc.api.model.room.AudioFrame
import com.sr.hj.rtc.api.model.room.AudioQualityObserver
import com.sr.hj.rtc.api.model.room.ConfStatus
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo
import com.sr.hj.rtc.api.model.room.LiveInfo
import com.sr.hj.rtc.api.model.room.LiveSetting
import com.sr.hj.rtc.api.model.room.OnceGroupTermsInfo
import com.sr.hj.rtc.api.model.room.RequestVideoParam
import com.sr.hj.rtc.api.model.room.RspJoinCasContent
import com.sr.hj.rtc.api.model.room.SRAutoPollInfoTable
import com.sr.hj.rtc.api.model.room.SRConfRollCallStatus
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCRollCallTer
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCRollCallTerResult
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCSetConfRollCallList
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCSetConfRollCallState
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCSetRollCallBroadcast
import com.sr.hj.rtc.api.model.room.SRConferenceCmdStopShareDualVideo
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlAddSubtitle
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlChangeConfMode
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlChangeLiveSetting
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlCmdSetCallWaitingState
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlCmdTerJoinGroupMeetingRoom
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlCtrlTerExitGroupMeetingRoom
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlDelParticipants
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlDisplayTername
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlFilterNoVideo
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlForceMute
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlHideTername
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlLockConf
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlLockVideo
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlMasterTransfer
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlMuteAudioAllTerm
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlPermissionHandUp
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlPutAllHandDown
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlReqConfGroupMeetingRoomTerLists
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlReqConfStatus
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlReqLayoutInfo
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlSRLayoutInfo
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStartMeetingLive
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStartMeetingRecord
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopMeetingLive
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopMeetingRecord
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopSubtitle
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlTermSelfExitGroupMeetingRoom
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlUnLockVideo
import com.sr.hj.rtc.api.model.room.SRConferenceReqConfRollCallInfoStatus
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo
import com.sr.hj.rtc.api.model.room.SRLayoutInfo
import com.sr.hj.rtc.api.model.room.SRMediaPInfo
import com.sr.hj.rtc.api.model.room.SRPresetInfo
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr
import com.sr.hj.rtc.api.model.room.SRSourceInfo
import com.sr.hj.rtc.api.model.room.SRTemplateLayout
import com.sr.hj.rtc.api.model.room.SameTermChangeInfo
import com.sr.hj.rtc.api.model.room.SameTermChangeVideoDeviceInfo
import com.sr.hj.rtc.api.model.room.SubtitleInfo
import com.sr.hj.rtc.api.model.room.TermGroupInfo
import com.sr.hj.rtc.api.model.room.TermInfo
import com.sr.hj.rtc.api.model.room.WhiteListInfo
import com.sr.hj.rtc.sdk.RTCEngineNative
import com.sr.hj.rtc.sdk.RTCRoomControlNative.INSTANCE as RTCRoomControlNative
import com.sr.hj.rtc.util.LoggerUtil

import java.util.ArrayList

/**
 * Plays two roles in one object. As SRRoomControlMgr it turns app calls into native calls. As
 * SRCallBack it is the listener handed to native in setCallBack, and it forwards each event to the
 * app's own SRCallBack. Apart from log calls and mChannelJoined writes, it holds only the two
 * callback references, so both the native side and the app side go through this single instance.
 */
class SRRtcRoomControlMgrImpl : SRRoomControlMgr, SRCallBack {
 
    /**
     * Every relay method calls this with ?., so a native event that arrives before setCallBack,
     * or after setCallBack(null), is dropped.
     */
    private var callBack: SRCallBack? = null
    /**
     * The screen-capture sink used only by StartSendDualVideo when avtype is -1. It is written
     * only by setScreenCaptureCallback. While it is null, such requests do nothing but still
     * report SRResult.OK.
     */
    private var mCallback: SRScreenCaptureCallback? = null
    /**
     * Log tag passed to every LoggerUtil.printLog call in this class, so all of its log lines
     * share one tag.
     */
    private val Tag : String = "SRRtcRoomControlMgrImpl会控管理器"

    /**
     * From here on, outgoing methods are expression bodies whose return type is whatever the
     * matching RTCRoomControlNative call returns. Nothing is checked, copied or reordered on this
     * side. This method passes both the subset being added and the full source list, so the caller
     * must keep the two consistent.
     */
    override fun AddNewVideoSource(add_srcinfos: List<SRSourceInfo>, all_srcinfos: List<SRSourceInfo>) = RTCRoomControlNative.AddNewVideoSource(add_srcinfos, all_srcinfos)

    override fun AddScreenLabel(attr: SRScreenLableAttr) = RTCRoomControlNative.AddScreenLabel(attr)

    override fun AddSubtitle(addsubtitle: SRConferenceCtrlAddSubtitle) = RTCRoomControlNative.AddSubtitle(addsubtitle)

    /**
     * CancelReConnect and GotoReConnect (below) take no arguments. Each is a single native call,
     * which allows the app to start or abandon reconnection without touching the reconnect flag
     * held by RTCEngineNative.
     */
    override fun CancelReConnect() = RTCRoomControlNative.CancelReConnect()

    override fun ChangeConfMode(newconfmode: SRConferenceCtrlChangeConfMode) = RTCRoomControlNative.ChangeConfMode(newconfmode)

    override fun ChangeConfShareProperties(flags: SRConfigureDualVideoChangeFlags, input_dual_video_config: SRConfigureDualVideo) = RTCRoomControlNative.ChangeConfShareProperties(flags, input_dual_video_config)

    override fun ChangeFilterNoVideo(filternovideo: SRConferenceCtrlFilterNoVideo) = RTCRoomControlNative.ChangeFilterNoVideo(filternovideo)

    override fun ChangeLiveSetting(change_meeting_setting: SRConferenceCtrlChangeLiveSetting) = RTCRoomControlNative.ChangeLiveSetting(change_meeting_setting)

    override fun ChangeSendDualVideoStatus(input_dual_video_config: SRConfigureDualVideo) = RTCRoomControlNative.ChangeSendDualVideoStatus(input_dual_video_config)

    override fun ChangeTermName(new_name: String) = RTCRoomControlNative.ChangeTermName(new_name)

    override fun CmdMCRollCallTer(rollcallter: SRConferenceCmdMCRollCallTer) = RTCRoomControlNative.CmdMCRollCallTer(rollcallter)

    override fun CmdMCRollCallTerResult(rollcallter_result: SRConferenceCmdMCRollCallTerResult) = RTCRoomControlNative.CmdMCRollCallTerResult(rollcallter_result)

    override fun CmdMCSetConfRollCallList(setconf_rollcalllist: SRConferenceCmdMCSetConfRollCallList) = RTCRoomControlNative.CmdMCSetConfRollCallList(setconf_rollcalllist)

    override fun CmdMCSetConfRollCallState(setconf_rollcallstate: SRConferenceCmdMCSetConfRollCallState) = RTCRoomControlNative.CmdMCSetConfRollCallState(setconf_rollcallstate)

    override fun CmdMCSetRollCallBroadcast(setrollcall_broadcast: SRConferenceCmdMCSetRollCallBroadcast) = RTCRoomControlNative.CmdMCSetRollCallBroadcast(setrollcall_broadcast)

    override fun CmdStopSendShareDualVideo(stop_sharedualvideo: SRConferenceCmdStopShareDualVideo) = RTCRoomControlNative.CmdStopSendShareDualVideo(stop_sharedualvideo)

    override fun CtrlTerExitGroupMeetingRoom(ctrlter_exit_group_meetingRoom: SRConferenceCtrlCtrlTerExitGroupMeetingRoom) = RTCRoomControlNative.CtrlTerExitGroupMeetingRoom(ctrlter_exit_group_meetingRoom)

    override fun DelParticipants(del_participants: SRConferenceCtrlDelParticipants) = RTCRoomControlNative.DelParticipants(del_participants)

    override fun DisplayTername(displaytername: SRConferenceCtrlDisplayTername) = RTCRoomControlNative.DisplayTername(displaytername)

    override fun EnableReqConfTermList() = RTCRoomControlNative.EnableReqConfTermList()

    /**
     * ExitCAS and ExitConf have the same shape, a reason string forwarded as is, but use separate
     * native entries. Leaving the cascade and leaving the conference are therefore distinct
     * requests.
     */
    override fun ExitCAS(exit_reason: String) = RTCRoomControlNative.ExitCAS(exit_reason)

    override fun ExitConf(exit_reason: String) = RTCRoomControlNative.ExitConf(exit_reason)

    override fun ForceMuteAudio(forcemuteinfo: SRConferenceCtrlForceMute) = RTCRoomControlNative.ForceMuteAudio(forcemuteinfo)

    override fun GotoReConnect() = RTCRoomControlNative.GotoReConnect()

    /**
     * One native call serves both raising and lowering the hand, chosen by isHandUp.
     */
    override fun HandUp(isHandUp: Boolean) = RTCRoomControlNative.HandUp(isHandUp)

    override fun HideTername(hidetername: SRConferenceCtrlHideTername) = RTCRoomControlNative.HideTername(hidetername)

    override fun LockConf(lock_conf: SRConferenceCtrlLockConf) = RTCRoomControlNative.LockConf(lock_conf)

    override fun LockVideo(lock_term: SRConferenceCtrlLockVideo) = RTCRoomControlNative.LockVideo(lock_term)

    override fun MasterTransfer(new_term: SRConferenceCtrlMasterTransfer) = RTCRoomControlNative.MasterTransfer(new_term)

    /**
     * Mutes by term id through the room-control native. UnMuteAudio is the counterpart, further
     * down.
     */
    override fun MuteAudio(termId: Int) = RTCRoomControlNative.MuteAudio(termId)

    override fun MuteAudioAllTerm(muteall: SRConferenceCtrlMuteAudioAllTerm) = RTCRoomControlNative.MuteAudioAllTerm(muteall)

    /**
     * Per-term playout mute through room control. It differs from mutePlayOut further down, which
     * takes no term id and goes to RTCEngineNative.
     */
    override fun MutePlayOutAudio(termId: Int): SRResult {
        return RTCRoomControlNative.MutePlayOutAudio(termId)
    }

    override fun PutAllHandDown(allhanddown: SRConferenceCtrlPutAllHandDown)  =  RTCRoomControlNative.PutAllHandDown(allhanddown)

    /**
     * Like AddNewVideoSource, this takes the removed subset plus the full remaining list, both
     * forwarded unchanged.
     */
    override fun RemoveNewVideoSource(remove_srcinfos: List<SRSourceInfo>,
        all_srcinfos: List<SRSourceInfo>) = RTCRoomControlNative.RemoveNewVideoSource(remove_srcinfos, all_srcinfos)

    override fun ReqConfGroupMeetingRoomTerLists(
        group_meetingRoom_termlist: SRConferenceCtrlReqConfGroupMeetingRoomTerLists) = RTCRoomControlNative.ReqConfGroupMeetingRoomTerLists(group_meetingRoom_termlist)

    override fun ReqConfRollCallInfoStatus(
        reqconf_rollcallstatus: SRConferenceReqConfRollCallInfoStatus) = RTCRoomControlNative.ReqConfRollCallInfoStatus(reqconf_rollcallstatus)

    override fun ReqSRConfStatus(getconfstatus: SRConferenceCtrlReqConfStatus) = RTCRoomControlNative.ReqSRConfStatus(getconfstatus)

    override fun ReqSRLayoutInfo(getlayoutinfo: SRConferenceCtrlReqLayoutInfo) = RTCRoomControlNative.ReqSRLayoutInfo(getlayoutinfo)

    override fun ResetAudioDevice() = RTCRoomControlNative.ResetAudioDevice()

    override fun RspSendDualVideoProxy(termId: Int, isAgree: Boolean, disagree_reason: String) = RTCRoomControlNative.RspSendDualVideoProxy(termId, isAgree, disagree_reason)

    override fun RspWhoHandUp(whohandup: SRConferenceCtrlPermissionHandUp) = RTCRoomControlNative.RspWhoHandUp(whohandup)

    override fun RunningStatusNotify(termId: Int, type: Int, status_str: String) = RTCRoomControlNative.RunningStatusNotify(termId, type, status_str)

    /**
     * A null list is forwarded as null. This layer supplies no default selection.
     */
    override fun SelectVideo(list: ArrayList<RequestVideoParam>?) = RTCRoomControlNative.SelectVideo(list)

    /**
     * SendConfMessage and SendIMMessage (next) take the same recipient list and text but reach
     * different native entries. A null recipient list is passed through untouched in both.
     */
    override fun SendConfMessage(list: ArrayList<Int>?, message: String) = RTCRoomControlNative.SendConfMessage(list, message)

    override fun SendIMMessage(list: ArrayList<Int>?, message: String) = RTCRoomControlNative.SendIMMessage(list, message)

    override fun SetAudioNsStatus(mode: SREngineApmNsMode) = RTCRoomControlNative.SetAudioNsStatus(mode)

    override fun SetCallWaitingState(callWaiting_state: SRConferenceCtrlCmdSetCallWaitingState) = RTCRoomControlNative.SetCallWaitingState(callWaiting_state)

    override fun SetIsAutoReqTerm(isAuto: Boolean) = RTCRoomControlNative.SetIsAutoReqTerm(isAuto)

    override fun SetPhoneInfoToEngine(infoType: Int, infoValue: Int) = RTCRoomControlNative.SetPhoneInfoToEngine(infoType, infoValue)

    override fun SetRoomPreInfo(extenInfo: SRChannelExtendInfo) = RTCRoomControlNative.SetRoomPreInfo(extenInfo)

    override fun SetScreenSRLayout(layout: SRConferenceCtrlSRLayoutInfo) = RTCRoomControlNative.SetScreenSRLayout(layout)

    override fun SetTerJoinGroupMeetingRoom(ter_join_group_meetingRoom: SRConferenceCtrlCmdTerJoinGroupMeetingRoom) = RTCRoomControlNative.SetTerJoinGroupMeetingRoom(ter_join_group_meetingRoom)

    /**
     * The command array may be null and is forwarded as is, with cmdType, for native to interpret.
     */
    override fun SetUserCmdToEngine(cmdType: Int, cmds: Array<String>?) = RTCRoomControlNative.SetUserCmdToEngine(cmdType, cmds)

    override fun StartMeetingLive(start_meeting_live: SRConferenceCtrlStartMeetingLive) = RTCRoomControlNative.StartMeetingLive(start_meeting_live)

    override fun StartMeetingRecord(start_meeting_record: SRConferenceCtrlStartMeetingRecord) = RTCRoomControlNative.StartMeetingRecord(start_meeting_record)

    /**
     * Picks one of two paths from dual_video_config.avtype. Example: avtype -1 changes the
     * caller's own config object to 0, hands it to mCallback.startScreenShare, and returns
     * SRResult.OK without calling native; isSend is not used on that path. Any other avtype, such
     * as 0 or 1, goes to RTCRoomControlNative.StartSendDualVideo with isSend, and that call's
     * result is returned.
     */
    override fun StartSendDualVideo(isSend: Boolean, dual_video_config: SRConfigureDualVideo): SRResult {
        if (dual_video_config.avtype==-1){
            // The overwrite comes before the callback, so the screen-capture side receives 0 and
            // not -1. Because the object is shared, the caller also sees avtype as 0 after the
            // call returns.
            dual_video_config.avtype = 0
            mCallback?.startScreenShare(dual_video_config)//开启av实时互动录屏分享
        }else{
            return RTCRoomControlNative.StartSendDualVideo(isSend, dual_video_config)
        }
        // Reached only on the -1 path. It reports OK even when mCallback is null and nothing was
        // started.
        return SRResult.OK
    }

    override fun StopMeetingLive(stop_meeting_live: SRConferenceCtrlStopMeetingLive) = RTCRoomControlNative.StopMeetingLive(stop_meeting_live)

    override fun StopMeetingRecord(stop_meeting_record: SRConferenceCtrlStopMeetingRecord) = RTCRoomControlNative.StopMeetingRecord(stop_meeting_record)

    override fun StopSubtitle(stopsubtitle: SRConferenceCtrlStopSubtitle) = RTCRoomControlNative.StopSubtitle(stopsubtitle)

    override fun TermSelfExitGroupMeetingRoom(
        termself_exit_group_meetingRoom: SRConferenceCtrlTermSelfExitGroupMeetingRoom) = RTCRoomControlNative.TermSelfExitGroupMeetingRoom(termself_exit_group_meetingRoom)

    override fun UnLockVideo(unlock_term: SRConferenceCtrlUnLockVideo) = RTCRoomControlNative.UnLockVideo(unlock_term)

    override fun UnMuteAudio(termId: Int) = RTCRoomControlNative.UnMuteAudio(termId)

    override fun UnMutePlayOutAudio(termId: Int): SRResult {
        return RTCRoomControlNative.UnMutePlayOutAudio(termId)
    }

    /**
     * Reads the connection count from RTCEngineNative, not room control. setCurrentConnectNum
     * further down writes the same engine-level value.
     */
    override fun getCurrentConnectNum(): Int {
        return RTCEngineNative.getCurrentConnectNum()
    }

    /**
     * Engine-level reconnect flag, paired with setIsReConnect further down. It is independent of
     * CancelReConnect and GotoReConnect, which go through room control.
     */
    override fun getIsReConnect(): Boolean {
        return RTCEngineNative.getIsReConnect()
    }

    /**
     * Mutes all playout at engine level, with no term id, unlike MutePlayOutAudio(termId).
     * unmutePlayOut at the end of the class reverses it.
     */
    override fun mutePlayOut(): SRResult {
        return RTCEngineNative.mutePlayOut()
    }

    /**
     * Native delivers events to this object only after setCallBack has registered it. Each On…
     * handler from here on forwards its arguments to the app callback unchanged.
     */
    override fun onChannelEndIndication(result: SRResult) {
        callBack?.onChannelEndIndication(result)
    }

    override fun onLocalAudioQualityStats(stats: AudioQualityObserver) {
        callBack?.onLocalAudioQualityStats(stats)
    }

    override fun onServerError(error: SR_ERROR_CODE_TYPE) {
        callBack?.onServerError(error)
    }

    override fun onServerOk(ok: SR_OK_CODE_TYPE) {
        callBack?.onServerOk(ok)
    }
    /**
     * Sets the shared joined flag to true before the listener runs, so the listener already sees
     * it set. No other handler in this class sets it to true.
     */
    override fun OndIndTerJoinedGroupMeetingRoom(termId: Int, termGroupInfo: GroupMeetingRoomInfo) {
        SRRtcEngineImpl.mChannelJoined = true
        callBack?.OndIndTerJoinedGroupMeetingRoom(termId, termGroupInfo)
    }

    override fun OnExitConf(exit_reason: String) {
        callBack?.OnExitConf(exit_reason)
    }


    override fun OnAllMPInfo(mpis: ArrayList<SRMediaPInfo>) {
        callBack?.OnAllMPInfo(mpis)
    }

    override fun OnCasAllMPInfo(mpis: ArrayList<SRMediaPInfo>) {
        callBack?.OnCasAllMPInfo(mpis)
    }

    override fun OnCasMPInfo(status: Int, mp_id: Int) {
        callBack?.OnCasMPInfo(status, mp_id)
    }

    override fun OnCasMPScreenInfo(status: Int, mp_id: Int, screen_id: Int, stermid: Int) {
        callBack?.OnCasMPScreenInfo(status, mp_id, screen_id, stermid)
    }

    override fun OnCasRecvConfSharePropertiesChange(flags: SRConfigureDualVideoChangeFlags,
        dual_video_config: SRConfigureDualVideo) {
        callBack?.OnCasRecvConfSharePropertiesChange(flags, dual_video_config)
    }

    override fun OnCasRecvDualVideoClose(srcid: Int) {
        callBack?.OnCasRecvDualVideoClose(srcid)
    }

    override fun OnCasRecvDualVideoOpen(srcid: Int, dualvideo_name: String, dual_video_config: SRConfigureDualVideo) {
        callBack?.OnCasRecvDualVideoOpen(srcid, dualvideo_name, dual_video_config)
    }

    override fun OnCasTermChangeName(termId: Int, term_name: String) {
        callBack?.OnCasTermChangeName(termId, term_name)
    }

    override fun OnChangeConfMode(confmode: Int) {
        callBack?.OnChangeConfMode(confmode)
    }

    override fun OnConfForceMute(isForceMute: Boolean) {
        callBack?.OnConfForceMute(isForceMute)
    }

    override fun OnExitCAS(exit_reason: String) {
        callBack?.OnExitCAS(exit_reason)
    }

    override fun OnGetApmAgain(mode: Int) {
        callBack?.OnGetApmAgain(mode)
    }

    /**
     * last_frame_ntp is forwarded as is; the listener decides what data to supply next.
     */
    override fun OnGetMoreAudioFrameData(last_frame_ntp: Int) {
        callBack?.OnGetMoreAudioFrameData(last_frame_ntp)

    }


    override fun OnGuestToAudientConfirm() {
        callBack?.OnGuestToAudientConfirm()

    }

    override fun OnIndChangePreset(termId: Int, presetchange: ArrayList<SRPresetInfo>) {

        callBack?.OnIndChangePreset(termId, presetchange)
    }

    override fun OnIndFilterNoVideo(srcid: Int) {
        callBack?.OnIndFilterNoVideo(srcid)
    }

    override fun OnIndLiveSettingChanged(new_setting: LiveSetting) {
        callBack?.OnIndLiveSettingChanged(new_setting)
    }

    override fun OnIndPermissionHandUp(enable: Boolean) {
        callBack?.OnIndPermissionHandUp(enable)
    }

    override fun OnIndRollCallTer(currcterinfo: SRRollCallTerInfo) {
        callBack?.OnIndRollCallTer(currcterinfo)
    }

    override fun OnIndRollCallTerResult(currcterinfo: SRRollCallTerInfo, isToStage: Boolean) {
        callBack?.OnIndRollCallTerResult(currcterinfo, isToStage)
    }

    override fun OnIndSameAccountIntoMeetingChangeInfo(termId: Int, info: SameTermChangeInfo) {
        callBack?.OnIndSameAccountIntoMeetingChangeInfo(termId, info)
    }

    override fun OnIndSameAccountIntoMeetingDevicesChangeInfo(termId: Int, info: SameTermChangeVideoDeviceInfo) {
        callBack?.OnIndSameAccountIntoMeetingDevicesChangeInfo(termId, info)
    }

    override fun OnIndStopSendShareDualVideo() {
        callBack?.OnIndStopSendShareDualVideo()

    }

    override fun OnIndTemplateInfo(layoutinfos: ArrayList<SRTemplateLayout>, grouping_times: Long) {
        callBack?.OnIndTemplateInfo(layoutinfos, grouping_times)
    }

    override fun OnIndTerAddSubtitle(subtitlemsg: String, subtitle_info: SubtitleInfo) {
        callBack?.OnIndTerAddSubtitle(subtitlemsg, subtitle_info)
    }

    override fun OnIndTerAutoPollInfoTable(info: ArrayList<SRAutoPollInfoTable>) {
        callBack?.OnIndTerAutoPollInfoTable(info)
    }

    override fun OnIndTerCRSLiveState(info: LiveInfo, error: SRConferenceAbnormal) {
        callBack?.OnIndTerCRSLiveState(info, error)
    }

    override fun OnIndTerCRSRecState(currentstate: Int, error: SRConferenceAbnormal) {
        callBack?.OnIndTerCRSRecState(currentstate, error)
    }

    override fun OnIndTerConfCallWaitingState(isCallWaiting: Boolean) {
        callBack?.OnIndTerConfCallWaitingState(isCallWaiting)
    }

    override fun OnIndTerConfRollCallState(isRollCallTer: Boolean, isRollCallBroadcast: Boolean, rollcall_stermid: Int, error: SRConferenceAbnormal) {
        callBack?.OnIndTerConfRollCallState(isRollCallTer, isRollCallBroadcast, rollcall_stermid, error)
    }

    override fun OnIndTerDisplayOtherTername(subtitle_info: SubtitleInfo) {
        callBack?.OnIndTerDisplayOtherTername(subtitle_info)
    }

    override fun OnIndTerEnterGroupMeetingRoom(termInfos: TermGroupInfo) {
        callBack?.OnIndTerEnterGroupMeetingRoom(termInfos)
    }

    override fun OnIndTerHideOtherTername() {
        callBack?.OnIndTerHideOtherTername()
    }

    override fun OnIndTerInWhitelistState(termId: Int, isInWhitelist: Boolean) {
        callBack?.OnIndTerInWhitelistState(termId, isInWhitelist)
    }

    override fun OnIndTerLeaveGroupMeetingRoom(termInfos: TermGroupInfo) {
        callBack?.OnIndTerLeaveGroupMeetingRoom(termInfos)
    }

    override fun OnIndTerPutAllHandDown() {
        callBack?.OnIndTerPutAllHandDown()
    }

    override fun OnIndTerRollCallBroadcast(isRollCallBroadcast: Boolean) {
        callBack?.OnIndTerRollCallBroadcast(isRollCallBroadcast)
    }

    override fun OnIndTerSpecialtypeTransfer(currspecialtype: Int, leastspecialtype: Int) {
        callBack?.OnIndTerSpecialtypeTransfer(currspecialtype, leastspecialtype)

    }

    override fun OnIndTerStopSubtitle() {
        callBack?.OnIndTerStopSubtitle()
    }

    override fun OnIndWhitelistInfo(whitelistinfo: WhiteListInfo) {
        callBack?.OnIndWhitelistInfo(whitelistinfo)
    }

    override fun OnLockConf(isLock: Boolean) {
        callBack?.OnLockConf(isLock)
    }

    /**
     * The id list here is declared with nullable elements, unlike OnUnLockVideo's list. Listeners
     * must allow null entries in lock events.
     */
    override fun OnLockVideo(srcid: Int, srcids: java.util.ArrayList<Int?>) {
        callBack?.OnLockVideo(srcid, srcids)
    }

    override fun OnMPInfo(status: Int, mp_id: Int) {
        callBack?.OnMPInfo(status, mp_id)

    }

    override fun OnMPScreenInfo(status: Int, mp_id: Int, screen_id: Int, stermid: Int) {
        callBack?.OnMPScreenInfo(status, mp_id, screen_id, stermid)
    }

    override fun OnMainRoomToWaitArea() {
        callBack?.OnMainRoomToWaitArea()
    }

    override fun OnMasterTransfer(new_chairstermid: Int) {
        // The log text puts the new chair id ahead of the label. For id 5 the line reads
        // "5OnMasterTransfer....chair_stermid:". The event is forwarded after logging.
        LoggerUtil.printLog(Tag, "$new_chairstermid"+"OnMasterTransfer....chair_stermid:")
        callBack?.OnMasterTransfer(new_chairstermid)
    }

    override fun OnMuteAudioAllTermNotify(isMute: Boolean) {
        callBack?.OnMuteAudioAllTermNotify(isMute)
    }

    /**
     * The listener receives the same AudioFrame reference native passed in, not a copy.
     */
    override fun OnNeedAudioData(frame: AudioFrame) {
        callBack?.OnNeedAudioData(frame)
    }

    override fun OnNewTermJoinConf(termInfo: TermInfo) {
        LoggerUtil.printLog(Tag, "OnNewTermJoinConf....")
        callBack?.OnNewTermJoinConf(termInfo)
    }

    override fun OnOtherTermRunningStatus(termid: Int, runningtype: Int, status: Int,staStr: String) {
        callBack?.OnOtherTermRunningStatus(termid, runningtype, status,staStr)
    }

    override fun OnRecvConfMessage(sender_ter_id: Int, message: String) {
        callBack?.OnRecvConfMessage(sender_ter_id,message)
    }

    override fun OnRecvConfSharePropertiesChange(flags: SRConfigureDualVideoChangeFlags,
        dual_video_config: SRConfigureDualVideo) {
        callBack?.OnRecvConfSharePropertiesChange(flags, dual_video_config)
    }

    override fun OnRecvDualVideoOpen(srcid: Int, dual_video_config: SRConfigureDualVideo) {
        callBack?.OnRecvDualVideoOpen(srcid, dual_video_config)
    }

    override fun OnRecvDualVideoStatusChange(dual_video_config: SRConfigureDualVideo) {
        callBack?.OnRecvDualVideoStatusChange(dual_video_config)
    }

    override fun OnRecvIMMessage(sender_ter_id: Int, message: String) {
        callBack?.OnRecvIMMessage(sender_ter_id,message)
    }

    override fun OnReqAssistVideoProxy(send_stermid: Int) {
        callBack?.OnReqAssistVideoProxy(send_stermid)
    }

    override fun OnRspConfGroupMeetingRoomTerLists(isok: Boolean, error: SRConferenceAbnormal, grouptermInfos: java.util.ArrayList<OnceGroupTermsInfo>) {
        callBack?.OnRspConfGroupMeetingRoomTerLists(isok, error, grouptermInfos)
    }

    override fun OnRspConfRollCallInfoStatus(rollcallstatus: SRConfRollCallStatus) {
        callBack?.OnRspConfRollCallInfoStatus(rollcallstatus)
    }

    override fun OnRspConfStatus(isok: Boolean, confstatus: ConfStatus, error: SRConferenceAbnormal) {
        // Logs the success flag, with the value ahead of the label, before forwarding the status
        // and error.
        LoggerUtil.printLog(Tag, "$isok"+"OnRspConfStatus....isok:")
        callBack?.OnRspConfStatus(isok, confstatus, error)
    }

    override fun OnRspConfTermList(isok: Boolean, error: SRConferenceAbnormal, chair_stermid: Int, dualvideo_stermid: Int, termInfos: java.util.ArrayList<TermInfo>) {
        // Logs the chair and dual-video term ids with the success flag, so term-list replies can
        // be traced in the log.
        LoggerUtil.printLog(Tag, "OnRspConfTermList....isok:$isok   chair_stermid:$chair_stermid  dualvideo_stermid:$dualvideo_stermid")
        callBack?.OnRspConfTermList(isok, error, chair_stermid, dualvideo_stermid, termInfos)
    }

    /**
     * On failure, clears the shared joined flag before the listener runs. On success the flag is
     * left as it was: true comes only from OndIndTerJoinedGroupMeetingRoom. Example: isok=false
     * sets mChannelJoined to false, then the listener gets the error.
     */
    override fun OnRspJoinConf(isok: Boolean, error: SRConferenceAbnormal,
        stermid: Int, gmrinfo: GroupMeetingRoomInfo) {
        LoggerUtil.printLog(Tag, "OnRspJoinConf....isok=$isok  stermid:$stermid")
        if (!isok){
            SRRtcEngineImpl.mChannelJoined = false
        }
        callBack?.OnRspJoinConf(isok, error, stermid, gmrinfo)
    }

    override fun OnRspSendDualVideo(isok: Boolean, error: SRConferenceAbnormal) {
        callBack?.OnRspSendDualVideo(isok, error)
    }

    /**
     * Same rule as OnRspJoinConf: a failed cascade join clears the joined flag first, and a
     * successful one leaves it unchanged.
     */
    override fun OnRspTerJoinCAS(isok: Boolean, error: SRConferenceAbnormal, content: RspJoinCasContent) {
        if (!isok){
            SRRtcEngineImpl.mChannelJoined = false
        }
        callBack?.OnRspTerJoinCAS(isok, error, content)
    }

    override fun OnScreenDrawLabel(attr: SRScreenLableAttr) {
        callBack?.OnScreenDrawLabel(attr)
    }

    override fun OnScreenSRLayoutInfo(layoutinfos: ArrayList<SRLayoutInfo>) {
        callBack?.OnScreenSRLayoutInfo(layoutinfos)
    }

    override fun OnTermChangeName(termId: Int, term_name: String) {
        callBack?.OnTermChangeName(termId, term_name)
    }


    override fun OnTermHandUp(termId: Int, isHandUp: Boolean) {
        callBack?.OnTermHandUp(termId, isHandUp)
    }

    override fun OnTermLeave(stermid: Int, leave_reason: SRConferenceAbnormal) {
        // Logs the leaving term id ahead of the label, then forwards the id and reason.
        LoggerUtil.printLog(Tag, "$stermid"+"OnTermLeave....leave_stermid:")
        callBack?.OnTermLeave(stermid, leave_reason)
    }

    override fun OnTermLeaveCAS(termId: Int, leave_reason: SRConferenceAbnormal) {
        callBack?.OnTermLeaveCAS(termId, leave_reason)
    }

    override fun OnUnLockVideo(srcid: Int, srcids: ArrayList<Int>) {
        callBack?.OnUnLockVideo(srcid, srcids)
    }

    /**
     * OnUpdateAddPaticipants and OnUpdateDelPaticipants both carry lists whose TermInfo entries
     * may be null, and both are passed on as is.
     */
    override fun OnUpdateAddPaticipants(paticipants: java.util.ArrayList<TermInfo?>) {
        callBack?.OnUpdateAddPaticipants(paticipants)
    }

    override fun OnUpdateDelPaticipants(paticipants: java.util.ArrayList<TermInfo?>) {
        callBack?.OnUpdateDelPaticipants(paticipants)
    }

    override fun OnVideoSourceAdd(srcid: Int,add_srcinfos: ArrayList<SRSourceInfo>,all_srcinfos: ArrayList<SRSourceInfo>) {
        callBack?.OnVideoSourceAdd(srcid, add_srcinfos, all_srcinfos)
    }

    override fun OnVideoSourceNameChange(srcid: Int, srcinfos: java.util.ArrayList<SRSourceInfo?>) {
        callBack?.OnVideoSourceNameChange(srcid, srcinfos)
    }

    override fun OnVideoSourcePriorityChange(srcid: Int, srcinfos: java.util.ArrayList<SRSourceInfo?>) {
        callBack?.OnVideoSourcePriorityChange(srcid, srcinfos)
    }

    /**
     * Both the removed subset and the full list may contain null entries. Both are forwarded
     * unchanged, matching OnVideoSourceAdd's pair of lists.
     */
    override fun OnVideoSourceRemove(srcid: Int, remove_srcinfos: java.util.ArrayList<SRSourceInfo?>,all_srcinfos: java.util.ArrayList<SRSourceInfo?>) {
        callBack?.OnVideoSourceRemove(srcid, remove_srcinfos, all_srcinfos)
    }

    /**
     * The lower-case method maps to native RequestKeyFrame. Its nullable SRResult is returned
     * unchanged.
     */
    override fun requestKeyFrame(termId: Int, mediaType: Int): SRResult? {
        return RTCRoomControlNative.RequestKeyFrame(termId, mediaType)
    }

    /**
     * Stores the app listener first, then registers this object with native. Any event delivered
     * right after registration therefore already finds the listener. The registration result is
     * not returned; it only decides whether user use is turned on.
     */
    override fun setCallBack(callback: SRCallBack?) {
        LoggerUtil.printLog(Tag, "setCallback======setRoomControlCallback...")
        callBack = callback
        // This object, not the app callback, is what native holds. Passing null still registers
        // it, and later events are then dropped at the relays.
        val res = RTCRoomControlNative.setCallback(this)
        // Compares the numeric value with SRResult.OK's value. On any other result,
        // setEnabledUserUse(true) is skipped and the caller gets no sign of it.
        if (res.value == SRResult.OK.value) {
            RTCRoomControlNative.setEnabledUserUse(true)
        }
    }

    /**
     * Writes the engine-level connection count that getCurrentConnectNum reads, and returns
     * native's nullable result.
     */
    override fun setCurrentConnectNum(num: Int): SRResult? {
        return RTCEngineNative.setCurrentConnectNum(num)
    }

    /**
     * Not part of SRRoomControlMgr; callers must hold this concrete type. setCallBack only ever
     * passes true, so this is the way to pass false.
     */
    fun setEnabledUserUse(enabled: Boolean): SRResult? {
        return RTCRoomControlNative.setEnabledUserUse(enabled)
    }

    override fun setIsReConnect(isReConnect: Boolean): SRResult {
        return RTCEngineNative.setIsReConnect(isReConnect)
    }

    /**
     * Returns native's raw Int code, not an SRResult, so callers compare numbers here.
     */
    override fun setNativeCallbackEnable(enabled: Boolean): Int {
        return RTCRoomControlNative.setNativeCallbackEnable(enabled)
    }

    /**
     * Forwards the token, server, loop flag and pre-connect time to RTCEngineNative in that order.
     */
    override fun setProbeInfo(strToken: String, strRtcServer: String,
        PlayurlisSingleLoop: Boolean, preConnectTime: Long):SRResult {
        return RTCEngineNative.setProbeInfo(strToken, strRtcServer, PlayurlisSingleLoop, preConnectTime)
    }

    override fun unmutePlayOut(): SRResult {
        return RTCEngineNative.unmutePlayOut()
    }

    /**
     * Replaces the sink StartSendDualVideo uses for avtype -1. Passing null means later -1
     * requests start nothing yet still return OK.
     */
    fun setScreenCaptureCallback(mCallback: SRScreenCaptureCallback?){
        this.mCallback = mCallback
    }

}
