/*
 * Declares the public SDK surface that HuiJianSdk implements: setup and language selection;
 * joining, starting and ending meetings; the websocket connection and its invite settings; and
 * synchronous queries for the conference ID, meeting info and participants. Several calls come in
 * pairs with and without a Context, and HuiJianSdk treats both forms of endMeeting, onBackMeeting,
 * getLongConfId, getMeetingInfo and getParticipantInfoList the same way.
 */
package org.sr.srpaas.third;

import android.app.Application;
import android.content.Context;

import java.util.List;

import org.sr.srpaas.entry.Participant;
import org.sr.srpaas.paasEvent.OnGetMeetingInfoListener;
import org.sr.srpaas.paasEvent.OnGetParticipantInfoListener;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.WsParm;

public interface IHuiJianSdk {
    void init(Application app);

    void setTerminalName(Context context,String nickName);

    void joinMeeting(Context context,String appId,String secretKey,String doMain,String accSuid,String accToken,String nikeName,String suidOrConfId,String password);

    /**
     * isOpenMic comes before isOpenVideo here; HuiJianSdk passes them on to joinMeet in the
     * reverse order.
     */
    void joinMeeting(Context context,String appId,String secretKey,String doMain,String accSuid,String accToken,String nikeName,String suidOrConfId,String password,boolean isOpenMic,boolean isOpenVideo);

    void startMeeting(Context context,String appId,String secretKey,String doMain,String accSuid,String accToken,String nikeName,String subject,String password,boolean isAnonymous);

    void waterMark(Context context,String nikeName);

    void startOrStopSharing(Context context,boolean isSharing);

    String getLongConfId(Context context);

    void endMeeting(Context context);

    void connectWS(Context context,WsParm wsParm);

    boolean onBackMeeting(Context context);

    void disConnectWS();

    void setInviteToMeetingToAutoAnswer(boolean autoAnswer);

    void setInviteToMeetingToNotDisturb(boolean isNotDisturb);

    /**
     * HuiJianSdk ignores a null meetingInfo and builds the join from stored login data, not from
     * accToken.
     */
    void joinMeetingByInvite(String appId, MeetingInfo meetingInfo, String accToken, String linkMeetingInfo);

    void setIsEnglish(Context context, boolean isEnglish);

    String getLongConfId();

    /**
     * Turns user records into Participant objects; HuiJianSdk returns null for a null or empty
     * list.
     */
    List<Participant> getJoinParticipantList(List<RUserInfo> joins);

    void getParticipantInfoList(Context context, OnGetParticipantInfoListener participantInfoListener);

    void getMeetingInfo(Context context, OnGetMeetingInfoListener meetingInfoListener);

    void getParticipantInfoList(OnGetParticipantInfoListener participantInfoListener);

    void getMeetingInfo(OnGetMeetingInfoListener meetingInfoListener);

    void endMeeting();

    boolean onBackMeeting();

}
