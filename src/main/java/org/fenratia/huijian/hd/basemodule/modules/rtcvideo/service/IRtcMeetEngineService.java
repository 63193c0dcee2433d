/*
 * Declares the main meeting service contract: entering and leaving a room, conference commands
 * such as lock, record, live, rename, master and drop, user and audience lists, room details,
 * chat, roll call and reconnect settings. Two setCallBack overloads register an
 * RMeetEngineCallback and an RMeetControlCallback separately, and setMediaStatsObserver adds an
 * RMediaStatsObserver. Most commands return RResult. SREnum.MeetEnum selects how a room is entered
 * or left, and SREnum.Invite selects the invitation kind.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service;

import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;

import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RReConnectInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetControlCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetEngineCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RMediaStatsObserver;

public interface IRtcMeetEngineService extends BaseProviderService
{

    // 添加回调
    void setCallBack(RMeetEngineCallback callback);

    /**
     * Overload told apart only by parameter type; a bare null argument matches both setCallBack
     * forms and will not compile without a cast.
     */
    void setCallBack(RMeetControlCallback callBack);

    /**
     * openType comes from SREnum.MeetEnum, for example JOIN or START_AUDIO; the room name and
     * password are Strings, meetMode is an int and channelConfig carries the channel settings.
     */
    RResult SRRTCEnterRoom(SREnum.MeetEnum openType, String name, String pwd, int meetMode, RChannelConfiguration channelConfig);

    /**
     * Takes the same MeetEnum type as entry, so constants such as LEAVE, END or KICK_LEAVE select
     * the exit path, plus the room id as a String.
     */
    RResult SRRTCLeaveRoom(SREnum.MeetEnum leaveType, String roomId);

    void SRRTCConferenceStreamInfo(boolean isOpenType);

    RResult SRRTCLockConf(boolean isLockType);

    RResult SRRTCMeetingRecord(boolean isRecordType);

    RResult SRRTCChangeTermName(String name);

    RResult SRRTCSetMaster(int id);

    RResult SRRTCDropTerm(int id);

    /**
     * SRRTCUserList and SRRTCAudientList take the same RConstants.eRUserListType filter but return
     * RUserInfo and RAudientInfo lists respectively.
     */
    List<RUserInfo> SRRTCUserList(RConstants.eRUserListType userListType);

    List<RAudientInfo> SRRTCAudientList(RConstants.eRUserListType userListType);

    /**
     * Takes a raw String array, so the meaning of each position is not described by its type.
     */
    RResult SetUserCmdToEngine(String[] meetingJoinData);

    /**
     * A lock flag followed by two ints, a user id and a video id; both ints are plain int, so
     * swapping them still compiles.
     */
    RResult SRRTCLockVideo(boolean isLockVideo, int userId, int videoId);

    void setSRRTCLogConsole(boolean isLogConsole);

    RResult SRRTCMeetingLive(boolean isLiveType, RLiveInfo liveInfo);

    RResult SRRTCOffLineInvite(SREnum.Invite inviteType, int id);

    /**
     * Returns a list of String-to-String maps, while SRRTCGetLiveUrlAndCopyPasteBoard returns a
     * single String.
     */
    List<Map<String, String>> SRRTCGetMeetingUrlAndCopyPasteBoard();

    String SRRTCGetLiveUrlAndCopyPasteBoard();

    RConstants.eChannelMode getRoomMode();

    RRoomInfo getRoomInfo();

    RRoomDetailInfo getRoomDetailInfo();

    /**
     * Sends one message string to the users whose int ids are in the list.
     */
    RResult setRoomChatMessage(List<Integer> userIds, String msg);

    MemberInfo getCurrentMemberInfo();

    /**
     * 分会议是否同场
     */
    void onSameTerminalEnterCASRoom(String roomId, String password);

    /**
     * 销毁所有的数据
     */
    void destroy();

    /**
     * 申请主持人
     */
    RResult onApplyForPresidium(boolean isForbidHardSwitches, String roomIdAppliedNode);

    /**
     * 同意或者拒绝主持人
     */
    void onAcceptOrRefuseToPresidium(boolean isAccept);

    /**
     * 变更访客权限
     */
    void onUpgradeGuestIndication(boolean isUpgrade, String roomIdAppliedNode);

    /**
     * Same signature as IRtcVideoEngineService.getLocalCameraList, returning List<Integer>.
     */
    List<Integer> getLocalCameraList();

    RUserInfo getSRUserInfo(int meetSugID);

    SRRollCallTerInfo getSrRollCallTerInfo();

    void setMediaStatsObserver(RMediaStatsObserver callBack);

    /**
     * 获取本地审核发起 - 受审成员数
     */
    int getLineupNum();

    MemberInfo getMemberInfoBySuid(int suid);

    RRollCallInfo getRollCallInfo();

    /**
     * Returns void, unlike the other getters here, so any list it obtains is not handed back to
     * the caller directly.
     */
    void getAudienceList();

    /**
     * Takes the affected ids as one String together with an AudienceBean.
     */
    void updateAudienceList(String ids, AudienceBean audienceBean);

    RResult setRoomReConnectInfo(RReConnectInfo reConnectInfo);

    boolean isAudioMeet();


    /**
     * getReConnectCountNum and getReConnectCurrentNum are the int reconnect counters; reconnect
     * settings go in through setRoomReConnectInfo.
     */
    int getReConnectCountNum();

    int getReConnectCurrentNum();

    int getMeetingState();
}
