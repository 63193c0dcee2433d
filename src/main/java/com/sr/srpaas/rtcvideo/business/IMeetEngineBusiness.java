/*
 * Declares the core meeting engine. startMeeting and joinMeeting take a conference id, a password
 * or pin, a role and an RChannelConfiguration, and return an RResult. The meeting is left through
 * endMeeting or exitMeetWaiting. Many getters expose conference ids, room type, members, roll-call
 * data and share or cascade state. A callback and a render listener are attached separately.
 * Overloaded sendDataStreamData methods push raw video frames, either as a byte array or as a
 * ByteBuffer.
 */
package com.sr.srpaas.rtcvideo.business;

import com.sr.hj.rtc.api.contant.SRVideoType;
import com.sr.hj.rtc.api.contant.SRoomType;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRMediaPScreenInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.srpaas.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;

import java.nio.ByteBuffer;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;

public interface IMeetEngineBusiness {

    void setCallback(RtcMeetEngineServiceCallback callback);

    void setVideoRenderListener(ISRVideoRenderListener videoRenderListener);

    void destroy();

    int requestTermList();

    /**
     * Takes the same argument shapes as joinMeeting, the second string being a password here and a
     * pin there.
     */
    RResult startMeeting(String confId, String password, int role,RChannelConfiguration confiure);

    boolean isAudioMeet();

    boolean isMeetCameraOn();

    RResult joinMeeting(String confId, String pin, int role,RChannelConfiguration confiure);

    boolean isMeetMicState();

    /**
     * 本次会议会议房间信息里的userver 的
     *
     * @return
     */
    String getLongConfId();

    /**
     * Three member lists are exposed: all participants, members not online, and a general member
     * list.
     */
    List<MemberInfo> getAllParticipantList();

    List<MemberInfo> getAllNotOnlineMemberList();

    /**
     * 是否是语音与会者
     *
     * @return
     */
    boolean isAudience();

    List<Integer> getLocalCameraList();


    List<MemberInfo> getMemberInfoList();

    /**
     * 获取会议信息
     *
     * @return
     */
    MeetingInfo getCurrentMeetInfo();

    /**
     * 获取会议ID
     *
     * @return
     */
    String getConfId();

    String getConfCompanyID();

    SRoomType getConfType();

    String getProxyConfId();

    /**
     * 获取组织会议信息
     *
     * @return
     */
    GroupMeetingRoomInfo getGroupMeetingRoomInfo();

    /**
     * Returns the MemberInfo stored by setCacheMemberInfo.
     */
    MemberInfo getCacheMemberInfo();

    RspJoinCasContent getCurrentCASContent();

    String deviceInfo();

    /**
     * 主席或者主持人结束会议
     *
     * @param isEndMeet 是否完全批评会议是否保存历史会议记录
     * @param s
     */
    RResult endMeeting(boolean isEndMeet, String reason);

    RResult exitMeetWaiting(String confId, String password);

    int getConfMode();

    boolean isChairmanHost();

    int getCurrentUserId();

    int getReconnectionNum();

    MemberInfo getCurrentSpeakInfo();

    RResult getConfInfoSates();

    int getLineupNum();

    /**
     * The roll-call getters, clearRollCallData and getSrRollCallTerInfo together expose and reset
     * the roll-call state.
     */
    boolean getRollCall();

    void clearRollCallData();

    boolean getRollCallBroadCast();

    MemberInfo getCurrentMemberInfo();

    boolean isHandUp();

    int getRollCallMainUserId();

    int getMeetingState();

    /**
     * 当前选中的CAS的会议信息
     *
     * @return
     */
    SrcidMemeber getSelectCASStreamInfo();

    /**
     * Looks up one member by an int suid, unlike the list getters that return every member.
     */
    MemberInfo getMemberInfoBySuid(int suid);

    SrcidMemeber getLockTerm();

    boolean isChairmanConf();

    SRRollCallTerInfo getSrRollCallTerInfo();

    List<SRMediaPScreenInfo> getMediaPScreenInfo();

    /**
     * Camera state is keyed by both a user id and a source id, so one user can have several
     * sources.
     */
    boolean getIsCamera_on(int userId, int srcId);

    /**
     * 发送混屏
     *
     * @param mainFlow
     * @param videoType
     */
    void sendDataStreamData(int mainFlow, SRVideoType videoType, byte[] yuvBuff, int len, int width, int hight, boolean triger, int userId);

    /**
     * This overload sends a ByteBuffer with an explicit length and a reference flag, instead of
     * the byte-array form that takes a video type and user id.
     */
    void sendDataStreamData(int cameraId, ByteBuffer originalBuffer, int width, int height, int length, boolean isReference);


    void OnMasterTransfer(int userId);

    /**
     * Takes an int command, a list of device source ids, the open flag and a confirm flag.
     */
    void onLocalCameraChangeConfirm(int cmd, List<Integer> deviceStatusSrcIdList, boolean isOpenCamera, boolean isConfirm);

    int getChannelId();

    void setMeetingInfo(MeetingInfo meetingInfo);

    void setCacheMemberInfo(MemberInfo cacheMemberInfo);

    int getMasterId();
    /**
     * Reports a running status for one source id and user id, with extra detail in a string.
     */
    void updateTermRunningStatus(int srcId,int uId,int status,String others);
}
