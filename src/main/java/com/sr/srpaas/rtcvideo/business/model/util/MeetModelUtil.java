/*
 * Builds conference-control request objects for the RTC engine and turns integer codes from the
 * engine, settings and platform into the app's enum constants. The request builders create one
 * static instance of each kind on first use and refill it on every later call, so a returned
 * object holds only the latest values until destroy() drops the cache. Lock-video, unlock-video
 * and delete-participant requests and getUserSrcid all share one single-id list. The code
 * converters compare the input with constants in a fixed order and return a default when none
 * matches. Other helpers choose meeting values from whichever source is present, save join and
 * exclusive-meeting data, and strip '@' suffixes.
 */
package com.sr.srpaas.rtcvideo.business.model.util;

import android.text.TextUtils;

import com.sr.hj.rtc.api.contant.AudioDevice;
import com.sr.hj.rtc.api.contant.SREngineApmNsMode;
import com.sr.hj.rtc.api.contant.SREngineTermType;
import com.sr.hj.rtc.api.contant.SREngineUserType;
import com.sr.hj.rtc.api.contant.SRProductType;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.contant.SRVideoRotation;
import com.sr.hj.rtc.api.contant.SRVideoStreamType;
import com.sr.hj.rtc.api.contant.SRVideoType;
import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.hj.rtc.api.contant.SRoomType;
import com.sr.hj.rtc.api.contant.STDEngineTermType;
import com.sr.hj.rtc.api.model.SRChannelConfiguration;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlDelParticipants;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlForceMute;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlLockConf;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlLockVideo;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlMasterTransfer;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlMuteAudioAllTerm;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlPermissionHandUp;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlPutAllHandDown;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlReqConfStatus;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStartMeetingLive;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStartMeetingRecord;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopMeetingLive;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopMeetingRecord;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlTermSelfExitGroupMeetingRoom;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlUnLockVideo;
import com.sr.hj.rtc.api.model.room.SRMediaPInfo;
import com.sr.hj.rtc.api.model.room.SRMediaPScreenInfo;
import com.sr.hj.rtc.api.model.room.SubtitleInfo;
import com.sr.hj.rtc.api.model.room.TermGroupInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.srpaas.rtcvideo.business.contant.Configure;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.util.HistorySpUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 * Every member is static and nothing here creates an instance, so the cached fields below are
 * shared by all callers in the process. No method synchronizes, so a caller must finish using a
 * returned request before any other thread calls the same getter.
 */
public class

MeetModelUtil {
    /**
     * Logger shared by the static methods. Its level is taken from BaseAppConfigure.LOG_LEVE when
     * the class loads, and destroy() leaves it in place.
     */
    static SRLog log = new SRLog(MeetModelUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Single-element id list reused by getSrcidList. It is created lazily, emptied and refilled on
     * each call, and set back to null by destroy(). Any request that was given this list sees its
     * content change on the next call.
     */
    private static ArrayList<Integer> srcidList;
    /**
     * Cached request objects, one per request kind. Each getter creates its object only while the
     * field is null and otherwise overwrites the fields of the existing one. The caller therefore
     * gets the same instance every time until destroy() clears the field.
     */
    private static SRConferenceCtrlStartMeetingRecord ctrlStartMeetingRecord;
    /**
     * Media-processor info shared by the start and stop recording and live builders. A stop
     * request built after a start request points at this same object, which now holds the newer
     * channel and screens.
     */
    private static SRMediaPInfo mediaPInfo;
    private static SRConferenceCtrlStopMeetingRecord ctrlStopMeetingRecord;
    private static SRConferenceCtrlStartMeetingLive ctrlStartMeetingLive;
    private static SRConferenceCtrlStopMeetingLive ctrlStopMeetingLive;
    private static SRConferenceCtrlLockVideo ctrlLockVideo;
    private static SRConferenceCtrlUnLockVideo ctrlUnLockVideo;
    private static SRConferenceCtrlDelParticipants ctrlDelParticipants;
    private static SRConferenceCtrlMuteAudioAllTerm ctrlMuteAudioAllTerm;
    private static SRConferenceCtrlMasterTransfer ctrlMasterTransfer;
    /**
     * Engine-side channel settings rebuilt from an RChannelConfiguration. The
     * getSRChannelConfiguration parameter has the same name, which is why that method qualifies
     * this field with the class name.
     */
    private static SRChannelConfiguration channelConfiguration;
    /**
     * roomInfo, info and groupInfo are used only by
     * getSRConferenceCtrlTermSelfExitGroupMeetingRoom. They are linked to each other: groupInfo
     * holds roomInfo and info holds groupInfo, so refilling one changes what the others expose.
     */
    private static GroupMeetingRoomInfo roomInfo;
    private static SRConferenceCtrlTermSelfExitGroupMeetingRoom info;
    private static TermGroupInfo groupInfo;
    private static SRConferenceCtrlPermissionHandUp ctrlPermissionHandUp;
    private static SRConferenceCtrlForceMute ctrlForceMute;
    private static SRConferenceCtrlPutAllHandDown ctrlPutAllHandDown;
    private static SRConferenceCtrlLockConf ctrlLockConf;
    private static SRConferenceCtrlReqConfStatus ctrlReqConfStatus;
    /**
     * Cached subtitle bean returned by getRTerSubtitleBean. Each call replaces both the subtitle
     * text and the subtitle info on it.
     */
    private static RTerSubtitleBean rTerSubtitleBean;
    /**
     * Cached abnormal-conference object returned by getSRConferenceAbnormal. Only its brief reason
     * is set in this class.
     */
    private static SRConferenceAbnormal conferenceAbnormal;

    /**
     * Releases every cached object so the next getter call starts from a fresh instance. The list
     * is cleared before its reference is dropped, which also empties it for any request still
     * holding it. Calling this twice is harmless, because each step only clears or nulls a field.
     */
    public static void destroy() {
        if (null != srcidList) {
            srcidList.clear();
        }
        srcidList = null;
        ctrlStartMeetingRecord = null;
        mediaPInfo = null;
        ctrlStopMeetingRecord = null;
        ctrlStartMeetingLive = null;
        ctrlStopMeetingLive = null;
        ctrlLockVideo = null;
        ctrlUnLockVideo = null;
        ctrlDelParticipants = null;
        ctrlMuteAudioAllTerm = null;
        ctrlForceMute = null;
        ctrlMasterTransfer = null;
        ctrlPermissionHandUp = null;
        ctrlPutAllHandDown = null;
        ctrlLockConf = null;
        channelConfiguration = null;
        roomInfo = null;
        info = null;
        groupInfo = null;
        ctrlReqConfStatus = null;
        rTerSubtitleBean = null;
        conferenceAbnormal = null;
    }

    /**
     * Returns the shared list holding exactly one entry, src. The same list object is reused, so
     * calling with 7 and then with 9 leaves both callers holding [9]. The lock, unlock and delete
     * builders all reach this method.
     */
    private static ArrayList<Integer> getSrcidList(int src) {
        if (null == srcidList) {
            srcidList = new ArrayList<>();
        } else {
            // Clearing instead of allocating keeps the same object that earlier requests still
            // reference. This is the point at which their content is replaced.
            srcidList.clear();
        }
        // Because of the clear above, the list size is always one after this add, even if it held
        // entries before.
        srcidList.add(src);
        return srcidList;
    }

    /**
     * Public entry to the same shared list. The list returned here is the very one later placed in
     * lock, unlock or delete requests, so keep no reference to it across those calls.
     */
    public static List<Integer> getUserSrcid(int src) {
        return getSrcidList(src);
    }

    /**
     * Builds the start-recording request. It sets the sponsor type, the record_mp flag and stermid
     * 0, then sets media-processor info built from the channel and screens. With a null or empty
     * screen list the mp_info becomes null.
     */
    public static SRConferenceCtrlStartMeetingRecord getCtrlStartMeetingRecord(int channelId, List<SRMediaPScreenInfo> srMediaPScreenInfos) {
        if (null == ctrlStartMeetingRecord)
            ctrlStartMeetingRecord = new SRConferenceCtrlStartMeetingRecord();
        // The sponsor type is read again from Configure.sponsorType on every call rather than once
        // when the object is created, so a change to that setting reaches the next request.
        ctrlStartMeetingRecord.setSponsortype(Configure.sponsorType);
        ctrlStartMeetingRecord.set_record_mp(true);
        ctrlStartMeetingRecord.setStermid(0);
        // Passing a null result through setMp_info replaces any screens left from an earlier call,
        // which matters because the request object is reused.
        ctrlStartMeetingRecord.setMp_info(getSRMediaPInfoList(channelId, srMediaPScreenInfos));
        return ctrlStartMeetingRecord;
    }

    /**
     * Returns null for a null or empty screen list and leaves the cached info untouched. Otherwise
     * it fills the shared SRMediaPInfo with the channel id and the caller's list. The list is cast
     * to ArrayList, so at run time it must be an ArrayList or the cast throws ClassCastException.
     */
    private static SRMediaPInfo getSRMediaPInfoList(int channelId, List<SRMediaPScreenInfo> srMediaPScreenInfos) {
        // A list size is never negative, so the <= 0 test means an empty list.
        if (null == srMediaPScreenInfos || srMediaPScreenInfos.size() <= 0)
            return null;
        // Created only on the first call that has a non-empty screen list.
        if (null == mediaPInfo)
            mediaPInfo = new SRMediaPInfo();
        mediaPInfo.setChannelid(channelId);
        mediaPInfo.setScreens((ArrayList<SRMediaPScreenInfo>) srMediaPScreenInfos);
        return mediaPInfo;
    }

    /**
     * Builds the stop-recording request on its own cached object, with the same sponsor type,
     * record_mp flag, stermid 0 and mp_info as the start request. Both requests may therefore
     * point at the one shared SRMediaPInfo.
     */
    public static SRConferenceCtrlStopMeetingRecord getCtrlStopMeetingRecord(int channelId, List<SRMediaPScreenInfo> srMediaPScreenInfos) {
        if (null == ctrlStopMeetingRecord)
            ctrlStopMeetingRecord = new SRConferenceCtrlStopMeetingRecord();
        ctrlStopMeetingRecord.setSponsortype(Configure.sponsorType);
        ctrlStopMeetingRecord.set_record_mp(true);
        ctrlStopMeetingRecord.setStermid(0);
        // mp_info comes from the shared builder, so building this stop request after a start
        // request also rewrites the channel and screens seen through the start request.
        ctrlStopMeetingRecord.setMp_info(getSRMediaPInfoList(channelId, srMediaPScreenInfos));
        return ctrlStopMeetingRecord;
    }

    /**
     * Builds the start-live request. Along with the fields it shares with the recording requests,
     * it stores the live settings and both address prefixes exactly as given, null included, and
     * fixes the live server type at 0.
     */
    public static SRConferenceCtrlStartMeetingLive getCtrlStartMeetingLive(LiveSetting setting,
                                                                           int channelId, List<SRMediaPScreenInfo> srMediaPScreenInfos, String pulladdrprefix, String playaddrprefix) {
        if (null == ctrlStartMeetingLive)
            ctrlStartMeetingLive = new SRConferenceCtrlStartMeetingLive();
        ctrlStartMeetingLive.setSponsortype(Configure.sponsorType);
        ctrlStartMeetingLive.set_live_mp(true);
        ctrlStartMeetingLive.setStermid(0);
        // As with recording, an empty or null screen list leaves mp_info null on the reused
        // request, which clears the screens of the previous call.
        ctrlStartMeetingLive.setMp_info(getSRMediaPInfoList(channelId, srMediaPScreenInfos));
        ctrlStartMeetingLive.setLivesetinfo(setting);
        // The signature takes pulladdrprefix before playaddrprefix. Both are Strings, so a caller
        // that swaps them still compiles, and the prefixes silently trade places.
        ctrlStartMeetingLive.setPlayaddrprefix(playaddrprefix);
        ctrlStartMeetingLive.setPulladdrprefix(pulladdrprefix);
        // The live server type is 0 for every request built here, and no parameter changes it.
        ctrlStartMeetingLive.setLivesvrtype(0);
        return ctrlStartMeetingLive;
    }

    /**
     * Builds the stop-live request with the sponsor type, stermid 0, the live_mp flag and mp_info
     * from the shared builder. It takes no live settings or address prefixes, so those fields keep
     * whatever the object already held.
     */
    public static SRConferenceCtrlStopMeetingLive getCtrlStopMeetingLive(int channelId, List<SRMediaPScreenInfo> srMediaPScreenInfos) {
        if (null == ctrlStopMeetingLive)
            ctrlStopMeetingLive = new SRConferenceCtrlStopMeetingLive();
        ctrlStopMeetingLive.setSponsortype(Configure.sponsorType);
        ctrlStopMeetingLive.setStermid(0);
        ctrlStopMeetingLive.set_live_mp(true);
        ctrlStopMeetingLive.setMp_info(getSRMediaPInfoList(channelId, srMediaPScreenInfos));
        return ctrlStopMeetingLive;
    }

    /**
     * Builds the lock-video request for terminal stermId, with a one-element source list holding
     * src. That list is the shared one from getSrcidList, so building an unlock or delete request
     * afterward changes the src seen here.
     */
    public static SRConferenceCtrlLockVideo getSRConferenceCtrlLockVideo(int stermId, int src) {
        if (null == ctrlLockVideo)
            ctrlLockVideo = new SRConferenceCtrlLockVideo();
        ctrlLockVideo.setSponsortype(Configure.sponsorType);
        ctrlLockVideo.setLock_stermid(stermId);
        ctrlLockVideo.setSrcids(getSrcidList(src));
        return ctrlLockVideo;
    }

    /**
     * Builds the unlock-video request, the counterpart of the lock request, through
     * setUnlock_stermid. Its source list is the same shared list object, so a lock and an unlock
     * request held together always carry the same src.
     */
    public static SRConferenceCtrlUnLockVideo getSRConferenceCtrlUnLockVideo(int stermId, int src) {
        if (null == ctrlUnLockVideo)
            ctrlUnLockVideo = new SRConferenceCtrlUnLockVideo();
        ctrlUnLockVideo.setSponsortype(Configure.sponsorType);
        ctrlUnLockVideo.setUnlock_stermid(stermId);
        ctrlUnLockVideo.setSrcids(getSrcidList(src));
        return ctrlUnLockVideo;
    }

    /**
     * Builds the delete-participant request. It removes one participant per request, because
     * participants is the shared single-id list holding src.
     */
    public static SRConferenceCtrlDelParticipants getSRConferenceCtrlDelParticipants(int src) {
        if (null == ctrlDelParticipants) {
            ctrlDelParticipants = new SRConferenceCtrlDelParticipants();
        }
        ctrlDelParticipants.setSponsortype(Configure.sponsorType);
        // joincasconf is fixed at 0 for every delete request built here.
        ctrlDelParticipants.setJoincasconf(0);
        ctrlDelParticipants.setParticipants(getSrcidList(src));
        return ctrlDelParticipants;
    }

    /**
     * Stores isMute on the cached request and refreshes the sponsor type. No other field of the
     * object is changed between calls.
     */
    public static SRConferenceCtrlMuteAudioAllTerm getSRConferenceCtrlMuteAudioAllTerm(boolean isMute) {
        if (null == ctrlMuteAudioAllTerm) {
            ctrlMuteAudioAllTerm = new SRConferenceCtrlMuteAudioAllTerm();
        }
        ctrlMuteAudioAllTerm.setSponsortype(Configure.sponsorType);
        ctrlMuteAudioAllTerm.setIsmute(isMute);
        return ctrlMuteAudioAllTerm;
    }

    /**
     * Stores the force flag on the cached force-mute request. Both true and false are passed
     * through unchanged, so the same builder serves setting and clearing the flag.
     */
    public static SRConferenceCtrlForceMute getSRConferenceCtrlForceMute(boolean force) {
        if (null == ctrlForceMute)
            ctrlForceMute = new SRConferenceCtrlForceMute();
        ctrlForceMute.setSponsortype(Configure.sponsorType);
        ctrlForceMute.setIsforcemute(force);
        return ctrlForceMute;
    }

    /**
     * Stores the target terminal id as given, with no range check, on the cached transfer request.
     */
    public static SRConferenceCtrlMasterTransfer getSRConferenceCtrlMasterTransfer(int new_stermid) {
        if (null == ctrlMasterTransfer)
            ctrlMasterTransfer = new SRConferenceCtrlMasterTransfer();
        // Unlike most builders, this one sets the target id before the sponsor type. The order of
        // the two setters has no effect on the result.
        ctrlMasterTransfer.setNew_stermid(new_stermid);
        ctrlMasterTransfer.setSponsortype(Configure.sponsorType);
        return ctrlMasterTransfer;
    }

    /**
     * Builds the hand-up permission request for one terminal. stermid names the terminal and
     * isPermission is stored as given, so the same object serves both granting and refusing.
     */
    public static SRConferenceCtrlPermissionHandUp getSRConferenceCtrlPermissionHandUp(int stermid, boolean isPermission) {
        if (null == ctrlPermissionHandUp)
            ctrlPermissionHandUp = new SRConferenceCtrlPermissionHandUp();
        ctrlPermissionHandUp.setSponsortype(Configure.sponsorType);
        ctrlPermissionHandUp.setPermissionstermid(stermid);
        ctrlPermissionHandUp.setIspermission(isPermission);
        return ctrlPermissionHandUp;
    }

    /**
     * Carries only the sponsor type, so repeated calls return the same object with at most that
     * field refreshed.
     */
    public static SRConferenceCtrlPutAllHandDown getSRConferenceCtrlPutAllHandDown() {
        if (null == ctrlPutAllHandDown)
            ctrlPutAllHandDown = new SRConferenceCtrlPutAllHandDown();
        ctrlPutAllHandDown.setSponsortype(Configure.sponsorType);
        return ctrlPutAllHandDown;
    }

    /**
     * Stores isLock on the cached lock-conference request. Locking and unlocking share this one
     * object.
     */
    public static SRConferenceCtrlLockConf getSRConferenceCtrlLockConf(boolean isLock) {
        if (null == ctrlLockConf)
            ctrlLockConf = new SRConferenceCtrlLockConf();
        ctrlLockConf.setSponsortype(Configure.sponsorType);
        ctrlLockConf.setIslock(isLock);
        return ctrlLockConf;
    }

    /**
     * The status request holds only the sponsor type, so each call just refreshes that value on
     * the shared instance.
     */
    public static SRConferenceCtrlReqConfStatus getSRConferenceCtrlReqConfStatus() {
        if (null == ctrlReqConfStatus)
            ctrlReqConfStatus = new SRConferenceCtrlReqConfStatus();
        ctrlReqConfStatus.setSponsortype(Configure.sponsorType);
        return ctrlReqConfStatus;
    }

    /**
     * Copies the caller's channel settings onto the cached engine configuration: user name, the
     * subscribe-all-audio flag, the room password as the channel password, and the company id. It
     * also fills the RTC server from the stored domain. A null argument returns null and leaves
     * the cached object untouched.
     */
    public static SRChannelConfiguration getSRChannelConfiguration(RChannelConfiguration channelConfiguration) {
        // The parameter shadows the static field of the same name. The bare name here is the
        // argument, and MeetModelUtil.channelConfiguration is the cache.
        if (null == channelConfiguration) {
            return null;
        }
        if (null == MeetModelUtil.channelConfiguration)
            MeetModelUtil.channelConfiguration = new SRChannelConfiguration();
        MeetModelUtil.channelConfiguration.setUserName(channelConfiguration.getUserName());
        MeetModelUtil.channelConfiguration.setSubscribeAudioAll(channelConfiguration.isSubscribeAudioAll());
        // The room password on the app side maps to the channel password field on the engine side.
        MeetModelUtil.channelConfiguration.setChannelPwd(channelConfiguration.getRoomPwd());
        MeetModelUtil.channelConfiguration.setCompanyid(channelConfiguration.getCompanyid());
        // The server is not taken from the argument. It is read from ServerSpUtil on each call, so
        // a domain change stored there takes effect the next time this runs.
        MeetModelUtil.channelConfiguration.setRtcServer(ServerSpUtil.getInstance().getSharePreferDoMain());
        return MeetModelUtil.channelConfiguration;
    }

    /**
     * 房间类型（普通会议 / 研讨会），未知值按普通会议处理
     */
    public static SRoomType getSRoomType(int value) {
        // Only two codes are recognised, the general one first and then the seminar one. Any other
        // code, for example one from a newer server, returns the general type.
        SRoomType roomType = SRoomType.RoomType_General;
        if (value == roomType.getValue()) {
            return roomType;
        } else {
            SRoomType roommode_seminar = SRoomType.RoomMode_Seminar;
            if (value == roommode_seminar.getValue()) {
                return roommode_seminar;
            }
        }
        return roomType;
    }

    /**
     * Builds the request for this terminal leaving the waiting area. It fills the shared room info
     * with the meeting id, the conference domain and a fixed room id, type and name. It wraps that
     * with the user's suid, nickname and domain in the shared group info and attaches it to the
     * cached exit request with a fixed reason. The id and suid are parsed as numbers, so a null
     * meetingInfo or a non-numeric value throws NumberFormatException before anything is returned.
     */
    public static SRConferenceCtrlTermSelfExitGroupMeetingRoom getSRConferenceCtrlTermSelfExitGroupMeetingRoom(MeetingInfo meetingInfo, String userDomain, String confDomain) {
        if (null == roomInfo)
            roomInfo = new GroupMeetingRoomInfo();
        // A null meetingInfo yields empty strings here rather than null, and Long.parseLong below
        // still rejects an empty string.
        String remoteConfidStr = (meetingInfo == null ? "" : meetingInfo.getConfId());
        String suid = (meetingInfo == null ? "" : meetingInfo.getSuid());
        String tername = (meetingInfo == null ? "" : meetingInfo.getNickname());
        //confId
        roomInfo.setM_confid_(Long.parseLong(remoteConfidStr));
        roomInfo.setM_conf_domain_(confDomain);
        //等候区id
        roomInfo.setM_gmrid_(1);
        // Room type 1 is written together with the fixed id 1 and the fixed name, so every exit
        // request names the same room.
        roomInfo.setM_gmrtype_(1);
        roomInfo.setM_gmrname_("等候区");
        if (null == groupInfo)
            groupInfo = new TermGroupInfo();
        // userSuid
        groupInfo.setM_usersuid_(Integer.parseInt(suid));
        // userName
        groupInfo.setM_tername_(tername);
        // suidDomain
        groupInfo.setM_userDomain_(userDomain);
        // Linking the room into the group info ties the three cached objects together. destroy()
        // nulls all three.
        groupInfo.setM_userGroup_(roomInfo);
        if (null == info) {
            info = new SRConferenceCtrlTermSelfExitGroupMeetingRoom();
        }
        // The reason text is fixed and is the same for every call.
        info.setExitreason("Exit Wait Area");
        info.setExitTerm(groupInfo);
        return info;
    }


    /**
     * Maps an integer user code to eRUserType by comparing it with each of the nine constants in
     * turn and returning the first match. A code matching none of them returns User_Temp, the same
     * result as the temporary-user code, so callers cannot tell an unknown code from a real
     * temporary user.
     */
    public static RConstants.eRUserType getUserType(int value) {
        RConstants.eRUserType temp = RConstants.eRUserType.User_Temp;
        if (value == temp.getValue()) {
            return temp;
        } else {
            RConstants.eRUserType official = RConstants.eRUserType.User_Official;
            if (value == official.getValue()) {
                return official;
            } else {
                RConstants.eRUserType ubox = RConstants.eRUserType.User_UBox;
                if (value == ubox.getValue()) {
                    return ubox;
                } else {
                    RConstants.eRUserType standard = RConstants.eRUserType.User_Standard;
                    if (value == standard.getValue()) {
                        return standard;
                    } else {
                        RConstants.eRUserType monitor = RConstants.eRUserType.User_Monitor;
                        if (value == monitor.getValue()) {
                            return monitor;
                        } else {
                            RConstants.eRUserType domain = RConstants.eRUserType.User_domain;
                            if (value == domain.getValue()) {
                                return domain;
                            } else {
                                RConstants.eRUserType user_3288 = RConstants.eRUserType.User_3288;
                                if (value == user_3288.getValue()) {
                                    return user_3288;
                                } else {
                                    RConstants.eRUserType user_monitor_record = RConstants.eRUserType.User_MonitorRecord;
                                    if (value == user_monitor_record.getValue()) {
                                        return user_monitor_record;
                                    } else {
                                        RConstants.eRUserType user_webrtc = RConstants.eRUserType.User_Webrtc;
                                        if (value == user_webrtc.getValue()) {
                                            return user_webrtc;
                                        }
                                    }
                                }

                            }

                        }
                    }
                }
            }
        }
        // Fallback for every unmatched code, including negative values.
        return temp;
    }

    /**
     * 视频格式
     *
     * @param value
     * @return
     */
    public static SRVideoType getSRVideoType(int value) {
        // Compares the code with ten formats in a fixed order and returns the first match. An
        // unknown code falls back to I420Yuv, the same result as the I420Yuv code itself.
        SRVideoType i420yuv = SRVideoType.I420Yuv;
        if (value == i420yuv.getValue()) {
            return i420yuv;
        } else {
            SRVideoType nv12 = SRVideoType.NV12;
            if (value == nv12.getValue()) {
                return nv12;
            } else {
                SRVideoType nv21 = SRVideoType.NV21;
                if (value == nv21.getValue()) {
                    return nv21;
                } else {
                    SRVideoType yv12 = SRVideoType.YV12;
                    if (value == yv12.getValue()) {
                        return yv12;
                    } else {
                        SRVideoType rgb = SRVideoType.RGB;
                        if (value == rgb.getValue()) {
                            return rgb;
                        } else {
                            SRVideoType argb = SRVideoType.ARGB;
                            if (value == argb.getValue()) {
                                return argb;
                            } else {
                                SRVideoType h264 = SRVideoType.H264;
                                if (value == h264.getValue()) {
                                    return h264;
                                } else {
                                    SRVideoType h265 = SRVideoType.H265;
                                    if (value == h265.getValue()) {
                                        return h265;
                                    } else {
                                        SRVideoType i420OBJ = SRVideoType.I420OBJ;
                                        if (value == i420OBJ.getValue()) {
                                            return i420OBJ;
                                        } else {
                                            SRVideoType yuy2 = SRVideoType.YUY2;
                                            if (value == yuy2.getValue()) {
                                                return yuy2;
                                            }
                                        }

                                    }


                                }
                            }

                        }
                    }
                }
            }
        }
        // Reached only when none of the ten format codes matched.
        return i420yuv;
    }

    ////主流的分辨率选择
    public static SRVideoProfileType getSRVideoProfileType(int value) {
        // Translates a stream-size code into the engine's profile. The 90P code gives Lowest, 180P
        // gives Low and 360P gives Standard, and every other listed size maps to the HD profile of
        // the same size.
        if (value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_90P.getValue()) {
            return SRVideoProfileType.Lowest;
        } else if (value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_144P.getValue()) {
            return SRVideoProfileType.HD144P;
        } else if (value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_180P.getValue()) {
            return SRVideoProfileType.Low;
        } else if (value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_216P.getValue()) {
            return SRVideoProfileType.HD216P;
        } else if (value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_240P.getValue()) {
            return SRVideoProfileType.HD240P;
        } else if (value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_270P.getValue()) {
            return SRVideoProfileType.HD270P;
        } else if (value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_360P.getValue()) {
            return SRVideoProfileType.Standard;
        } else if (value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_480P.getValue()) {
            return SRVideoProfileType.HD480P;
        } else if (value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_540P.getValue()) {
            return SRVideoProfileType.HD540P;
        } else if (value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P.getValue()) {
            return SRVideoProfileType.HD720P;
        } else if (value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080P.getValue()) {
            return SRVideoProfileType.HD1080P;
        } else if (value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080HP.getValue()) {
            return SRVideoProfileType.HD1080HP;
        } else if (value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_2160P.getValue()) {
            return SRVideoProfileType.HD2160P;
        } else if (value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_4320P.getValue()) {
            return SRVideoProfileType.HD4320P;
        }
        // A code matching no size constant returns Standard, the same result as the 360P code.
        return SRVideoProfileType.Standard;
    }

    // 视频旋转角度，未知角度按0度处理
    public static SRVideoRotation getSRVideoRotation(int rotation) {
        // Only the exact values 0, 90, 180 and 270 are recognised, with no normalisation, so 360
        // and -90 both give Rotation_0.
        if (rotation == 0) {
            return SRVideoRotation.Rotation_0;
        } else if (rotation == 90) {
            return SRVideoRotation.Rotation_90;
        } else if (rotation == 180) {
            return SRVideoRotation.Rotation_180;
        } else if (rotation == 270) {
            return SRVideoRotation.Rotation_270;
        }
        return SRVideoRotation.Rotation_0;
    }

    // 0：yuv数据流，其余：原始数据流
    public static SRVideoStreamType getSRVideoStreamType(int type) {
        if (type == 0) {
            return SRVideoStreamType.VideoStaream_Yuv;
        }
        return SRVideoStreamType.VideoStaream_Original;
    }

    /**
     * Inverts the mute flag: not muted gives Dev_Open and muted gives Dev_Close.
     */
    public static RConstants.eRDevSate getAudioDeviceState(boolean isMute) {
        if (!isMute) {
            return RConstants.eRDevSate.Dev_Open;
        } else {
            return RConstants.eRDevSate.Dev_Close;
        }
    }

    public static RConstants.eRDevSate getVideoDeviceState(boolean closeSelfCamera) {
        if (!closeSelfCamera) {
            return RConstants.eRDevSate.Dev_Close;
        } else {
            return RConstants.eRDevSate.Dev_Open;
        }
    }


    /**
     * 离线成员信息
     */
    public static MemberInfo addNotOnlineMember(MemberInfo memberInfo, TermInfo termInfo) {
        // Builds a new MemberInfo only for a non-null terminal that is offline, and discards the
        // memberInfo that was passed in. For a null or online terminal the argument is returned
        // unchanged, and it may itself be null. The terminal's usertype must be non-null, since
        // its value is read directly.
        if (null != termInfo && !termInfo.getIsonline()) {
            memberInfo = new MemberInfo();
            memberInfo.setOnLine(false);
            memberInfo.setUserId(termInfo.getSuid());
            memberInfo.setUserName(termInfo.getTername());
            memberInfo.setTermid(termInfo.getTermid());
            // User type, screen flag and device type go through this class's own converters, so
            // unknown codes become User_Temp, false and Dev_Term.
            memberInfo.setUsertype(getUserType(termInfo.getUsertype().getValue()));
            memberInfo.setProScreen(isProScreen(termInfo.getSpecialtype()));
            memberInfo.setDeviceType(getDevType(termInfo.getDevicetype()));
            memberInfo.setDeptName(termInfo.getDepartmentname());
        }
        return memberInfo;
    }

    public static boolean isProScreen(int type) {
        // True only when the special type equals Configure.Special.SPECIALTYPE exactly; every
        // other code gives false.
        return type == Configure.Special.SPECIALTYPE;
    }

    public static RConstants.eRDevType getDevType(int value) {
        // Four device codes are recognised, in the order terminal, MCU, monitor, PSTN. Anything
        // else returns Dev_Term, the same result as the terminal code.
        RConstants.eRDevType mMRUserType = RConstants.eRDevType.Dev_Term;
        if (value == mMRUserType.getValue()) {
            return mMRUserType;
        } else {
            RConstants.eRDevType mcuType = RConstants.eRDevType.Dev_MCU;
            if (value == mcuType.getValue()) {
                return mcuType;
            } else {
                RConstants.eRDevType monitor = RConstants.eRDevType.Dev_Monitor;
                if (value == monitor.getValue()) {
                    return monitor;
                } else {
                    RConstants.eRDevType pstn = RConstants.eRDevType.Dev_PSTN;
                    if (value == pstn.getValue()) {
                        return pstn;
                    }

                }
            }
        }
        return mMRUserType;
    }

    public static String getCallOption(RConstants.eRDevType type, MeetingInfo meetingInfo) {
        // Only an MCU device gets a non-empty option. It is built from the subject, then '#' and
        // the password when one exists, then a closing '@'. For example, subject "Weekly" with
        // password "123" gives "Weekly#123@", no password gives "Weekly@", and a null meetingInfo
        // gives "@". Every other device type returns the empty string.
        String option = "";
        if (type == RConstants.eRDevType.Dev_MCU) {
            String subject = meetingInfo == null ? "" : meetingInfo.getSubject();
            String confPwd = meetingInfo == null ? "" : meetingInfo.getConfPwd();
            // A null or empty subject becomes the empty string, so the concatenation below never
            // produces the text "null".
            option = StringUtil.isEmptyOrNull(subject) ? "" : subject;
            confPwd = StringUtil.isEmptyOrNull(confPwd) ? "" : confPwd;
            // The '#' separator is added only when a password exists, so an empty subject with
            // password "123" gives "#123@".
            option = StringUtil.isEmptyOrNull(confPwd) ? option : option + "#" + confPwd;
            option = option + "@";
        }
        return option;
    }

    /**
     * Prefers the subject, then confName, then the empty string. A value counts as missing when
     * StringUtil.isEmptyOrNull reports it, so the result is never null.
     */
    public static String getSubject(String confName, String subject) {
        if (!StringUtil.isEmptyOrNull(subject))
            return subject;
        if (!StringUtil.isEmptyOrNull(confName))
            return confName;
        return "";
    }

    /**
     * Resolves the user id from the member first, then from the group room, then from the stored
     * login suid, and returns 0 when none of these is available. A stored suid that is not a valid
     * int makes Integer.parseInt throw NumberFormatException.
     */
    public static int getUserId(MemberInfo memberInfo, GroupMeetingRoomInfo roomInfo) {
        if (null != memberInfo)
            return memberInfo.getUserId();
        if (null != roomInfo)
            return roomInfo.getM_userId();
        String suid = "";
        if (StringUtil.isEmptyOrNull(suid))
            suid = LoginSpUtil.getInstance().getLoginSuid();
        if (!StringUtil.isEmptyOrNull(suid))
            return Integer.parseInt(suid);
        return 0;
    }

    /**
     * Returns the member's name whenever a member is given, even if that name is null. Otherwise
     * it returns the stored login nickname.
     */
    public static String getUserName(MemberInfo memberInfo) {
        if (null != memberInfo)
            return memberInfo.getUserName();
        return LoginSpUtil.getInstance().getLoginNikeName();
    }

    /**
     * Normalises the room type in place by passing it through getSRoomType, so any type other than
     * general or seminar is replaced by general. The same object is returned, or null for null
     * input. The room's current type must be non-null, because its value is read directly.
     */
    public static GroupMeetingRoomInfo getGroupMeetingRoomInfo(GroupMeetingRoomInfo roomInfo) {
        if (null != roomInfo)
            roomInfo.setM_roomType(MeetModelUtil.getSRoomType(roomInfo.getM_roomType().getValue()));
        return roomInfo;
    }

    /**
     * Passes the content's dual-video configuration through
     * ShareBusinessUtil.getSRConfigureDualVideo and stores the result back on the same object.
     * Null content is returned as null.
     */
    public static RspJoinCasContent getRspJoinCasContent(RspJoinCasContent content) {
        if (null != content)
            content.setDual_video_config(ShareBusinessUtil.getSRConfigureDualVideo(content.getDual_video_config()));
        return content;
    }

    /**
     * Meeting info wins when present, and its algorithm value is turned into text with
     * String.valueOf. Otherwise the room's boolean flag becomes "1" or "0". With neither a meeting
     * nor a room the answer is "0".
     */
    public static String getEncryptAlg(MeetingInfo meetingInfo, GroupMeetingRoomInfo roomInfo) {
        if (null != meetingInfo)
            return String.valueOf(meetingInfo.getEncryptAlg());
        return null != roomInfo && roomInfo.getM_bEncryptAlg() ? "1" : "0";
    }

    /**
     * Takes the meeting name when meeting info exists, even if that name is null, then the room
     * name, then the empty string.
     */
    public static String getRoomName(MeetingInfo meetingInfo, GroupMeetingRoomInfo roomInfo) {
        if (null != meetingInfo)
            return meetingInfo.getConfName();
        if (null != roomInfo)
            return roomInfo.getM_roomName();
        return "";
    }

    /**
     * Recognises the earpiece, speakerphone, wired-headset and Bluetooth codes in that order. Any
     * other code falls back to Earpiece.
     */
    public static AudioDevice getAudioDevice(int value) {
        AudioDevice def = AudioDevice.Earpiece;
        if (value == def.getValue()) {
            return def;
        } else {
            AudioDevice speakerphone = AudioDevice.Speakerphone;
            if (value == speakerphone.getValue()) {
                return speakerphone;
            } else {
                AudioDevice wired_headset = AudioDevice.WiredHeadset;
                if (value == wired_headset.getValue()) {
                    return wired_headset;
                } else {
                    AudioDevice bluetooth = AudioDevice.Bluetooth;
                    if (value == bluetooth.getValue()) {
                        return bluetooth;
                    }
                }

            }
        }
        return def;
    }

    public static int getProducttype() {
        // The platform checks run in order, so when PlatFormTypeUtil.is3288() and is3c() both
        // hold, SR_PRODUCT_3A wins because it is checked first. A device matching neither is
        // reported as SR_PRODUCT_MOBILE.
        if (PlatFormTypeUtil.is3288()) {
            return SRProductType.SR_PRODUCT_3A.getValue();
        }
        if (PlatFormTypeUtil.is3c()) {
            return SRProductType.SR_PRODUCT_3C.getValue();
        }

        return SRProductType.SR_PRODUCT_MOBILE.getValue();
    }

    public static int getTermType() {
        // Only PlatFormTypeUtil.isBox() is consulted here. is3288 and is3c play no part in the
        // terminal type.
        if (PlatFormTypeUtil.isBox()) {
            return SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_TV.getValue();
        }
        return SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_MOBILE.getValue();
    }

    /**
     * Decodes a terminal code by comparing it with each SREngineTermType constant in a fixed order
     * and returning the first match. An unmatched code returns SR_TERM_TYPE_UNKNOW and cannot be
     * told apart from the real unknown code. A newly added constant decodes as unknown until a
     * comparison for it is added to this chain.
     */
    public static SREngineTermType getSREngineTermType(int value) {
        SREngineTermType unknow = SREngineTermType.SR_TERM_TYPE_UNKNOW;
        if (value == unknow.getValue()) {
            return unknow;
        } else {
            SREngineTermType UnknowMobile = SREngineTermType.SR_TERM_TYPE_UNKNOW_MOBILE;
            if (value == UnknowMobile.getValue()) {
                return UnknowMobile;
            } else {
                SREngineTermType Unknowpc = SREngineTermType.SR_TERM_TYPE_UNKNOW_PC;
                if (value == Unknowpc.getValue()) {
                    return Unknowpc;
                } else {
                    SREngineTermType UnknowTV = SREngineTermType.SR_TERM_TYPE_UNKNOW_TV;
                    if (value == UnknowTV.getValue()) {
                        return UnknowTV;
                    } else {
                        SREngineTermType Unknowvws = SREngineTermType.SR_TERM_TYPE_UNKNOW_VWS;
                        if (value == Unknowvws.getValue()) {
                            return Unknowvws;
                        } else {
                            SREngineTermType UnknowWebrtcsfu = SREngineTermType.SR_TERM_TYPE_UNKNOW_WEBRTC_SFU;
                            if (value == UnknowWebrtcsfu.getValue()) {
                                return UnknowWebrtcsfu;
                            } else {
                                // The Windows 10 codes follow the generic unknown ones. Each
                                // Windows group checks its mobile, PC, TV, VWS and WebRTC SFU
                                // codes in that order.
                                SREngineTermType Windows10_mobile = SREngineTermType.SR_TERM_TYPE_WIN10_X86_MOBILE;
                                if (value == Windows10_mobile.getValue()) {
                                    return Windows10_mobile;
                                } else {
                                    SREngineTermType Windows10_pc = SREngineTermType.SR_TERM_TYPE_WIN10_X86_PC;
                                    if (value == Windows10_pc.getValue()) {
                                        return Windows10_pc;
                                    } else {
                                        SREngineTermType Windows10_TV = SREngineTermType.SR_TERM_TYPE_WIN10_X86_TV;
                                        if (value == Windows10_TV.getValue()) {
                                            return Windows10_TV;
                                        } else {
                                            SREngineTermType Windows10_vws = SREngineTermType.SR_TERM_TYPE_WIN10_X86_VWS;
                                            if (value == Windows10_vws.getValue()) {
                                                return Windows10_vws;
                                            } else {
                                                SREngineTermType Windows10_WebrtcSfu = SREngineTermType.SR_TERM_TYPE_WIN10_X86_WEBRTC_SFU;
                                                if (value == Windows10_WebrtcSfu.getValue()) {
                                                    return Windows10_WebrtcSfu;
                                                } else {
                                                    // The Windows 8 group uses the same five-step order
                                                    // as Windows 10.
                                                    SREngineTermType Windows8_Mobile = SREngineTermType.SR_TERM_TYPE_WIN8_X86_MOBILE;
                                                    if (value == Windows8_Mobile.getValue()) {
                                                        return Windows8_Mobile;
                                                    } else {
                                                        SREngineTermType Windows8_pc = SREngineTermType.SR_TERM_TYPE_WIN8_X86_PC;
                                                        if (value == Windows8_pc.getValue()) {
                                                            return Windows8_pc;
                                                        } else {
                                                            SREngineTermType Windows8_TV = SREngineTermType.SR_TERM_TYPE_WIN8_X86_TV;
                                                            if (value == Windows8_TV.getValue()) {
                                                                return Windows8_TV;
                                                            } else {
                                                                SREngineTermType Windows8_vws = SREngineTermType.SR_TERM_TYPE_WIN8_X86_VWS;
                                                                if (value == Windows8_vws.getValue()) {
                                                                    return Windows8_vws;
                                                                } else {
                                                                    SREngineTermType Windows8_WebrtcSfu = SREngineTermType.SR_TERM_TYPE_WIN8_X86_WEBRTC_SFU;
                                                                    if (value == Windows8_WebrtcSfu.getValue()) {
                                                                        return Windows8_WebrtcSfu;
                                                                    } else {
                                                                        // The Windows 7 group comes next in the same order,
                                                                        // followed by Windows XP.
                                                                        SREngineTermType Windows7_mobile = SREngineTermType.SR_TERM_TYPE_WIN7_X86_MOBILE;
                                                                        if (value == Windows7_mobile.getValue()) {
                                                                            return Windows7_mobile;
                                                                        } else {
                                                                            SREngineTermType Windows7_pc = SREngineTermType.SR_TERM_TYPE_WIN7_X86_PC;
                                                                            if (value == Windows7_pc.getValue()) {
                                                                                return Windows7_pc;
                                                                            } else {
                                                                                SREngineTermType Windows7_TV = SREngineTermType.SR_TERM_TYPE_WIN7_X86_TV;
                                                                                if (value == Windows7_TV.getValue()) {
                                                                                    return Windows7_TV;
                                                                                } else {
                                                                                    SREngineTermType Windows7_vws = SREngineTermType.SR_TERM_TYPE_WIN7_X86_VWS;
                                                                                    if (value == Windows7_vws.getValue()) {
                                                                                        return Windows7_vws;
                                                                                    } else {
                                                                                        SREngineTermType Windows7_WebrtcSfu = SREngineTermType.SR_TERM_TYPE_WIN7_X86_WEBRTC_SFU;
                                                                                        if (value == Windows7_WebrtcSfu.getValue()) {
                                                                                            return Windows7_WebrtcSfu;
                                                                                        } else {
                                                                                            SREngineTermType Windowsxp_mobile = SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_MOBILE;
                                                                                            if (value == Windowsxp_mobile.getValue()) {
                                                                                                return Windowsxp_mobile;
                                                                                            } else {
                                                                                                SREngineTermType Windowsxp_pc = SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_PC;
                                                                                                if (value == Windowsxp_pc.getValue()) {
                                                                                                    return Windowsxp_pc;
                                                                                                } else {
                                                                                                    SREngineTermType Windowsxp_TV = SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_TV;
                                                                                                    if (value == Windowsxp_TV.getValue()) {
                                                                                                        return Windowsxp_TV;
                                                                                                    } else {
                                                                                                        SREngineTermType Windowsxp_vws = SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_VWS;
                                                                                                        if (value == Windowsxp_vws.getValue()) {
                                                                                                            return Windowsxp_vws;
                                                                                                        } else {
                                                                                                            SREngineTermType Windowsxp_WebrtcSfu = SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_WEBRTC_SFU;
                                                                                                            if (value == Windowsxp_WebrtcSfu.getValue()) {
                                                                                                                return Windowsxp_WebrtcSfu;
                                                                                                            } else {
                                                                                                                // The Ubuntu group has one extra low TV code,
                                                                                                                // between its TV and VWS codes.
                                                                                                                SREngineTermType UbuntuX86_mobile = SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_MOBILE;
                                                                                                                if (value == UbuntuX86_mobile.getValue()) {
                                                                                                                    return UbuntuX86_mobile;
                                                                                                                } else {
                                                                                                                    SREngineTermType UbuntuX86_pc = SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_PC;
                                                                                                                    if (value == UbuntuX86_pc.getValue()) {
                                                                                                                        return UbuntuX86_pc;
                                                                                                                    } else {
                                                                                                                        SREngineTermType UbuntuX86_TV = SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_TV;
                                                                                                                        if (value == UbuntuX86_TV.getValue()) {
                                                                                                                            return UbuntuX86_TV;
                                                                                                                        } else {
                                                                                                                            SREngineTermType UbuntuX86_TV_LOW = SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_TV_LOW;
                                                                                                                            if (value == UbuntuX86_TV_LOW.getValue()) {
                                                                                                                                return UbuntuX86_TV_LOW;
                                                                                                                            } else {
                                                                                                                                SREngineTermType UbuntuX86_vws = SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_VWS;
                                                                                                                                if (value == UbuntuX86_vws.getValue()) {
                                                                                                                                    return UbuntuX86_vws;
                                                                                                                                } else {
                                                                                                                                    SREngineTermType UbuntuX86_WEBRTC_SFU = SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_WEBRTC_SFU;
                                                                                                                                    if (value == UbuntuX86_WEBRTC_SFU.getValue()) {
                                                                                                                                        return UbuntuX86_WEBRTC_SFU;
                                                                                                                                    } else {
                                                                                                                                        // The CentOS and Kylin groups each repeat the
                                                                                                                                        // five-step order of mobile, PC, TV, VWS and WebRTC
                                                                                                                                        // SFU.
                                                                                                                                        SREngineTermType CentosX86_mobile = SREngineTermType.SR_TERM_TYPE_CENTOS_X86_MOBILE;
                                                                                                                                        if (value == CentosX86_mobile.getValue()) {
                                                                                                                                            return CentosX86_mobile;
                                                                                                                                        } else {
                                                                                                                                            SREngineTermType CentosX86_pc = SREngineTermType.SR_TERM_TYPE_CENTOS_X86_PC;
                                                                                                                                            if (value == CentosX86_pc.getValue()) {
                                                                                                                                                return CentosX86_pc;
                                                                                                                                            } else {
                                                                                                                                                SREngineTermType CentosX86_TV = SREngineTermType.SR_TERM_TYPE_CENTOS_X86_TV;
                                                                                                                                                if (value == CentosX86_TV.getValue()) {
                                                                                                                                                    return CentosX86_TV;
                                                                                                                                                } else {
                                                                                                                                                    SREngineTermType CentosX86_vws = SREngineTermType.SR_TERM_TYPE_CENTOS_X86_VWS;
                                                                                                                                                    if (value == CentosX86_vws.getValue()) {
                                                                                                                                                        return CentosX86_vws;
                                                                                                                                                    } else {
                                                                                                                                                        SREngineTermType CentosX86_WEBRTC_SFU = SREngineTermType.SR_TERM_TYPE_CENTOS_X86_WEBRTC_SFU;
                                                                                                                                                        if (value == CentosX86_WEBRTC_SFU.getValue()) {
                                                                                                                                                            return CentosX86_WEBRTC_SFU;
                                                                                                                                                        } else {
                                                                                                                                                            SREngineTermType KylinARM_mobile = SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_MOBILE;
                                                                                                                                                            if (value == KylinARM_mobile.getValue()) {
                                                                                                                                                                return KylinARM_mobile;
                                                                                                                                                            } else {
                                                                                                                                                                SREngineTermType KylinARM_pc = SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_PC;
                                                                                                                                                                if (value == KylinARM_pc.getValue()) {
                                                                                                                                                                    return KylinARM_pc;
                                                                                                                                                                } else {
                                                                                                                                                                    SREngineTermType KylinARM_TV = SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_TV;
                                                                                                                                                                    if (value == KylinARM_TV.getValue()) {
                                                                                                                                                                        return KylinARM_TV;
                                                                                                                                                                    } else {
                                                                                                                                                                        SREngineTermType KylinARM_vws = SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_VWS;
                                                                                                                                                                        if (value == KylinARM_vws.getValue()) {
                                                                                                                                                                            return KylinARM_vws;
                                                                                                                                                                        } else {
                                                                                                                                                                            SREngineTermType KylinARM_WEBRTC_SFU = SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_WEBRTC_SFU;
                                                                                                                                                                            if (value == KylinARM_WEBRTC_SFU.getValue()) {
                                                                                                                                                                                return KylinARM_WEBRTC_SFU;
                                                                                                                                                                            } else {
                                                                                                                                                                                // From here on the order is irregular: the macOS PC
                                                                                                                                                                                // codes, the iOS codes, the macOS WebRTC SFU codes
                                                                                                                                                                                // and finally the Android codes.
                                                                                                                                                                                SREngineTermType MACOS_X86_pc = SREngineTermType.SR_TERM_TYPE_MACOS_X86_PC;
                                                                                                                                                                                if (value == MACOS_X86_pc.getValue()) {
                                                                                                                                                                                    return MACOS_X86_pc;
                                                                                                                                                                                } else {
                                                                                                                                                                                    SREngineTermType MACOS_ARM_pc = SREngineTermType.SR_TERM_TYPE_MACOS_ARM_PC;
                                                                                                                                                                                    if (value == MACOS_ARM_pc.getValue()) {
                                                                                                                                                                                        return MACOS_ARM_pc;
                                                                                                                                                                                    } else {
                                                                                                                                                                                        SREngineTermType IOS_ARM_mobile = SREngineTermType.SR_TERM_TYPE_IOS_ARM_MOBILE;
                                                                                                                                                                                        if (value == IOS_ARM_mobile.getValue()) {
                                                                                                                                                                                            return IOS_ARM_mobile;
                                                                                                                                                                                        } else {
                                                                                                                                                                                            SREngineTermType IOS_ARM_WEBRTC_SFU = SREngineTermType.SR_TERM_TYPE_IOS_ARM_WEBRTC_SFU;
                                                                                                                                                                                            if (value == IOS_ARM_WEBRTC_SFU.getValue()) {
                                                                                                                                                                                                return IOS_ARM_WEBRTC_SFU;
                                                                                                                                                                                            } else {
                                                                                                                                                                                                SREngineTermType MACOS_X86_WEBRTC_SFU = SREngineTermType.SR_TERM_TYPE_MACOS_X86_WEBRTC_SFU;
                                                                                                                                                                                                if (value == MACOS_X86_WEBRTC_SFU.getValue()) {
                                                                                                                                                                                                    return MACOS_X86_WEBRTC_SFU;
                                                                                                                                                                                                } else {
                                                                                                                                                                                                    SREngineTermType MACOS_ARM_WEBRTC_SFU = SREngineTermType.SR_TERM_TYPE_MACOS_ARM_WEBRTC_SFU;
                                                                                                                                                                                                    if (value == MACOS_ARM_WEBRTC_SFU.getValue()) {
                                                                                                                                                                                                        return MACOS_ARM_WEBRTC_SFU;
                                                                                                                                                                                                    } else {
                                                                                                                                                                                                        // The Android codes come last and so need the most
                                                                                                                                                                                                        // comparisons. getTermType produces two of these
                                                                                                                                                                                                        // values for this device.
                                                                                                                                                                                                        SREngineTermType ANDROID_ARM_MOBILE = SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_MOBILE;
                                                                                                                                                                                                        if (value == ANDROID_ARM_MOBILE.getValue()) {
                                                                                                                                                                                                            return ANDROID_ARM_MOBILE;
                                                                                                                                                                                                        } else {
                                                                                                                                                                                                            SREngineTermType ANDROID_ARM_PC = SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_PC;
                                                                                                                                                                                                            if (value == ANDROID_ARM_PC.getValue()) {
                                                                                                                                                                                                                return ANDROID_ARM_PC;
                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                SREngineTermType ANDROID_ARM_TV = SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_TV;
                                                                                                                                                                                                                if (value == ANDROID_ARM_TV.getValue()) {
                                                                                                                                                                                                                    return ANDROID_ARM_TV;
                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                    SREngineTermType ANDROID_WEBRTC_SFU = SREngineTermType.SR_TERM_TYPE_ANDROID_WEBRTC_SFU;
                                                                                                                                                                                                                    if (value == ANDROID_WEBRTC_SFU.getValue()) {
                                                                                                                                                                                                                        return ANDROID_WEBRTC_SFU;
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Fallback for codes that matched no constant in the chain.
        return unknow;
    }


    /**
     * Recognises the disable, enable, high and AI modes in that order. Any other code returns
     * SR_APM_NS_DISABLE, the same result as the disable code.
     */
    public static SREngineApmNsMode getSREngineApmNsMode(int value) {
        SREngineApmNsMode disable = SREngineApmNsMode.SR_APM_NS_DISABLE;
        if (value == disable.getValue()) {
            return disable;
        } else {
            SREngineApmNsMode enable = SREngineApmNsMode.SR_APM_NS_ENABLE;
            if (value == enable.getValue()) {
                return enable;
            } else {
                SREngineApmNsMode high = SREngineApmNsMode.SR_APM_NS_HIGH;
                if (value == high.getValue()) {
                    return high;
                } else {
                    SREngineApmNsMode ai = SREngineApmNsMode.SR_APM_NS_AI;
                    if (value == ai.getValue()) {
                        return ai;
                    }

                }

            }
        }
        return disable;
    }

    /**
     * Decodes a user code into SREngineUserType by comparing it with nine constants in order.
     * Unmatched codes return the temporary-user constant, as the first comparison does.
     */
    public static SREngineUserType getSREngineUserType(int value) {
        SREngineUserType temp = SREngineUserType.SR_FROMTERM_FENRATIA_USER_TEMP;
        if (value == temp.getValue()) {
            return temp;
        } else {
            SREngineUserType official = SREngineUserType.SR_FROMTERM_FENRATIA_USER_OFFICIAL;
            if (value == official.getValue()) {
                return official;
            } else {
                SREngineUserType ubox = SREngineUserType.SR_FROMTERM_FENRATIA_USER_UBOX;
                if (value == ubox.getValue()) {
                    return ubox;
                } else {
                    SREngineUserType standard = SREngineUserType.SR_FROMTERM_FENRATIA_USER_STANDARD;
                    if (value == standard.getValue()) {
                        return standard;
                    } else {
                        SREngineUserType monitor = SREngineUserType.SR_FROMTERM_FENRATIA_USER_MONITOR;
                        if (value == monitor.getValue()) {
                            return monitor;
                        } else {
                            SREngineUserType NotThisDomain = SREngineUserType.SR_FROMTERM_FENRATIA_USER_NOTTHISDOMAIN;
                            if (value == NotThisDomain.getValue()) {
                                return NotThisDomain;
                            } else {
                                SREngineUserType UserServer3288 = SREngineUserType.SR_FROMTERM_FENRATIA_USER_3288;
                                if (value == UserServer3288.getValue()) {
                                    return UserServer3288;
                                } else {
                                    SREngineUserType user_monitor_record = SREngineUserType.SR_FROMTERM_FENRATIA_USER_MONITOR_RECORD;
                                    if (value == user_monitor_record.getValue()) {
                                        return user_monitor_record;
                                    } else {
                                        SREngineUserType UserWebChatWebrtcSFU = SREngineUserType.SR_FROMTERM_FENRATIA_USER_WEBCHAT_WEBRTC;
                                        if (value == UserWebChatWebrtcSFU.getValue()) {
                                            return UserWebChatWebrtcSFU;
                                        }
                                    }
                                }
                            }


                        }
                    }
                }

            }
        }
        // Fallback for unmatched codes, equal to the first constant checked.
        return temp;
    }

    /**
     * Decodes a standard-protocol terminal code against fourteen constants: the six auto codes,
     * then the SIP, H.323 and GB28181 codes. Anything else returns STD_TERM_TYPE_AUTO_TER.
     */
    public static STDEngineTermType getSTDEngineTermType(int value) {
        STDEngineTermType autoTer = STDEngineTermType.STD_TERM_TYPE_AUTO_TER;
        if (value == autoTer.getValue()) {
            return autoTer;
        } else {

            STDEngineTermType autoMcu = STDEngineTermType.STD_TERM_TYPE_AUTO_MCU;
            if (value == autoMcu.getValue()) {
                return autoMcu;
            } else {
                STDEngineTermType autoMonitorlive = STDEngineTermType.STD_TERM_TYPE_AUTO_MONITOR_LIVE;
                if (value == autoMonitorlive.getValue()) {
                    return autoMonitorlive;
                } else {
                    STDEngineTermType autoMonitorRec = STDEngineTermType.STD_TERM_TYPE_AUTO_MONITOR_REC;
                    if (value == autoMonitorRec.getValue()) {
                        return autoMonitorRec;
                    } else {
                        STDEngineTermType autoPstn = STDEngineTermType.STD_TERM_TYPE_AUTO_PSTN;
                        if (value == autoPstn.getValue()) {
                            return autoPstn;
                        } else {
                            STDEngineTermType autoVx = STDEngineTermType.STD_TERM_TYPE_AUTO_VX;
                            if (value == autoVx.getValue()) {
                                return autoVx;
                            } else {
                                // The SIP codes come first, then the H.323 codes, then the two
                                // GB28181 codes.
                                STDEngineTermType sipTer = STDEngineTermType.STD_TERM_TYPE_SIP_TER;
                                if (value == sipTer.getValue()) {
                                    return sipTer;
                                } else {
                                    STDEngineTermType sipMcu = STDEngineTermType.STD_TERM_TYPE_SIP_MCU;
                                    if (value == sipMcu.getValue()) {
                                        return sipMcu;
                                    } else {
                                        STDEngineTermType sipPstn = STDEngineTermType.STD_TERM_TYPE_SIP_PSTN;
                                        if (value == sipPstn.getValue()) {
                                            return sipPstn;
                                        } else {
                                            STDEngineTermType h323Ter = STDEngineTermType.STD_TERM_TYPE_H323_TER;
                                            if (value == h323Ter.getValue()) {
                                                return h323Ter;
                                            } else {
                                                STDEngineTermType h323Mcu = STDEngineTermType.STD_TERM_TYPE_H323_MCU;
                                                if (value == h323Mcu.getValue()) {
                                                    return h323Mcu;
                                                } else {
                                                    STDEngineTermType h323Pstn = STDEngineTermType.STD_TERM_TYPE_H323_PSTN;
                                                    if (value == h323Pstn.getValue()) {
                                                        return h323Pstn;
                                                    } else {
                                                        STDEngineTermType GB28181MonitorLive = STDEngineTermType.STD_TERM_TYPE_GB28181_MONITOR_LIVE;
                                                        if (value == GB28181MonitorLive.getValue()) {
                                                            return GB28181MonitorLive;
                                                        } else {
                                                            STDEngineTermType GB28181MonitorRec = STDEngineTermType.STD_TERM_TYPE_GB28181_MONITOR_REC;
                                                            if (value == GB28181MonitorRec.getValue()) {
                                                                return GB28181MonitorRec;
                                                            }
                                                        }

                                                    }


                                                }
                                            }

                                        }
                                    }

                                }

                            }

                        }
                    }

                }
            }


        }


        // Fallback for codes matching none of the fourteen constants.
        return autoTer;
    }


    public static RConstants.eRTermType getUserTermType(int value, int stdTermType) {
        // value is an SR engine terminal code and stdTermType a standard-protocol code. stdTermType is
        // consulted only when value is SR_TERM_TYPE_UNKNOW; otherwise it is ignored. For example,
        // SR unknown with a SIP MCU code gives Term_Standard, with a GB28181 record code gives
        // Term_Monitor, and with any other code gives Term_Unknown.
        if (value == SREngineTermType.SR_TERM_TYPE_UNKNOW.getValue()) {
            // Ten standard codes count as ordinary endpoints: every auto code except the two
            // monitor codes, and every SIP and H.323 code.
            if (stdTermType == STDEngineTermType.STD_TERM_TYPE_AUTO_TER.getValue() || stdTermType == STDEngineTermType.STD_TERM_TYPE_AUTO_MCU.getValue()
                    || stdTermType == STDEngineTermType.STD_TERM_TYPE_AUTO_PSTN.getValue() || stdTermType == STDEngineTermType.STD_TERM_TYPE_AUTO_VX.getValue()
                    || stdTermType == STDEngineTermType.STD_TERM_TYPE_SIP_TER.getValue() || stdTermType == STDEngineTermType.STD_TERM_TYPE_SIP_MCU.getValue()
                    || stdTermType == STDEngineTermType.STD_TERM_TYPE_SIP_PSTN.getValue() || stdTermType == STDEngineTermType.STD_TERM_TYPE_H323_TER.getValue()
                    || stdTermType == STDEngineTermType.STD_TERM_TYPE_H323_MCU.getValue() || stdTermType == STDEngineTermType.STD_TERM_TYPE_H323_PSTN.getValue()
            ) {
                return RConstants.eRTermType.Term_Standard;
            } else if (stdTermType == STDEngineTermType.STD_TERM_TYPE_AUTO_MONITOR_LIVE.getValue() || stdTermType == STDEngineTermType.STD_TERM_TYPE_AUTO_MONITOR_REC.getValue()
                    || stdTermType == STDEngineTermType.STD_TERM_TYPE_GB28181_MONITOR_LIVE.getValue() || stdTermType == STDEngineTermType.STD_TERM_TYPE_GB28181_MONITOR_REC.getValue()) {
                // The two auto monitor codes and both GB28181 codes are treated as monitors.
                return RConstants.eRTermType.Term_Monitor;
            }
            return RConstants.eRTermType.Term_Unknown;
        } else if (value == SREngineTermType.SR_TERM_TYPE_UNKNOW_MOBILE.getValue() || value == SREngineTermType.SR_TERM_TYPE_WIN7_X86_MOBILE.getValue()
                || value == SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_MOBILE.getValue() || value == SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_MOBILE.getValue()
                || value == SREngineTermType.SR_TERM_TYPE_CENTOS_X86_MOBILE.getValue() || value == SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_MOBILE.getValue()
                || value == SREngineTermType.SR_TERM_TYPE_IOS_ARM_MOBILE.getValue() || value == SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_MOBILE.getValue()
                || value == SREngineTermType.SR_TERM_TYPE_WIN10_X86_MOBILE.getValue()) {
            // The mobile group holds the nine mobile codes listed in the condition, including the
            // generic unknown-mobile code.
            return RConstants.eRTermType.Term_Mobile;
        } else if (value == SREngineTermType.SR_TERM_TYPE_UNKNOW_PC.getValue() || value == SREngineTermType.SR_TERM_TYPE_WIN10_X86_PC.getValue()
                || value == SREngineTermType.SR_TERM_TYPE_WIN7_X86_PC.getValue() || value == SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_PC.getValue()
                || value == SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_PC.getValue() || value == SREngineTermType.SR_TERM_TYPE_CENTOS_X86_PC.getValue()
                || value == SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_PC.getValue() || value == SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_PC.getValue()) {
            // The PC group holds eight codes. The macOS PC codes are not among them and are
            // handled by a later branch.
            return RConstants.eRTermType.Term_PC;
        } else if (value == SREngineTermType.SR_TERM_TYPE_UNKNOW_TV.getValue() || value == SREngineTermType.SR_TERM_TYPE_WIN10_X86_TV.getValue()
                || value == SREngineTermType.SR_TERM_TYPE_WIN7_X86_TV.getValue() || value == SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_TV.getValue()
                || value == SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_TV.getValue() || value == SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_TV_LOW.getValue()
                || value == SREngineTermType.SR_TERM_TYPE_CENTOS_X86_TV.getValue()
                || value == SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_TV.getValue()
                || value == SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_TV.getValue()) {
            // TV codes, including the low Ubuntu TV code, map to Term_3288.
            return RConstants.eRTermType.Term_3288;
        } else if (value == SREngineTermType.SR_TERM_TYPE_UNKNOW_WEBRTC_SFU.getValue() || value == SREngineTermType.SR_TERM_TYPE_WIN10_X86_WEBRTC_SFU.getValue()
                || value == SREngineTermType.SR_TERM_TYPE_WIN8_X86_WEBRTC_SFU.getValue() || value == SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_WEBRTC_SFU.getValue()
                || value == SREngineTermType.SR_TERM_TYPE_IOS_ARM_WEBRTC_SFU.getValue()

                || value == SREngineTermType.SR_TERM_TYPE_ANDROID_WEBRTC_SFU.getValue()) {

            // The WebRTC SFU codes listed in the condition map to Term_Webrtc.
            return RConstants.eRTermType.Term_Webrtc;
        } else if (value == SREngineTermType.SR_TERM_TYPE_MACOS_X86_PC.getValue() || value == SREngineTermType.SR_TERM_TYPE_MACOS_ARM_PC.getValue()) {
            // Both macOS PC codes become Term_Mac rather than Term_PC, because the PC group above
            // does not list them.
            return RConstants.eRTermType.Term_Mac;
        } else {
            // Codes in none of the groups, such as any VWS code, end here as Term_Unknown, the
            // same result as an unrecognised standard code in the first branch.
            return RConstants.eRTermType.Term_Unknown;
        }

    }

    public static SR_CFG_SELECT_VIDEO_STREAM getVideoType(int value) {
        // Decodes a stream-selection code, covering the close code, every size from 90P to 4320P,
        // and the desktop open and close codes. An unmatched code returns the close constant
        // rather than any size.
        SR_CFG_SELECT_VIDEO_STREAM close = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE;
        if (value == close.getValue()) {
            return close;
        } else {
            SR_CFG_SELECT_VIDEO_STREAM size90p = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_90P;
            if (value == size90p.getValue()) {
                return size90p;
            } else {
                SR_CFG_SELECT_VIDEO_STREAM size144p = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_144P;
                if (value == size144p.getValue()) {
                    return size144p;
                } else {
                    SR_CFG_SELECT_VIDEO_STREAM size180p = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_180P;
                    if (value == size180p.getValue()) {
                        return size180p;
                    } else {
                        SR_CFG_SELECT_VIDEO_STREAM size216p = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_216P;
                        if (value == size216p.getValue()) {
                            return size216p;
                        } else {
                            SR_CFG_SELECT_VIDEO_STREAM size240p = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_240P;
                            if (value == size240p.getValue()) {
                                return size240p;
                            } else {
                                SR_CFG_SELECT_VIDEO_STREAM size270p = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_270P;
                                if (value == size270p.getValue()) {
                                    return size270p;
                                } else {
                                    SR_CFG_SELECT_VIDEO_STREAM size360p = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_360P;
                                    if (value == size360p.getValue()) {
                                        return size360p;
                                    } else {
                                        SR_CFG_SELECT_VIDEO_STREAM size480p = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_480P;
                                        if (value == size480p.getValue()) {
                                            return size480p;
                                        } else {
                                            SR_CFG_SELECT_VIDEO_STREAM size540p = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_540P;
                                            if (value == size540p.getValue()) {
                                                return size540p;
                                            } else {
                                                SR_CFG_SELECT_VIDEO_STREAM size720p = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P;
                                                if (value == size720p.getValue()) {
                                                    return size720p;
                                                } else {
                                                    SR_CFG_SELECT_VIDEO_STREAM size1080p = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080P;
                                                    if (value == size1080p.getValue()) {
                                                        return size1080p;
                                                    } else {
                                                        SR_CFG_SELECT_VIDEO_STREAM sizeVideo1080HP = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080HP;
                                                        if (value == sizeVideo1080HP.getValue()) {
                                                            return sizeVideo1080HP;
                                                        } else {
                                                            SR_CFG_SELECT_VIDEO_STREAM size2160p = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_2160P;
                                                            if (value == size2160p.getValue()) {
                                                                return size2160p;
                                                            } else {
                                                                SR_CFG_SELECT_VIDEO_STREAM size4320p = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_4320P;
                                                                if (value == size4320p.getValue()) {
                                                                    return size4320p;
                                                                } else {
                                                                    // The desktop codes are checked last, after all the
                                                                    // camera sizes.
                                                                    SR_CFG_SELECT_VIDEO_STREAM desktopopen = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN;
                                                                    if (value == desktopopen.getValue()) {
                                                                        return desktopopen;
                                                                    } else {
                                                                        SR_CFG_SELECT_VIDEO_STREAM desktopclose = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE;
                                                                        if (value == desktopclose.getValue()) {
                                                                            return desktopclose;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Fallback for unmatched codes, equal to the first constant checked.
        return close;
    }

    /**
     * Updates the stored exclusive meeting number after a meeting owned by the logged-in user.
     * When isJoinMeet is false, the third-party conference id is stored as it is. When it is true,
     * an update happens only for single sign-on logins, and the subject is used if that id is
     * empty. A joined meeting without single sign-on changes nothing.
     */
    public static void updateExclusiveConf(final MeetingInfo joinMeetingInfo) {
        if (null != joinMeetingInfo) {
            String loginSuid = LoginSpUtil.getInstance().getLoginSuid();
            // Both conditions must hold: the meeting's suid must match the login suid as compared
            // by StringUtil.isSameString, and the conference category must be 1. Any other meeting
            // is ignored.
            if (StringUtil.isSameString(joinMeetingInfo.getSuid(), loginSuid) && joinMeetingInfo.getConfCategory() == 1) {
                String exclusiveConfId = joinMeetingInfo.getThirdConfId();
                if (!joinMeetingInfo.isJoinMeet()) {
                    // exclusiveConfId may be null or empty here and is stored anyway.
                    updateExclusiveConfId(exclusiveConfId);
                } else {
                    if (ToolsUtil.isSignLogin()) {
                        if (StringUtil.isEmptyOrNull(exclusiveConfId)) {
                            log.E("单点登录需要更新专属会议号...getM_subject：" + joinMeetingInfo.getSubject());
                            // With an empty third-party id, the subject is stored as the exclusive
                            // number instead.
                            updateExclusiveConfId(joinMeetingInfo.getSubject());
                        } else {
                            log.E("单点登录需要更新专属会议号...getExclusiveConfId：" + exclusiveConfId);
                            updateExclusiveConfId(exclusiveConfId);
                        }

                    }

                }


            }


        }
    }

    /**
     * Stores a new exclusive meeting number for the logged-in user. The old stored value is read
     * first, and only when it is empty is the new number also written to the join history for the
     * current suid. The login store is overwritten in every case, so the history is written only
     * the first time and later changes touch only the login store.
     */
    private static void updateExclusiveConfId(String exclusiveConfId) {
        String loginExclusiveConfId = LoginSpUtil.getInstance().getExclusiveConf();
        log.E("MeetHistory....updateExclusiveConfId....loginExclusiveConfId:" + loginExclusiveConfId);
        if (TextUtils.isEmpty(loginExclusiveConfId)) {
//原先的专属会议号为空时，将新的专属会议号写入历史记录
            String suid = LoginSpUtil.getInstance().getLoginSuid();
            log.E("MeetHistory.......当前登录信息中专属会议号为空....loginExclusiveConfId:" + loginExclusiveConfId + "  exclusiveConfId:" + exclusiveConfId + " suid:" + suid);
            // Writes the same number as both the joined meeting id and the typed-in meeting id for
            // this suid.
            HistorySpUtil.getInstance().setJoinConfid(exclusiveConfId, suid);
            HistorySpUtil.getInstance().setJoinInputConfid(exclusiveConfId, suid);
        }
        // Runs after the history check. In the reverse order the stored value would never be empty
        // at the check, and the history write would never happen.
        LoginSpUtil.getInstance().setExclusiveConf(exclusiveConfId);

    }

    /**
     * Cuts everything from the first '@', so "12345@abc" gives "12345" and "12345" is returned
     * unchanged. Null or empty input is returned as given.
     */
    public static String getConfId(String conf) {
        try {
            String noAt = conf;
            // Checking for '@' first keeps indexOf from returning -1, which substring would
            // reject.
            if (!TextUtils.isEmpty(noAt) && noAt.contains("@")) {
                conf = noAt.substring(0, noAt.indexOf("@"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return conf;
    }

    /**
     * Saves the join state to the shared-preference file "sharedPreferences": token, room id, room
     * password, camera and mic flags, nickname, user id, company id and the reconnect flag, each
     * under its own key. channelConfiguration must be non-null, since its getters are called
     * directly. Afterwards it reads the camera flag back for the log only, and nothing is
     * returned.
     */
    public static void setRChannelConfiguration(String token, String roomId, RChannelConfiguration channelConfiguration, boolean isReconnect) {
        SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "local_token", token);
        SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "local_roomid", roomId);
        SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "local_roompwd", channelConfiguration.getRoomPwd());
        SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "local_camera", channelConfiguration.isCameraOn());
        // The key local_mic receives the value of isMute, so it is true when muted.
        SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "local_mic", channelConfiguration.isMute());
        SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "local_nikename", channelConfiguration.getUserName());
        SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "local_userid", channelConfiguration.getUserId());
        SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "local_companyid", channelConfiguration.getCompanyid());
        SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "reconnect", isReconnect);
        log.E("joinMeeting....入会成功保存状态....userId:" + channelConfiguration.getUserId() + "  reconnect:" + isReconnect);
        // Reads back the value just written, with false as the default when the key is missing.
        // The cast requires a boolean to be stored under that key.
        boolean isCamersOn = (boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_camera", false);
        log.E("joinMeeting....入会成功保存状态....camersOn:" + isCamersOn + "  isCameraOn:" + channelConfiguration.isCameraOn());
    }

    /**
     * Refills the cached subtitle bean with the text and info given. The same bean is returned
     * each time, so a caller that keeps it sees the next subtitle overwrite it.
     */
    public static RTerSubtitleBean getRTerSubtitleBean(String subtitle, SubtitleInfo subtitleInfo) {
        if (null == rTerSubtitleBean)
            rTerSubtitleBean = new RTerSubtitleBean();
        rTerSubtitleBean.setSubtitle(subtitle);
        rTerSubtitleBean.setSubtitleInfo(subtitleInfo);
        return rTerSubtitleBean;
    }

    /**
     * Stores the text as the brief reason on the cached abnormal object. No other field is set
     * here, and the same instance is returned on every call.
     */
    public static SRConferenceAbnormal getSRConferenceAbnormal(String content) {
        if (null == conferenceAbnormal)
            conferenceAbnormal = new SRConferenceAbnormal();
        conferenceAbnormal.setBrief_reason(content);
        return conferenceAbnormal;
    }

    public static String getExitReason(String reason) {
        if (!StringUtil.isEmptyOrNull(reason)) {
            if (reason.contains("@Exit Cas Room")) {
                // split takes a regular expression, but '@' has no special meaning in one, so this
                // splits on each literal '@'. The result always has at least one element.
                String[] array = reason.split("@");
                return array[0];
            } else {
                return reason;
            }
        }
        return reason;
    }

}
