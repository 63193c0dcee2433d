package com.sr.hj.rtc.api;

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

/**
 * Conference control for one engine. Most requests take a dedicated model object and return an
 * SRResult; per its doc, results arrive through the SRCallBack given to setCallBack. Reconnect
 * handling rests on two values kept here, the reconnect flag and the current connection count; per
 * its doc, the count is what tells a reconnect apart from a first entry into the room. Method
 * names mix leading capitals and camel case, so match them exactly when implementing.
 */
public interface SRRoomControlMgr {
  /**
   * 是否是断线重连
   *
   * @return boolean
   */
  boolean getIsReConnect();

  /**
   * 是否是断线重连 设置
   *
   * @param isReConnect
   * @return SRResult {@link SRResult}
   */
  SRResult setIsReConnect(boolean isReConnect);

  /**
   * 当前连接数设置，用于判断是否是断线重连进房间
   *
   * @param currentconnectNum currentconnectNum
   * @return SRResult {@link SRResult}
   */
  SRResult setCurrentConnectNum(int currentconnectNum);

  /**
   * 获取当前连接数
   *
   * @return current connect num
   */
  int getCurrentConnectNum();

  /**
   * 设置结果回调
   *
   * @param callback callBack
   */
  void setCallBack(SRCallBack callback);

  /**
   * Returns a plain int, not an SRResult like its neighbours; the boolean switches delivery of
   * native callbacks on or off.
   */
  int setNativeCallbackEnable(boolean callback);

  /**
   * 请求会议终端列表
   *
   * @return SRResult {@link SRResult}
   */
  SRResult EnableReqConfTermList();

  /**
   * 是否自动请求终端列表
   *
   * @param auto true 自动
   * @return SRResult {@link SRResult}
   */
  SRResult SetIsAutoReqTerm(boolean auto);

  /**
   * SetRoomPreInfo
   *
   * @param srChannelExtendInfo SRChannelExtendInfo
   * @return SRResult {@link SRResult}
   */

  SRResult SetRoomPreInfo(SRChannelExtendInfo srChannelExtendInfo);

  /**
   * 设置探测信息
   *
   * @return SRResult {@link SRResult}
   */

  SRResult setProbeInfo(String info, String tieId, boolean hasId, long userId);

  /**
   * 重新加入通道
   *
   * @return SRResult {@link SRResult}
   */

  SRResult GotoReConnect();

  /**
   * 取消
   *
   * @return SRResult {@link SRResult}
   */
  SRResult CancelReConnect();

  /**
   * 退出会议
   *
   * @param mainReason
   * @return
   */
  SRResult ExitConf(String mainReason);

  /**
   * 添加字幕
   *
   * @param addSubtitle 添加字幕信息
   * @return SRResult {@link SRResult}
   */
  SRResult AddSubtitle(SRConferenceCtrlAddSubtitle addSubtitle);

  /**
   * 会议状态相关
   *
   * @param reqConfStatus reqConfStatus
   * @return SRResult {@link SRResult}
   */
  SRResult ReqSRConfStatus(SRConferenceCtrlReqConfStatus reqConfStatus);

  /**
   * 退出 CAS 会议
   *
   * @param reason 退出原因
   * @return SRResult {@link SRResult}
   */
  SRResult ExitCAS(String reason);

  /**
   * 屏幕共享
   **/

  /**
   * 开启屏幕共享
   *
   * @param enable              开启屏幕共享
   * @param configureDualvideo  configureDualvideo
   * @return SRResult {@link SRResult}
   */
  SRResult StartSendDualVideo(boolean enable, SRConfigureDualVideo configureDualvideo);

  /**
   * 设置用户参数给底层
   *
   * @param name
   * @return SRResult {@link SRResult}
   */
  SRResult SetUserCmdToEngine(int name, String[] json);

  /**
   * 变更屏幕共享属性
   *
   * @param mutiVideo
   * @param dual
   */
  SRResult ChangeConfShareProperties(SRConfigureDualVideoChangeFlags mutiVideo, SRConfigureDualVideo dual);

  /**
   * 变更屏幕共享发送状态
   *
   * @param activeState 屏幕共享状态
   * @return SRResult {@link SRResult}
   */
  SRResult ChangeSendDualVideoStatus(SRConfigureDualVideo activeState);

  /**
   * 终端响应请求发送屏幕共享
   *
   * @return SRResult {@link SRResult}
   */
  SRResult RspSendDualVideoProxy(int reject, boolean reason, String who);

  /**
   * 停止指定的终端发送屏幕共享
   *
   * @param sendDual sendDual
   * @return SRResult {@link SRResult}
   */
  SRResult CmdStopSendShareDualVideo(SRConferenceCmdStopShareDualVideo sendDual);


  /**
   * 显示终端名称
   *
   * @param display 设定状态
   * @return SRResult {@link SRResult}
   */
  SRResult DisplayTername(SRConferenceCtrlDisplayTername display);

  /**
   * 隐藏终端名称
   *
   * @param hide 设定状态
   * @return SRResult {@link SRResult}
   */
  SRResult HideTername(SRConferenceCtrlHideTername hide);


  /**
   * 应答举手申请
   *
   * @param reply 应答
   * @return SRResult {@link SRResult}
   */
  SRResult RspWhoHandUp(SRConferenceCtrlPermissionHandUp reply);

  /**
   * 举手
   *
   * @param showHand 是否举手
   * @return SRResult {@link SRResult}
   */
  SRResult HandUp(boolean showHand);


  /**
   * 添加视频源
   *
   * @return SRResult {@link SRResult}
   */
  SRResult AddNewVideoSource(List<SRSourceInfo> localRenderList, List<SRSourceInfo> renderList);


  /**
   * 移除视频源
   *
   * @return SRResult {@link SRResult}
   */
  SRResult RemoveNewVideoSource(List<SRSourceInfo> localRenderList, List<SRSourceInfo> renderList);

  /**
   * 设置或取消显示标识
   *
   * @param screen screen
   * @return SRResult {@link SRResult}
   */
  SRResult AddScreenLabel(SRScreenLableAttr screen);

  /**
   * 全体放下举手
   */
  SRResult PutAllHandDown(SRConferenceCtrlPutAllHandDown pl);

  /**
   * 设置点名广播
   */
  SRResult CmdMCSetRollCallBroadcast(SRConferenceCmdMCSetRollCallBroadcast broadcast);

  /**
   * 是否开始点名
   *
   * @param status
   */
  SRResult CmdMCSetConfRollCallState(SRConferenceCmdMCSetConfRollCallState status);

  /**
   * 设置点名用户列表
   */
  SRResult CmdMCSetConfRollCallList(SRConferenceCmdMCSetConfRollCallList callList);

  /**
   * 点名终端
   */
  SRResult CmdMCRollCallTer(SRConferenceCmdMCRollCallTer list);

  /**
   * 点名回应
   */

  SRResult CmdMCRollCallTerResult(SRConferenceCmdMCRollCallTerResult reply);

  /**
   * 请求点名状态
   */
  SRResult ReqConfRollCallInfoStatus(SRConferenceReqConfRollCallInfoStatus reply);
  /**
   * 获取当前画面布局
   *
   * @param reqLayoutInfo reqLayoutInfo
   * @return SRResult {@link SRResult}
   */
  SRResult ReqSRLayoutInfo(SRConferenceCtrlReqLayoutInfo reqLayoutInfo);

  /**
   * 变更布局
   *
   * @param layoutInfo layoutInfo
   * @return SRResult {@link SRResult}
   */
  SRResult SetScreenSRLayout(SRConferenceCtrlSRLayoutInfo layoutInfo);


  /**
   * 设置会议Mode
   *
   * @param changeMode 设定Mode
   * @return SRResult {@link SRResult}
   */
  SRResult ChangeConfMode(SRConferenceCtrlChangeConfMode changeMode);


  /**
   * 变更直播设置
   *
   * @param changeLiveSetting 直播设置
   * @return SRResult {@link SRResult}
   */
  SRResult ChangeLiveSetting(SRConferenceCtrlChangeLiveSetting changeLiveSetting);

  /**
   * 设置过滤无视频的终端
   *
   * @param changeFilterNoVideo SRConferenceCtrlFilterNoVideo
   * @return SRResult {@link SRResult}
   */
  SRResult ChangeFilterNoVideo(SRConferenceCtrlFilterNoVideo changeFilterNoVideo);


  /**
   * 开始MeetingLive
   *
   * @param startMeetingLive startMeetingLive
   * @return SRResult {@link SRResult}
   */
  SRResult StartMeetingLive(SRConferenceCtrlStartMeetingLive startMeetingLive);

  /**
   * 停止MeetingLive
   *
   * @param startMeetingLive startMeetingLive
   * @return SRResult {@link SRResult}
   */
  SRResult StopMeetingLive(SRConferenceCtrlStopMeetingLive startMeetingLive);

  /**
   * 开始会议录制
   *
   * @param cmd cmd
   * @return SRResult {@link SRResult}
   */
  SRResult StartMeetingRecord(SRConferenceCtrlStartMeetingRecord cmd);

  /**
   * 停止会议录制
   *
   * @param cmd cmd
   * @return SRResult {@link SRResult}
   */
  SRResult StopMeetingRecord(SRConferenceCtrlStopMeetingRecord cmd);

  /**
   * 控制终端退出分组会议室
   */
  SRResult CtrlTerExitGroupMeetingRoom(SRConferenceCtrlCtrlTerExitGroupMeetingRoom room);

  /**
   * 设置终端加入分组会议室
   */
  SRResult SetTerJoinGroupMeetingRoom(SRConferenceCtrlCmdTerJoinGroupMeetingRoom reqConfRegroupInfo);

  /**
   * 删除参会者
   */
  SRResult DelParticipants(SRConferenceCtrlDelParticipants delParticipants);

  /**
   * 请求分组会议室终端列表
   */
  SRResult ReqConfGroupMeetingRoomTerLists(SRConferenceCtrlReqConfGroupMeetingRoomTerLists lists);

  /**
   * 终端退出会议中的分组
   */
  SRResult TermSelfExitGroupMeetingRoom(SRConferenceCtrlTermSelfExitGroupMeetingRoom reqConfRegroupInfo);

  /**
   * 根据终端ID请求参会人关键帧
   *
   * @param targetUserId
   * @param streamUsage
   * @return
   */
  SRResult requestKeyFrame(int targetUserId, int streamUsage);

  /**
   * 锁定视频
   *
   * @param lockVideo lockVideo
   * @return SRResult {@link SRResult}
   */

  SRResult LockVideo(SRConferenceCtrlLockVideo lockVideo);

  /**
   * SRConferenceCtrlUnLockVideo
   **/

  SRResult UnLockVideo(SRConferenceCtrlUnLockVideo unLockVideo);

  /**
   * Takes the new terminal name as a bare String instead of a request model, unlike most calls
   * here.
   */
  SRResult ChangeTermName(String termName);

  /**
   * 变更会议锁定状态
   *
   * @param conf conf
   * @return SRResult {@link SRResult}
   */
  SRResult LockConf(SRConferenceCtrlLockConf conf);

  /**
   * 变更静音状态
   *
   * @param forceMute forceMute
   * @return SRResult {@link SRResult}
   */
  SRResult ForceMuteAudio(SRConferenceCtrlForceMute forceMute);

  /**
   * These four per-user calls take an int userId, while SRRtcEngine.subscribeAudio and
   * unsubscribeAudio take a long, so ids outside int range cannot be passed here.
   */
  SRResult UnMuteAudio(int userId);

  /**
   * Counterpart of UnMuteAudio for the same userId.
   */
  SRResult MuteAudio(int userId);

  /**
   * The PlayOut pair acts on playout for one userId; mutePlayOut and unmutePlayOut further down
   * take no id.
   */
  SRResult UnMutePlayOutAudio(int userId);

  SRResult MutePlayOutAudio(int userId);

  /**
   * 全体静音
   *
   * @param muteAudio muteAudio
   * @return SRResult {@link SRResult}
   */
  SRResult MuteAudioAllTerm(SRConferenceCtrlMuteAudioAllTerm muteAudio);

  /**
   * 静音播放
   *
   * @return SRResult {@link SRResult}
   */
  SRResult mutePlayOut();

  /**
   * 取消静音播放
   *
   * @return SRResult{@link SRResult}
   */
  SRResult unmutePlayOut();

  /**
   * 移交主席权限
   *
   * @param transferInfo SRConferenceCtrlMasterTransfer
   * @return SRResult {@link SRResult}
   */
  SRResult MasterTransfer(SRConferenceCtrlMasterTransfer transferInfo);


  /**
   * 设置手机信息给底层
   *
   * @param type type
   * @param mask mask
   * @return SRResult{@link SRResult}
   */
  SRResult SetPhoneInfoToEngine(int type, int mask);

  /**
   * SetCallWaitingState
   *
   * @return SRResult{@link SRResult}
   */

  SRResult SetCallWaitingState(SRConferenceCtrlCmdSetCallWaitingState stateReq);

  /**
   * ResetAudioDevice
   *
   * @return SRResult{@link SRResult}
   */

  SRResult ResetAudioDevice();

  /**
   * StopSubtitle
   *
   * @return SRResult{@link SRResult}
   */

  SRResult StopSubtitle(SRConferenceCtrlStopSubtitle stopSubtitle);

  /**
   * SetAudioNsStatus
   *
   * @return SRResult{@link SRResult}
   */

  SRResult SetAudioNsStatus(SREngineApmNsMode mode);

  /**
   * SendConfMessage
   *
   * @return SRResult{@link SRResult}
   */
  SRResult SendConfMessage(ArrayList<Integer> message, String cmd);

  /**
   * Takes several RequestVideoParam entries in one call, as an ArrayList rather than a List.
   */
  SRResult SelectVideo(ArrayList<RequestVideoParam> selectVideo);

  /**
   * No enum constrains state or flag, so any int compiles.
   */
  SRResult RunningStatusNotify(int state, int flag, String subLevel);

  /**
   * The integer list term comes first and the text second, the same order as SendConfMessage,
   * whose list is named message.
   */
  SRResult SendIMMessage(ArrayList<Integer> term, String message);

}
