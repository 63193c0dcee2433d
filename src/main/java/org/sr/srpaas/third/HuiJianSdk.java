/*
 * Exposes the meeting SDK to a host app through one lazily created shared instance. init sets up
 * video, native, language and activity-lifecycle state. The join and start calls first store
 * credentials through the inherited saveData and then hand off to PaasVideoUtil. The query calls
 * read the current room and user list from SRVideoPresenter and answer listeners synchronously,
 * only while SRUtil.isMeetConnecting reports a meeting. Ending a meeting posts an event through
 * EventBusHander instead of calling a leave method, and the Context overloads of endMeeting,
 * onBackMeeting, getLongConfId, getMeetingInfo and getParticipantInfoList ignore the Context and
 * forward.
 */
package org.sr.srpaas.third;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.sr.srpaas.rrtcvideo.util.WsUtil;
import com.sr.srpaas.rtcvideo.business.util.SRUtil;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.entry.Participant;
import org.sr.srpaas.paasEvent.OnGetMeetingInfoListener;
import org.sr.srpaas.paasEvent.OnGetParticipantInfoListener;
import org.sr.srpaas.util.PaasVideoUtil;
import org.sr.srpaas.util.WsConnect;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.WsParm;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.language.LanguageEntry;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;

import prineto.IMServiceNative;
import prineto.prinetoJNI;

public class HuiJianSdk extends HuiJianSdkUtil implements IHuiJianSdk{
    public static final String TAG = "HuiJianSdk";
    private static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    private static HuiJianSdk meetingManage = null;
    public static int count = 0;

    public HuiJianSdk() {
    }

    /**
     * Creates the instance on the first call; the second null check inside the class lock stops a
     * thread that waited on the lock from building another one.
     */
    public static HuiJianSdk getInstance() {
        if (meetingManage == null) {
            synchronized (HuiJianSdk.class) {
                if (meetingManage == null) {
                    meetingManage = new HuiJianSdk();
                }
            }
        }
        return meetingManage;

    }

    /**
     * Call order matters for later calls: joinMeetingByInvite reads the CONNECT_JOIN_URL set here.
     * The domain and company ID handed to the native layer are whatever ServerSpUtil holds at this
     * moment; a later saveData updates the stored domain but does not repeat this call.
     */
    public void init(Application app) {
        VideoPlugManage.getManager().setHardCode(false);
        PaasVideoUtil.getInstance().initialize(app);
        BaseConfiguration.Resource.CONNECT_JOIN_URL = "/portal/static/pages/srhuijianpro.html?id=";
        VideoPlugManage.getManager().setCameraCaptureSize(1280, 720);
        IMServiceNative.RMM_Init("");
        prinetoJNI.RMM_InitApiUrl(ServerSpUtil.getInstance().getSharePreferDoMain(), ServerSpUtil.getInstance().getProxyCompanyID());
        prinetoJNI.RMM_InitLanguage(MultiLanguageUtil.getInstance().getLanguageString(app.getApplicationContext()));
        // Registers the foreground/background counter from HuiJianSdkUtil; the isCheckBack flag
        // read by requestBackFront is only updated by those callbacks.
        initActivityLifecycle(app);
        // Records the system language first, then applies the configured language to the
        // application.
        MultiLanguageUtil.getInstance().saveSystemCurrentLanguage(app);
        MultiLanguageUtil.getInstance().setConfiguration(app);
    }

    /**
     * Builds a fixed entry for either choice (en/US with type 2, or zh/CN with type 1) and lets
     * MultiLanguageUtil apply it; no other language can be selected through this method.
     */
    public void setIsEnglish(Context context, boolean isEnglish) {
        LanguageEntry languageEntry = new LanguageEntry();
        if (isEnglish) {
            languageEntry.setName("English");
            languageEntry.setLang("en");
            languageEntry.setCountry("US");
            languageEntry.setType(2);
        } else {
            languageEntry.setName("简体中文");
            languageEntry.setLang("zh");
            languageEntry.setCountry("CN");
            languageEntry.setType(1);
        }
        MultiLanguageUtil.getInstance().updateLanguage(context, languageEntry);
    }

    public boolean isEnglish(Context context) {
        return MultiLanguageUtil.getInstance().isEnglish(context);
    }

    public void saveSystemCurrentLanguage(Context context) {
        MultiLanguageUtil.getInstance().saveSystemCurrentLanguage(context);
    }

    public void setLanguageConfiguration(Application app) {
        MultiLanguageUtil.getInstance().setConfiguration(app);
    }

    public void connectWS(Context context, WsParm wsParm) {
        WsConnect.getInstance().connectWSForThird(context, wsParm);
    }

    /**
     * Disconnects through WsUtil, not the WsConnect helper that connectWS used.
     */
    public void disConnectWS() {
        WsUtil.getInstance().disConnectWs();
    }

    public void endMeeting() {
        // Only posts the sdk_api_leave_meet event with true; the leave itself is done by whatever
        // handles that event.
        EventBusHander.getInstance().handMessageEvent("sdk_api_leave_meet", true);
    }

    public void endMeeting(Context context) {
        endMeeting();
    }

    public void startOrStopSharing(Context context, boolean isShare) {
    }

    public void waterMark(Context context, String text) {

    }

    public void setTerminalName(Context context, String nickName) {
    }

    public void joinMeeting(Context context, String appId, String secretKey, String doMain, String accSuid, String accToken, String nickname, String suidOrConfId, String password) {
        // Stores credentials, domain and nickname first; joinMeetingByInvite later reads the suid,
        // nickname, secret key and domain back from these stores.
        saveData(context, appId, secretKey, doMain, accSuid, accToken, nickname);
       PaasVideoUtil.getInstance().joinMeet(suidOrConfId, password);
    }

    public void joinMeeting(Context context, String appId, String secretKey, String doMain, String accSuid, String accToken, String nickname, String suidOrConfId, String password, boolean isOpenMic, boolean isOpenVideo) {
        saveData(context, appId, secretKey, doMain, accSuid, accToken, nickname);
        // joinMeet takes video before mic, the reverse of this method's parameters, so the two
        // flags are passed in swapped order to match.
        PaasVideoUtil.getInstance().joinMeet(suidOrConfId, password, isOpenVideo, isOpenMic);
    }

    public void startMeeting(Context context, String appId, String secretKey, String doMain, String accSuid, String accToken, String nickname, String subject, String password, boolean isAnonymousConfig) {
        saveData(context, appId, secretKey, doMain, accSuid, accToken, nickname);
         // Starts a new meeting with the given subject and password after storing credentials the
         // same way as joinMeeting.
         PaasVideoUtil.getInstance().startMeet(subject, password);
    }

    public void setInviteToMeetingToAutoAnswer(boolean autoAnswer) {
        WsConnect.getInstance().setInviteToMeetingToAutoAnswer(autoAnswer);
    }

    public void setInviteToMeetingToNotDisturb(boolean isNotDisturb) {
        WsConnect.getInstance().setInviteToMeetingToNotDisturb(isNotDisturb);
    }

    /**
     * Returns true whenever a meeting is connecting, even if requestBackFront launches nothing
     * because the app is already in the foreground; otherwise returns false and does nothing.
     */
    public boolean onBackMeeting() {
        boolean isInMeet = false;
        boolean isMeetConnecting = SRUtil.isMeetConnecting();
        if (isMeetConnecting) {
            log.E("ScreenCaptureService.....回到前台....");
            isInMeet = true;
            requestBackFront();
        }
        return isInMeet;
    }

    public boolean onBackMeeting(Context context) {
        return onBackMeeting();
    }

    public void joinMeetingByInvite(String appId, MeetingInfo meetingInfo, String accToken, String linkMeetingInfo) {
        // Does nothing for a null meetingInfo. The user ID and nickname come from LoginSpUtil and
        // the secret key from BaseConfiguration, so saveData must have run first, and
        // CONNECT_JOIN_URL must have been set by init.
        if(meetingInfo != null) {
            try {
                Log.e("", "........startActivity..start......conferenceInfo:" + GsonUtil.gsonString(meetingInfo));
                String suid = LoginSpUtil.getInstance().getLoginSuid();
                String loginNickName = LoginSpUtil.getInstance().getLoginNikeName();
                String conferenceSubject = meetingInfo.getSubject();
                String terminalNum = meetingInfo.getDomainName();

                // A non-empty domain name is appended to the subject, e.g. subject Weekly and
                // domain d1 give Weekly@d1; an empty or null domain leaves the subject unchanged.
                if (!StringUtil.isEmptyOrNull(terminalNum)) {
                    conferenceSubject += "@" + terminalNum;
                }
                PaasVideoUtil.getInstance().joinUrlConfByInvite(EnContext.get(), PassSdkUtil.getInstance().getServerUrl(), appId, BaseConfiguration.secretKey, ServerSpUtil.getInstance().getSharePreferDoMain(), BaseConfiguration.Resource.CONNECT_JOIN_URL,
                        suid, loginNickName, conferenceSubject, meetingInfo.getConfPwd(), 14);
            } catch (NumberFormatException e) {
                // Only a NumberFormatException ends here; any other exception from the calls above
                // reaches the caller.
                e.printStackTrace();
            }
        }
    }

    public String getLongConfId() {
        // Returns the current room ID, or an empty string when the presenter has no room info.
        RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
        if (roomInfo == null) {
            return "";
        }
        return roomInfo.getRoomId();
    }

    public String getLongConfId(Context context) {
        return getLongConfId();
    }

    public void getMeetingInfo(Context context, OnGetMeetingInfoListener getMeetingInfoListener) {
        getMeetingInfo(getMeetingInfoListener);
    }

    public void getMeetingInfo(OnGetMeetingInfoListener getMeetingInfoListener) {
        // Answers synchronously with one of three outcomes: onFailed with code 1001 when no
        // meeting is connecting, onSuccess(null) when connected but without room info, or
        // onSuccess with a new MeetingInfo copied from the room. A null listener is allowed, since
        // every branch checks it.
        boolean connecting = SRUtil.isMeetConnecting();
        if (!connecting) {
            if (null != getMeetingInfoListener) {
                getMeetingInfoListener.onFailed(1001, "未入会,无法获取会议信息");
            }
            return;
        }
        RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
        if (roomInfo == null) {
            if (null != getMeetingInfoListener) {
                getMeetingInfoListener.onSuccess(null);
            }
            return;
        }
        // Only the ID, start and end time, terminal name and room name are filled in here.
        MeetingInfo meetingInfo = new MeetingInfo();
        meetingInfo.setConfId(roomInfo.getRoomId());
        meetingInfo.setStartTime(roomInfo.getStartTime());
        meetingInfo.setEndTime(roomInfo.getEndTime());
        meetingInfo.setNickname(roomInfo.getTermName());
        meetingInfo.setSubject(roomInfo.getRoomName());
        if (null != getMeetingInfoListener) {
            getMeetingInfoListener.onSuccess(meetingInfo);
        }
        return;
    }

    public void getParticipantInfoList(Context context, OnGetParticipantInfoListener getParticipantInfoListener) {
        getParticipantInfoList(getParticipantInfoListener);
    }

    public void getParticipantInfoList(OnGetParticipantInfoListener getParticipantInfoListener) {
        // Follows the same pattern as getMeetingInfo: onFailed(1001, ...) when not connecting, and
        // onSuccess(null) instead of an empty list when the user list is null or empty or converts
        // to no participants.
        boolean connecting = SRUtil.isMeetConnecting();
        if (!connecting) {
            if (null != getParticipantInfoListener) {
                getParticipantInfoListener.onFailed(1001, "未入会,无法获取参会人");
            }
            return;
        }
        List<RUserInfo> userList = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All);
        if (userList == null || userList.size() <= 0) {
            if (null != getParticipantInfoListener) {
                getParticipantInfoListener.onSuccess(null);
            }
            return;
        }
        List<Participant> participants = getJoinParticipantList(userList);
        if (participants != null && participants.size() > 0) {
            if (null != getParticipantInfoListener) {
                getParticipantInfoListener.onSuccess(participants);
            }
        } else {
            if (null != getParticipantInfoListener) {
                getParticipantInfoListener.onSuccess(null);
            }
        }
    }

    /**
     * Returns null for a null or empty input, but an empty list when every entry is null. Null
     * entries are skipped, so [null, u1] yields one Participant holding u1's user ID and name.
     */
    public List<Participant> getJoinParticipantList(List<RUserInfo> joins) {
        if (joins != null && joins.size() > 0) {
            int length = joins.size();
            List<Participant> participants = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                RUserInfo participant = joins.get(i);
                if (participant == null) {
                    continue;
                }
                Participant p = new Participant();
                p.setUid(participant.getUserId());
                p.setNikeName(participant.getUserName());
                participants.add(p);
            }
            return participants;
        }
        return null;
    }


}
