package com.sr.srpaas.rtcvideo.impl.callback;

import com.sr.hj.rtc.api.model.room.ConfStatus;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RSystemStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvBweStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendBweStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;

/**
 * 会议引擎回调
 */
public interface RtcMeetEngineServiceCallback {

    /**
     * 当前用户在会议中的状态pc
     * @param meetEnum
     */
    void onJoinMeeting(SREnum.MeetEnum  meetEnum);

    /**
     * 开会参会
     *
     * @param result（回调的参会成员信息）
     */
    void onRoomTermListIndication(RResult result);

    /**
     * 会议信息|加入会议回调
     *
     * @param result
     * @param confStatus
     */
    void onRoomInfoIndication(RResult result, ConfStatus confStatus);


    /**
     * PC端升级提醒
     * @param error
     * @param errorCode
     * @param errorMsg
     */
    void onRoomErrorIndication(SREnum.Error error, int errorCode, String errorMsg);

    /*** 参会回调***/
    /**
     * 参会者加入会议
     *
     * @param state
     * @param memberInfo
     */
    void onTermJoinOrLeaveIndication(SREnum.MeetEnum state,MemberInfo memberInfo);
    /**
     * 参会者加入或退出房间
     * @param state
     * @param term_id
     */
    void onRoomJoinOrExitIndication(SREnum.MeetEnum state,String term_id);

    /**
     * 本地终端退出
     */
    void onExitClearIndication();
    /**
     * 参会者/列席者属性发生变化回调(白板，云课堂需求)
     * @param property
     * @param value
     * @param values
     */
    void onRoomTermPropertyIndication(SREnum.TermEnum  property, int value, List<Integer> values);

    /**
     * 房间属性变化回调(白板，云课堂需求)
     * @param enummeetProperty
     * @param termid
     * @param value
     */
    void  onRoomPropertyChangeIndication(SREnum.MeetProperty enummeetProperty,int termid, boolean value);

    /**
     * 设置、修改成员上下线 及名字
     * @param emchange
     * @param memberInfo
     * @param isUpdate（true:上线;false:离线）
     */
    void onRoomUpdateTermIndication(SREnum.ChangeEnum emchange,MemberInfo memberInfo,boolean isUpdate);

    /**
     * 更新参会者  上下线
     * @param termid
     * @param online
     */
    void  updateAddOrDelOfflineTerm(int termid,boolean online);

    /**
     * 成员名变更confirm
     * @param islocalterm
     * @param termid
     * @param value
     * @param terID
     */
    void onLocalCameraChangeConfirm(int islocalterm, List<Integer> termid, boolean value, boolean terID);

    /**
     * 将所有有手的全部放下
     */
    void onTermPutAllHandDown();

    /**
     * 主持人接管成员(自己是被接管的成员)
     * @param memberInfo
     */
    void onTermRollControlIndication(MemberInfo memberInfo);

    /**
     * 询问用户是否接管静音
     */
    void getAskForPresidiumStatus();

    /**
     * 用户再次回复主持人接管静音
     * @param confirm
     */
    void onUserReplyHandUpCallback(boolean confirm);

    /*** 听众管理接口 ***/
    /**
     * 听众成员列表
     */
    void getAudienceList();

    /**
     * 获取会议详情
     * @param info
     */
    void getMeetDetailInfo(String info);

    /**
     * 更新成员名字和运行状态
     * @param terid
     * @param attendenumber
     * @param online
     * @param name
     */
    void updateTermRunningStatus(int terid, int attendenumber, int online, String name);

    /**
     * 发起两个听众交换指令
     * @param name
     */
    void onMoveAudienceIndication(String name);

    /**
     * 房间改变加载过程(显示等待)
     * @param state
     */
    void onRoomLoadingModeIndication(RConstants.eRChannelState state);

    ///////////////////////////////////统计信息相关///////////////////////////////////////////
    /**
     * 引擎统计
     *
     * @param stats
     */
    void onSystemStats(RSystemStats stats);

    /**
     * 获取网络状态
     */
    void onNetWorkStateCallback(RNetWorkQuality quality);

    /**
     * 引擎统计-音频接收统计
     *
     * @param stats
     */
    void onAudioRecvStats(RAudioRecvStats stats);

    /**
     * 引擎统计-视频接收统计
     *
     * @param statsList
     */
    void onVideoRecvStats(List<RVideoRecvStats> statsList);

    /**
     * 引擎统计-视频接收带宽统计
     *
     * @param stats
     */
    void onVideoRecvBweStats(RVideoRecvBweStats stats);

    /**
     * 引擎统计-共享接收统计
     *
     * @param stats
     */
    void onScreenRecvStats(RScreenRecvStats stats);

    /**
     * 引擎统计-音频发送统计
     *
     * @param stats
     */
    void onAudioSendStats(RAudioSendStats stats);

    /**
     * 引擎统计-视频发送统计
     *
     * @param stats
     */
    void onVideoSendStats(RVideoSendStats stats);

    /**
     * 引擎统计-视频发送带宽统计
     *
     * @param stats
     */
    void onVideoSendBweStats(RVideoSendBweStats stats);

    /**
     * 引擎统计-共享统计
     *
     * @param stats
     */
    void onScreenSendStats(RScreenSendStats stats);

    /**
     * 字幕通知（自己没多屏事，多屏端显示支持自己的）
     * @param message
     * @param showMsg
     */
    void onRoomSubtitlesIndication(RTerSubtitleBean message, boolean showMsg);

    /**
     * 请求其它端屏幕共享观看
     * @param modelScale
     * @param membernumb
     */
    void OnRecvShareDualVideoCallBack( int modelScale,final boolean membernumb);

    /**
     * 房间变动的界面布局pc
     * @param layoutInfoList
     */
    void onRoomChangeLayoutCallback(List<SRLayoutInfo> layoutInfoList);

    /**
     * 主持人发起点名指令处理
     * @param status
     * @param emrc
     * @param emSpeak
     * @param srConferenceAbnormal
     */
    void onRoomRollControlIndication(boolean status,boolean emrc, int emSpeak, SRConferenceAbnormal srConferenceAbnormal);
    /**
     *是否有参会者申请发言
     * @param type
     * @param peerId
     */
    void onRoomChatMessageIndication(int type, String peerId);
}
