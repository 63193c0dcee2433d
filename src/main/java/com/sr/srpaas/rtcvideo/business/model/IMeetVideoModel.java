/*
 * Contract for the central meeting model: conference ids and type, the member list built from
 * TermInfo entries, roll call, the active speaker, lock and share requests, reconnection values
 * and CAS content. Methods named On...Success take SDK responses or indications and return an
 * RResult or the changed MemberInfo. Several update methods return nothing and take an
 * onMemberCallback in place of a return value. Plain getters and setters hold flags and ids such
 * as the current user id, conference mode, meeting state and lineup number.
 */
package com.sr.srpaas.rtcvideo.business.model;

import com.sr.hj.rtc.api.contant.SRoomType;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import com.sr.hj.rtc.api.model.room.SameTermChangeInfo;
import com.sr.hj.rtc.api.model.room.SameTermChangeVideoDeviceInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.srpaas.rtcvideo.business.impl.callback.onMemberCallback;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;

public interface IMeetVideoModel {
    void destroy();

    void clearModelData();

    int getMasterId();

    boolean getRollCall();

    /**
     * Takes both a flag and an int state, while getRollCall returns only the boolean.
     */
    void setRollCall(boolean rollCall, int rollCallState);

    void clearRollCallData();

    int getRollCallMainUserId();

    boolean getRollCallBroadCast();

    void setBroadCast(boolean broadCast);

    SRRollCallTerInfo getSRRollCallTerInfo();

    boolean isChairmanHost();

    boolean isAudience();
    void setSRRollCallTerInfo(SRRollCallTerInfo sRRollCallTerInfo);

    void clearActiveVoice();

    /**
     * getAllParticipantList, getAllNotOnlineMemberList and getMemberInfoList each return a
     * MemberInfo list; the signatures alone do not separate them.
     */
    List<MemberInfo> getAllParticipantList();

    MemberInfo getCurrentSpeakInfo();

    /**
     * Takes speaker ids as a long array, while member ids elsewhere in this contract are int
     * suids.
     */
    RResult onActiveSpeakerListUpdatedSuccess(long[] activeSpeakerList);

    void setCurrentUserId(int userId);

    int getCurrentUserId();

    int getDuoUserId();

    void setDuoUserId(int duoUserId);

    boolean isMeetMicState();

    void setMeetMicState(boolean meetMicState);

    boolean isMeetCameraOn();

    /**
     * Two overloads: one decides from a suid and a media count, the other from a list of
     * RDeviceInfo and a user id.
     */
    boolean getIsCamera_on(int suid, int media_count);

    boolean getIsCamera_on(List<RDeviceInfo> deviceInfoList, int userId);

    String getConfId();

    /**
     * Unlike updateMemberListToChangeSource, this takes only one source list for the user and no
     * callback.
     */
    MemberInfo changeMemberListToChangeSource(int userId, ArrayList<SRSourceInfo> sourceInfoList);

    MemberInfo updateHandUp(boolean isHandUp, int userId);

    MemberInfo mute(boolean isMute, int userId);

    MemberInfo updateTermListChangeName(int userId, String name);

    /**
     * Takes both the old and the new source lists for one suid, plus a device flag and a callback,
     * and still returns a MemberInfo.
     */
    MemberInfo updateMemberListToChangeSource(int suid, ArrayList<SRSourceInfo> oldsrcids, ArrayList<SRSourceInfo> newSrcids, boolean isDevice,
                                              onMemberCallback mOnMemberUpdateNotify);

    List<MemberInfo> getAllNotOnlineMemberList();

    MemberInfo getCacheMemberInfo();

    MemberInfo getSpecialTypeMemberInfo();

    MemberInfo getRequestShareMemberInfo();

    MemberInfo getShareMemberInfo();

    boolean isUpdateLocalMuteState();

    void setUpdateLocalMuteState(boolean updateLocalMuteState);

    MemberInfo getCurrentMemberInfo();

    int getConfMode();

    void setConfMode(int mConfMode);

    boolean isAudioMeet();

    /**
     * One method serves both directions: isAdd selects which way the given terms are applied, and
     * the result is a list of Integer values.
     */
    List<Integer> updateAddOrDelTermInfoList(List<TermInfo> tempTermInfoList, boolean isAdd);

    boolean isHandUp();

    int getMeetingState();

    void setMeetingState(int meetingState);

    boolean isChairmanConf();

    SRoomType getConfType();

    void setCacheMemberInfo(MemberInfo memberInfo);

    String getConfCompanyID();

    void setConfCompanyID(String confCompanyID);

    void setMeetingInfo(MeetingInfo meetingInfo);

    MeetingInfo getCurrentMeetInfo();

    MemberInfo setUnLockTerm(int suid, int termId);

    /**
     * setLockTerm and setUnLockTerm take a suid and termId pair and return a MemberInfo, while
     * this getter returns a SrcidMemeber instead.
     */
    SrcidMemeber getLockTerm();

    int getLineupNum();

    void setLineupNum(int lineupNum);

    void setLongConfId(String longConfId);

    String getLongConfId();

    void setTermListSuccess(boolean termListSuccess);

    boolean isTermListSuccess();


    void setReconnection(boolean isReconnection);

    boolean isReconnection();

    void setConfId(String confId);

    void setReconnectionNum(int reconnectionNum);

    int getReconnectionNum();

    void updateTermListOpenOrCloseShare(boolean screenShare, int suid);

    boolean isMaster();

    /**
     * The public modifier is implicit for interface methods, so this declares the same as the
     * others; it returns a String.
     */
    public String deviceInfo();

    /**
     * Three conference id strings are exposed, getConfId, getLongConfId and this one, but only the
     * first two have setters.
     */
    String getProxyConfId();

    MemberInfo setLockTerm(int suid, int termId);

    MemberInfo OnMasterTransferIndication(int suid);

    RResult OnRspJoinConfSuccess(int sdkTransId, GroupMeetingRoomInfo groupMeetingRoomInfo);

    /**
     * Gets a total term count beside the list, so the count and the list size are separate inputs.
     */
    RResult OnRspConfTermListSuccess(int sdkTransId, int totalTerm, ArrayList<TermInfo> termInfoList);

    MemberInfo OnNewTermJoinConfSuccess(TermInfo termInfo);

    /**
     * Returns nothing and passes a callback, unlike OnNewTermJoinConfSuccess, which returns the
     * MemberInfo.
     */
    void OnTermLeaveIndication(int suid, onMemberCallback mOnMemberUpdateNotify);

    void updateTermInfoSpecialtypeTransfer(int suid, int specialtype, onMemberCallback mOnMemberUpdateNotify);

    void updateMemberList(int suid, SameTermChangeInfo sameTermChangeInfo, onMemberCallback mOnMemberUpdateNotify);

    /**
     * Keyed by a handle rather than a suid, with an int reason and a video flag.
     */
    void updateCameraTermList(int handle, int reason, boolean enableVideo);

    void OnOtherTermRunningStatusSuccess(int suid, int status, int type, String info, onMemberCallback mOnMemberUpdateNotify);

    void updateMemberListDeviceInfo(int suid, SameTermChangeVideoDeviceInfo sameTermChangeVideoDeviceInfo, onMemberCallback mOnMemberUpdateNotify);

    MemberInfo getMemberInfoBySuid(int suid);

    RResult OnIndTerPutAllHandDownSuccess();

    RResult OnMuteAudioAllTermNotifySuccess(boolean mute);

    List<MemberInfo> getMemberInfoList();

    MemberInfo requestShareData(int suid);

    GroupMeetingRoomInfo getGroupMeetingRoomInfo();

    RspJoinCasContent getCurrentCASContent();

    void setCurrentCASContent(RspJoinCasContent currentCASContent);

    /**
     * Takes a RspJoinCasContent, the same type that getCurrentCASContent and setCurrentCASContent
     * hold.
     */
    RResult OnRspTerJoinCASSuccess(RspJoinCasContent rspJoinCasContent);

}
