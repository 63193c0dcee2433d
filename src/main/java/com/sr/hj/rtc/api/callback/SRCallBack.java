package com.sr.hj.rtc.api.callback;

import com.sr.hj.rtc.api.contant.SRConfigureDualVideoChangeFlags;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SR_ERROR_CODE_TYPE;
import com.sr.hj.rtc.api.contant.SR_OK_CODE_TYPE;
import com.sr.hj.rtc.api.model.room.AudioFrame;
import com.sr.hj.rtc.api.model.room.AudioQualityObserver;
import com.sr.hj.rtc.api.model.room.ConfStatus;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.LiveInfo;
import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.sr.hj.rtc.api.model.room.OnceGroupTermsInfo;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRAutoPollInfoTable;
import com.sr.hj.rtc.api.model.room.SRConfRollCallStatus;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRMediaPInfo;
import com.sr.hj.rtc.api.model.room.SRPresetInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import com.sr.hj.rtc.api.model.room.SRTemplateLayout;
import com.sr.hj.rtc.api.model.room.SameTermChangeInfo;
import com.sr.hj.rtc.api.model.room.SameTermChangeVideoDeviceInfo;
import com.sr.hj.rtc.api.model.room.SubtitleInfo;
import com.sr.hj.rtc.api.model.room.TermGroupInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.hj.rtc.api.model.room.WhiteListInfo;

import java.util.ArrayList;

/**
 * 会议事件回调
 */
public interface SRCallBack {

    /**
     * 进入视讯会议返回结果
     *
     * @param result 是否进入会议
     * @param err 错误码
     * @param srRtcudiid RTCID
     * @param groupMeetInfo 组会议信息
     */
    default void OnRspJoinConf(boolean result, SRConferenceAbnormal err, final int srRtcudiid, final GroupMeetingRoomInfo groupMeetInfo) {}

    /**
     * 获取视讯会议状态返回结果
     *
     * @param result 是否获取到会议状态
     * @param conf 会议状态
     * @param err 错误码
     */
    default void OnRspConfStatus(boolean result, ConfStatus conf, SRConferenceAbnormal err) {}

    /**
     * 获取视讯会议列表返回结果
     *
     * @param result 是否获取到会议成员列表
     * @param err 错误码
     * @param totalCount 会议名单总数
     * @param nCurIndex 至此为止已获取的与会成员名单个数
     * @param termInfor 获取到的与会人员名单
     */
    default void OnRspConfTermList(boolean result, SRConferenceAbnormal err, int totalCount, int nCurIndex, ArrayList<TermInfo> termInfor) {}

    /**
     * 新的终端加入会议通知
     *
     * @param termInfor 新的终端信息
     */
    default void OnNewTermJoinConf(TermInfo termInfor) {}

    /**
     * 新增与会终端通知
     *
     * @param upTerm 新增的终端信息
     */
    default void OnUpdateAddPaticipants(ArrayList<TermInfo> upTerm) {}

    /**
     * 删除与会终端通知
     *
     * @param delTerm 删除的终端信息
     */
    default void OnUpdateDelPaticipants(ArrayList<TermInfo> delTerm) {}

    /**
     * 发送辅流应答
     *
     * @param proResult 是否发送成功
     * @param err 错误码
     */
    default void OnRspSendDualVideo(boolean proResult, SRConferenceAbnormal err) {}

    /**
     * 接收终端辅流通知
     * @param termInfo 终端id
     * @param dualVideo 辅流参数
     */
    default void OnRecvDualVideoOpen(final int termInfo, final SRConfigureDualVideo dualVideo) {}

    /**
     * 辅会场终端辅流关闭
     * @param termInfor 终端id
     */
    default void OnCasRecvDualVideoClose(final int termInfor) {}

    /**
     * 停止双流共享通知
     */
    default void OnIndStopSendShareDualVideo() {}

    /**
     * 接收 IM 消息，如文字数据，以及自定义的其他信息
     *
     * @param uid 个人标识
     * @param msg 文本消息
     */
    default void OnRecvIMMessage(int uid, String msg) {}

    /** 终端改名通知 */
    default void OnTermChangeName(int index, String strIndex) {}

    /**
     * 从主会场移入等候区通知
     */
    default void OnMainRoomToWaitArea() {}

    /**
     * 接收 IM 消息扩展字段，如文字数据，以及自定义的其他信息
     *
     * @param uid 个人标识
     * @param extendmsg 扩展字段信息
     */
    default void OnRecvConfMessage(int uid, String extendmsg) {}

    /**
     * 退出会议回调
     *
     * @param ErrMsg 退出错误的异常信息
     */
    default void OnExitConf(String ErrMsg) {}

    /**
     * 辅会场媒体服务器信息通知
     *
     * @param iType
     * @param nIndex
     */
    default void OnCasMPInfo(int iType, int nIndex) {}

    /**
     * 退出CAS会议通知
     */
    default void OnExitCAS(String err) {}

    /** CAS会议多媒体服务变更 */
    default void OnCasAllMPInfo(ArrayList<SRMediaPInfo> allVctAryCas) {}

    /**
     * 加入CAS结果
     * @param ret 是否加入成功
     * @param sConfAbnormal 错误信息
     * @param sRspJoinCasContent 加入CAS返回内容
     */
    default void OnRspTerJoinCAS(boolean ret, SRConferenceAbnormal sConfAbnormal,  RspJoinCasContent sRspJoinCasContent) {}

    /**
     * 有终端离开辅会议室
     * @param mTerInfo 终端id
     * @param sConfAbnormal 终端离开会议所附带信息
     */
    default void OnTermLeaveCAS(int mTerInfo, SRConferenceAbnormal sConfAbnormal) {}

    /** CAS会议 改名通知 */
    default void OnCasTermChangeName(int iTermInfo, String wstrName) {}

    /**
     * Every method in SRCallBack has an empty default body, so a listener overrides only the
     * events it needs. Leaving this one alone makes it a no-op.
     */
    default void OnGetMoreAudioFrameData(int iStatus) {}

    /**
     * Carries only an int count, unlike OnNeedAudioData, which passes an AudioFrame.
     */
    default void OnGetApmAgain(int iCount) {}

    /** 需要音频数据通知 */
    default void OnNeedAudioData(AudioFrame sVecAudioFrame) {}

    /** 本地音频质量统计 */
    default void onLocalAudioQualityStats(AudioQualityObserver audioBlockedRatio) {}

    /**
     * 终端离开会议通知
     *
     * @param mIPTerMinTerInfo 终端id
     * @param leaveMsg 终端离开会议所附带信息
     */
    default void OnTermLeave(int mIPTerMinTerInfo, SRConferenceAbnormal leaveMsg) {}

    /**
     * CAS会议室 辅流共享参数变化
     *
     * @param mask
     * @param r
     */
    default void OnCasRecvConfSharePropertiesChange(SRConfigureDualVideoChangeFlags mask, SRConfigureDualVideo r) {}

    /**
     * 会议主会场切换通知
     *
     * @param mIPTerMinTerInfo
     */
    default void OnMasterTransfer(int mIPTerMinTerInfo) {}

    /**
     * 会议模式变更通知
     *
     * @param iConfMode
     */
    default void OnChangeConfMode(int iConfMode) {}

    /**
     * 锁会议状态改变通知
     *
     * @param locked true-已锁定 false-未锁定
     */
    default void OnLockConf(boolean locked) {}

    /**
     * 会议强制静音通知
     *
     * @param forceMute 是否强制静音
     */
    default void OnConfForceMute(boolean forceMute) {}

    /**
     * 终端举手状态通知
     *
     * @param termInfo 终端id
     * @param isHandUp true-手举起  false-手放下
     */
    default void OnTermHandUp(int termInfo, boolean isHandUp) {}

    /**
     * 请求辅流代理通知
     * @param mIPTerMinTerInfo
     */
    default void OnReqAssistVideoProxy(int mIPTerMinTerInfo) {}

    /**
     * 新的信号源增加消息
     *
     * @param mIPTerMinTerInfo 指定为MinTerInfo终端新产生的信号源。
     * @param vecSignalSource mIPTerMinTerInfo新产生的信号源信息列表。
     * @param vecSignalSourceExtends mIPTerMinTerInfo新产生的信号源扩展信息列表。
     */
    default void OnVideoSourceAdd(
        int mIPTerMinTerInfo, ArrayList<SRSourceInfo> vecSignalSource, ArrayList<SRSourceInfo> vecSignalSourceExtends) {}

    /**
     * 信号源删除消息
     *
     * @param mIPTerMinTerInfo 删除指定为MinTerInfo终端的信号源。
     * @param vecSignalSource 要删除的mIPTerMinTerInfo的信号源信息列表。
     * @param vecSignalSourceExtends 要删除的mIPTerMinTerInfo的扩展信号源信息列表。
     */
    default void OnVideoSourceRemove(
        int mIPTerMinTerInfo, ArrayList<SRSourceInfo> vecSignalSource, ArrayList<SRSourceInfo> vecSignalSourceExtends) {}

    /**
     * 信号源改名消息
     *
     * @param mIPTerMinTerInfo 改名为MinTerInfo终端的信号源。
     * @param vecSignalSource 要改名的mIPTerMinTerInfo的信号源信息列表。
     */
    default void OnVideoSourceNameChange(int mIPTerMinTerInfo, ArrayList<SRSourceInfo> vecSignalSource) {}

    /**
     * 信号源优先级改变消息
     *
     * @param mIPTerMinTerInfo 优先级改变信号源发生在MinTerInfo终端上。
     * @param vecSignalSource 要优先级改变的mIPTerMinTerInfo的信号源信息列表。
     */
    default void OnVideoSourcePriorityChange(int mIPTerMinTerInfo, ArrayList<SRSourceInfo> vecSignalSource) {}

    /** 信号源锁定消息 */
    default void OnLockVideo(int mIPTerMinTerInfo, ArrayList<Integer> vSignalSrcList) {}

    /** 信号源解锁消息 */
    default void OnUnLockVideo(int mIPTerMinTerInfo, ArrayList<Integer> vSignalSrcList) {}

    /** 其他终端运行状态 */
    default void OnOtherTermRunningStatus(int mIPTerMinTerInfo, int wErrValue, int commState, String strErr) {}

    /** 全体禁言 */
    default void OnMuteAudioAllTermNotify(boolean mIPTerMinTerInfo) {}

    /** 会议辅流共享参数变化 */
    default void OnRecvConfSharePropertiesChange(SRConfigureDualVideoChangeFlags mask, SRConfigureDualVideo r) {}

    /** 终端在其他设备登录（其他设备A） */
    default void OnIndSameAccountIntoMeetingChangeInfo(int mIPTerMinTerInfo, SameTermChangeInfo oldTermName) {}

    /** 终端在其他设备登录（被顶设备B） */
    default void OnIndSameAccountIntoMeetingDevicesChangeInfo(
        int mIPTerMinTerInfo, SameTermChangeVideoDeviceInfo oldTermName) {}

    /** 接收到服务器失败的回调消息 */
    default void onServerError(SR_ERROR_CODE_TYPE errorCodeType) {}

    /** 接收到服务器成功的回调消息 */
    default void onServerOk(SR_OK_CODE_TYPE okCodeType) {}

    /**
     * 辅会场媒体服务器画面合成信息通知
     *
     * @param index
     * @param cas
     */
    default void OnCasMPScreenInfo(int index, int cas, int width, int height) {}

    /**
     * 主会场媒体服务器画面合成信息通知
     *
     * @param index
     * @param cas
     */
    default void OnMPScreenInfo(int index, int cas, int width, int height) {}

    /**
     * 媒体服务器列表通知
     *
     * @param m_arrAllVct
     */
    default void OnAllMPInfo(ArrayList<SRMediaPInfo> m_arrAllVct) {}

    // 指定获取指定终端组终端列表结果
    default void OnRspConfGroupMeetingRoomTerLists(
        boolean result, SRConferenceAbnormal err, ArrayList<OnceGroupTermsInfo> vecGroupMeetingRoomInfo) {}

    // 终端加入终端组成功
    default void OndIndTerJoinedGroupMeetingRoom(int srrtcudiid, GroupMeetingRoomInfo grouproomInfo) {}

    // 终端加入组
    default void OnIndTerEnterGroupMeetingRoom(TermGroupInfo groupInfo) {}

    // 终端退出组
    default void OnIndTerLeaveGroupMeetingRoom(TermGroupInfo groupInfo) {}

    /**
     * 接收标注消息
     *
     * @param ValueStr
     */
    default void OnScreenDrawLabel(SRScreenLableAttr ValueStr) {}

    // 接收取消标注消息
    default void OnScreenClearLabel(int mID) {}

    /**
     * 屏幕布局信息通知
     *
     * @param labelList
     */
    default void OnScreenSRLayoutInfo(ArrayList<SRLayoutInfo> labelList) {}

    // 获取固定模板信息成功返回
    default void OnIndTemplateInfo(ArrayList<SRTemplateLayout> templateCol, long channelMode) {}

    // 通知切换到指定的模板布局
    default void OnIndChangePreset(int showType, ArrayList<SRPresetInfo> preCol) {}

    // 申请/取消举手 举手批准结果（true：批准，false：取消批准）
    default void OnIndPermissionHandUp(boolean conNum) {}

    /**
     * 自动轮询信息通知
     *
     * @param teraddr 轮询信息
     */
    default void OnIndTerAutoPollInfoTable(ArrayList<SRAutoPollInfoTable> teraddr) {}

    /**
     * 上下线状态回调
     * @param mControl
     */
    default void OnIndWhitelistInfo(WhiteListInfo mControl) {}

    /**
     * 上下线结果状态回调
     * @param mControl
     * @param bSuccess
     */
    default void OnIndRollCallTerResult(SRRollCallTerInfo mControl, boolean bSuccess) {}

    // 请求转入/转出指定终端
    default void OnIndRollCallTer(SRRollCallTerInfo mControl) {}

    // 终端列表查询结果
    default void OnRspConfRollCallInfoStatus(SRConfRollCallStatus status) {}

    // 名称变更回调
    default void OnIndTerModifyConfRollCallList(int index, SRRollCallInfo mControl) {}

    // 主持人下发开启或关闭广播回调
    default void OnIndTerRollCallBroadcast(boolean state) {}

    // 主持人下发结束会议
    default void OnIndTerConfRollCallState(boolean hasLink, boolean hasContr, int ownType, SRConferenceAbnormal err) {}

    // 特殊类型通知
    default void OnIndTerSpecialtypeTransfer(int type, int spcialtype) {}

    // 同一设备多路信号通知
    default void OnIndFilterNoVideo(int type) {}

    // 字幕开启
    default void OnIndTerAddSubtitle(String addSubtitle, SubtitleInfo mIPTerMinTerInfo) {}

    // 字幕关闭
    default void OnIndTerStopSubtitle() {}

    // 当字幕打开时显示其他终端名称
    default void OnIndTerDisplayOtherTername(SubtitleInfo mIPTerMinTerInfo) {}

    // 当字幕打开时隐藏其他终端名称
    default void OnIndTerHideOtherTername() {}

    // 当前会议客户端的呼叫等待状态
    default void OnIndTerConfCallWaitingState(boolean comeOn) {}

    // 全体放下举手通知
    default void OnIndTerPutAllHandDown() {}

    // 直播设置变化通知
    default void OnIndLiveSettingChanged(LiveSetting liveSetting) {}

    // 备份,录播，直播状态
    default void OnIndTerCRSLiveState(LiveInfo liveInfo, SRConferenceAbnormal comeOn) {}

    // 备份,录播，直播状态
    default void OnIndTerCRSRecState(int liveState, SRConferenceAbnormal comeOn) {}

    // 返回 此终端是否在白名单中
    default void OnIndTerInWhitelistState(int newInfo, boolean oldInfo) {}

    // 通道结束通知
    default void onChannelEndIndication(SRResult event) {}

    // 会议内DualVideo状态变化通知
    /**
     * 接收到打开其他终端的辅流状态内容
     * @param sDualVideo DualVideo所有参数
     */
    default void OnRecvDualVideoStatusChange(final SRConfigureDualVideo sDualVideo){};

    /**
     * 主会场媒体服务器列表通知
     * @param bIsLost 主会场列表中数据状态
     * @param bRealExit
     */
    default void OnMPInfo(final int bIsLost, final int bRealExit){};

    // 辅会场辅流变化通知，和主会场的辅流共享一样
    /**
     * 辅会场辅流被打开处理
     * @param iTermUserID
     * @param wsName
     * @param sDualVideo
     */
    default void OnCasRecvDualVideoOpen(
        final int iTermUserID, final String wsName, final SRConfigureDualVideo sDualVideo){};

    /**
     * 群组会议管理需要确认用户是否被禁止进入会议室
     */
    default void OnGuestToAudientConfirm(){};
}
