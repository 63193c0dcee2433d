/*
 * Static helpers that translate between the app's meeting data and configuration and the RTC
 * layer's constants and models. The mapping methods match an int or enum against known values one
 * by one and fall back to a fixed default when nothing matches. Several getters reuse one cached
 * static object (bandwidth stats, network quality, roll-call info, user video info, live setting,
 * chat model and message) and overwrite its fields on each call, so every caller gets the same
 * instance, and a later call changes what an earlier caller holds. getMeetingUrl builds invite
 * links in a shared list, URL-encoding the meeting code before any "@". destroy clears the list
 * and some of the caches, which are then recreated lazily.
 */
package com.sr.srpaas.rtcvideo.util;

import android.text.TextUtils;

import com.sr.hj.rtc.api.contant.AudioDevice;
import com.sr.hj.rtc.api.contant.SRQualityRating;
import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.hj.rtc.api.contant.SRoomType;
import com.sr.hj.rtc.api.model.room.ConfStatus;
import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.ChatModel;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.SendChatMessage;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants.eChannelMode;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants.eRNetworkStatus;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants.eRVideoProfileType;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvBweStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendBweStats;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class EngineUtil {
    static SRLog log = new SRLog(EngineUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * This shared list is the value that getMeetingUrl returns, and each call empties and refills
     * it.
     */
    private static List<Map<String, String>> urls = new ArrayList<>();

    private static RNetWorkQuality quality;
    private static RRollCallInfo rollCallInfo;
    private static RQosKbpsStats stats;
    private static LiveSetting setting;
    private static RUserVideoInfo userVideoInfo;
    private static ChatModel chatModel;
    private static SendChatMessage chatMessage;

    /**
     * Clears and drops the url list and nulls the roll-call, chat, live-setting and user-video
     * caches. The next getter call for each creates a new object; the quality and stats caches are
     * kept.
     */
    public static void destroy() {
        if (urls != null) {
            urls.clear();
        }
        urls = null;
        rollCallInfo = null;
        chatMessage = null;
        chatModel = null;
        setting = null;
        userVideoInfo = null;
    }

    /**
     * A front camera maps to 1 and any other camera to 0.
     */
    public static int getCameraType(boolean isFront) {
        if (isFront) {
            return 1;
        }
        return 0;
    }

    /**
     * A null status and an unlisted status both map to the Close value.
     */
    public static int getAudioNoiseType(RConstants.eRAudioNoiseStatus audioNoiseType) {
        if (audioNoiseType == null) return RConstants.eRAudioNoiseStatus.AudioNoise_Close.getValue();
        if (audioNoiseType == RConstants.eRAudioNoiseStatus.AudioNoise_Close)
            return RConstants.eRAudioNoiseStatus.AudioNoise_Close.getValue();
        if (audioNoiseType == RConstants.eRAudioNoiseStatus.AudioNoise_Standard)
            return RConstants.eRAudioNoiseStatus.AudioNoise_Standard.getValue();
        if (audioNoiseType == RConstants.eRAudioNoiseStatus.AudioNoise_AI)
            return RConstants.eRAudioNoiseStatus.AudioNoise_AI.getValue();
        return RConstants.eRAudioNoiseStatus.AudioNoise_Close.getValue();
    }

    /**
     * Only the Seminar mode maps differently; null and every other type give General.
     */
    public static RConstants.eRoomType getRoomType(SRoomType type) {
        if (type == SRoomType.RoomType_General)
            return RConstants.eRoomType.RoomType_General;
        if (type == SRoomType.RoomMode_Seminar) return RConstants.eRoomType.RoomType_Seminar;
        return RConstants.eRoomType.RoomType_General;
    }

    /**
     * The int is compared with each AudioDevice value in turn. A value that matches none of the
     * four falls back to Earpiece.
     */
    public static RConstants.eRPlayoutType getAudioType(int audioType) {
        if (audioType == AudioDevice.Earpiece.getValue())
            return RConstants.eRPlayoutType.Earpiece;
        if (audioType == AudioDevice.Speakerphone.getValue())
            return RConstants.eRPlayoutType.Speakerphone;
        if (audioType == AudioDevice.WiredHeadset.getValue())
            return RConstants.eRPlayoutType.WiredHeadset;
        if (audioType == AudioDevice.Bluetooth.getValue())
            return RConstants.eRPlayoutType.Bluetooth;
        return RConstants.eRPlayoutType.Earpiece;
    }

    /**
     * An unknown profile value falls back to Lowest.
     */
    public static RConstants.eRVideoProfileType getVideoType(int videoType) {
        if (videoType == eRVideoProfileType.Lowest.getValue())
            return eRVideoProfileType.Lowest;
        if (videoType == eRVideoProfileType.Low.getValue())
            return eRVideoProfileType.Low;
        if (videoType == eRVideoProfileType.Standard.getValue())
            return eRVideoProfileType.Standard;
        if (videoType == eRVideoProfileType.HD720P.getValue())
            return eRVideoProfileType.HD720P;
        if (videoType == eRVideoProfileType.HD1080P.getValue())
            return eRVideoProfileType.HD1080P;
        return eRVideoProfileType.Lowest;
    }

    public static RUserInfo getUserInfo(MeetingInfo meetingInfo) {
        if (meetingInfo == null) return null;
        RUserInfo rUserInfo = new RUserInfo();
        // Integer.parseInt throws NumberFormatException when the suid is null or not a decimal
        // integer. Nothing here catches it.
        rUserInfo.setUserId(Integer.parseInt(meetingInfo.getSuid()));
        rUserInfo.setUserName(meetingInfo.getNickname());
        // Fixed starting state: online, hand down, not sharing, no audio or video device, a mobile
        // terminal and an official user.
        rUserInfo.setOnLine(true);
        rUserInfo.setHandup(false);
        rUserInfo.setProScreen(false);
        rUserInfo.setVideoState(RConstants.eRDevSate.Dev_No);
        rUserInfo.setAudioState(RConstants.eRDevSate.Dev_No);
        rUserInfo.setDeviceType(RConstants.eRDevType.Dev_Term);
        rUserInfo.setTermType(RConstants.eRTermType.Term_Mobile);
        rUserInfo.setUserType(RConstants.eRUserType.User_Official);
        return rUserInfo;

    }

    /**
     * Any value other than the Pres mode maps to Free.
     */
    public static RConstants.eChannelMode getRoomMode(int roomMode) {
        if (roomMode == eChannelMode.RoomMode_Free.getValue())
            return eChannelMode.RoomMode_Free;
        if (roomMode == eChannelMode.RoomMode_Pres.getValue())
            return eChannelMode.RoomMode_Pres;
        return RConstants.eChannelMode.RoomMode_Free;
    }

    public static RQosKbpsStats getRQosKbpsStats(RVideoRecvBweStats recvBweStats, RVideoSendBweStats sendBweStats) {
        if (stats == null) {
            stats = new RQosKbpsStats();
        }
        // A null side keeps the value set by an earlier call, because the stats object is shared.
        // The bandwidth is cast to int, which drops any fraction.
        if (sendBweStats != null) {
            stats.setUpQosKbps((int) sendBweStats.getBandwidth());//上行
        }
        if (recvBweStats != null) {
            stats.setDownQosKbps((int) recvBweStats.getBandwidth());//下行
        }
        return stats;
    }

    /**
     * 网络状态
     */
    public static RNetWorkQuality getNetWorkQuality(SRQualityRating upSRQualityRating, SRQualityRating downSRQualityRating) {
        if (quality == null) {
            quality = new RNetWorkQuality();
        }
        // Each direction maps separately: null maps to None, VeryBad or Bad to Poor, Poor to
        // General, and Good or Excellent to Good; any other rating maps to None. For example, an
        // upload rating of Bad with a null download gives Poor up and None down.
        if (upSRQualityRating == null) {
            quality.setUpLoadStatus(eRNetworkStatus.NetWork_None);
        } else if (upSRQualityRating.getValue() == SRQualityRating.VeryBad.getValue() || upSRQualityRating.getValue() == SRQualityRating.Bad.getValue()) {
            quality.setUpLoadStatus(eRNetworkStatus.NetWork_Poor);
        } else if (upSRQualityRating.getValue() == SRQualityRating.Poor.getValue()) {
            quality.setUpLoadStatus(eRNetworkStatus.NetWork_General);
        } else if (upSRQualityRating.getValue() == SRQualityRating.Good.getValue() || upSRQualityRating.getValue() == SRQualityRating.Excellent.getValue()) {
            quality.setUpLoadStatus(eRNetworkStatus.NetWork_Good);
        } else {
            quality.setUpLoadStatus(eRNetworkStatus.NetWork_None);
        }


        if (downSRQualityRating == null) {
            quality.setDownLoadStatus(eRNetworkStatus.NetWork_None);
        } else if (downSRQualityRating.getValue() == SRQualityRating.VeryBad.getValue() || downSRQualityRating.getValue() == SRQualityRating.Bad.getValue()) {
            quality.setDownLoadStatus(eRNetworkStatus.NetWork_Poor);
        } else if (downSRQualityRating.getValue() == SRQualityRating.Poor.getValue()) {
            quality.setDownLoadStatus(eRNetworkStatus.NetWork_General);
        } else if (downSRQualityRating.getValue() == SRQualityRating.Good.getValue() || downSRQualityRating.getValue() == SRQualityRating.Excellent.getValue()) {
            quality.setDownLoadStatus(eRNetworkStatus.NetWork_Good);
        } else {
            quality.setDownLoadStatus(eRNetworkStatus.NetWork_None);
        }

        return quality;
    }

    public static int getSelectVideoType(int screenpos, eRVideoProfileType videoType) {
        // For the configured share source position, only whether a profile is given matters: a
        // null profile closes the desktop stream, and any profile opens it.
        if (screenpos == BaseAppConfigure.shareParam.shareSrcId) { //for screen
            if (videoType == null) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue();
            } else {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN.getValue();
            }
        } else {
            // For a camera position, a null profile closes the video stream. Otherwise each
            // profile picks a size; for example, Standard selects the 180P value, and any profile
            // not listed falls back to 90P.
            if (videoType == null) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue();
            } else {
                if (videoType == eRVideoProfileType.Lowest) {//360P
                    return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_360P.getValue();
                } else if (videoType == eRVideoProfileType.Low) {//90P
                    return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_90P.getValue();
                } else if (videoType == eRVideoProfileType.Standard) {//180P
                    return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_180P.getValue();
                } else if (videoType == eRVideoProfileType.HD720P) {//720P
                    return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P.getValue();
                } else if (videoType == eRVideoProfileType.HD1080P) {//1080P
                    return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080P.getValue();
                } else {
                    return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_90P.getValue();
                }
            }
        }

    }

    /**
     * 点名
     *
     * @param chairSuid
     * @param isRollCall
     * @param isBroadCast
     * @return
     */
    public static RRollCallInfo getRollCallInfo(int chairSuid, boolean isRollCall, boolean isBroadCast) {
        // The roll-call info is one shared object whose three fields are overwritten on every
        // call.
        if (rollCallInfo == null) {
            rollCallInfo = new RRollCallInfo();
        }
        rollCallInfo.setRollCall(isRollCall);
        rollCallInfo.setBroadCast(isBroadCast);
        rollCallInfo.setChairUserId(chairSuid);
        return rollCallInfo;
    }

    /**
     * 视频拉流类型params
     *
     * @param suid
     * @param streams
     * @return
     */
    public static RUserVideoInfo getUserVideoInfo(long suid, List<Integer> streams) {
        if (userVideoInfo == null) {
            userVideoInfo = new RUserVideoInfo();
        }
        // The suid is narrowed from long to int, so ids beyond the int range lose their high bits.
        // The profile is always set to Lowest, whatever the streams are.
        userVideoInfo.setUserid((int) suid);
        userVideoInfo.setVideoid(streams);
        userVideoInfo.setVideoType(eRVideoProfileType.Lowest);
        return userVideoInfo;
    }

    /**
     * 获取会议链接
     *
     * @param meetingCode
     * @param pwd
     * @param proxyUser
     * @param inviteUrl
     * @param proxyInviteUrl
     * @return
     */
    public static List<Map<String, String>> getMeetingUrl(String meetingCode, String pwd, String proxyUser, String inviteUrl, String proxyInviteUrl) {
        // Clearing the shared list means a list returned by an earlier call now holds the new
        // links too. Any exception is printed, and the list is returned as far as it was filled.
        try {
            if (urls == null) {
                urls = new ArrayList<>();
            } else {
                urls.clear();
            }
            // The first map has the key invite_Url. Its value is the base URL, then the encoded
            // code, then "&pwd=" and the password; a null password appears as the text "null".
            String url = inviteUrl + getMeetingUrlParam(meetingCode) + "&pwd=" + pwd;
            Map<String, String> map = new HashMap<String, String>();
            map.put("invite_Url", url);
            if (urls != null) {
                urls.add(map);
            }
            // The proxy link is added only when a proxy base URL is given, so the list holds one
            // or two maps. Its code part also takes in the proxy user.
            if (!StringUtil.isEmptyOrNull(proxyInviteUrl)) {
                String proxyUrl = proxyInviteUrl + getMeetingUrlParam(meetingCode, proxyUser) + "&pwd=" + pwd;
                map = new HashMap<String, String>();
                map.put("proxy_invite_Url", proxyUrl);
                if (urls != null) {
                    urls.add(map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urls;
    }

    /**
     * A meetingCode that already holds "@", or an empty proxyUser, is used as is. Otherwise
     * meetingCode, "@" and proxyUser are joined, and that result is encoded.
     */
    private static String getMeetingUrlParam(String meetingCode, String proxyUser) {
        if (!TextUtils.isEmpty(meetingCode) && meetingCode.contains("@")) {
            return getMeetingUrlParam(meetingCode);
        }
        if (StringUtil.isEmptyOrNull(proxyUser)) {
            return getMeetingUrlParam(meetingCode);
        }
        return getMeetingUrlParam(meetingCode + "@" + proxyUser);
    }

    /**
     * Only the text before the first "@" is URL-encoded. The text between the first and second "@"
     * is kept as is, and anything after a second "@" is dropped. For example, "a b@host" becomes
     * "a+b@host". When nothing follows the "@", as in "abc@", split yields fewer than two parts,
     * so the whole string is encoded and "@" becomes "%40".
     */
    private static String getMeetingUrlParam(String uri) {
        try {
            if (!TextUtils.isEmpty(uri) && uri.contains("@")) {
                String[] parts = uri.split("@");
                if (parts == null || parts.length < 2) {
                    return URLEncoder.encode(uri, "UTF-8");
                } else {
                    return URLEncoder.encode(parts[0], "UTF-8") + "@" + parts[1];
                }
            } else {
                return URLEncoder.encode(uri, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return uri;
        }
    }

    /**
     * 会议 实时状态
     *
     * @param status
     * @param roomId
     * @return
     */
    public static RRoomDetailInfo getRoomDetailInfo(ConfStatus status, String roomId) {
        // Unlike the cached getters, this builds a new object on each call. The conference mode is
        // converted through getRoomMode, so unknown modes become Free.
        if (status == null) return null;
        RRoomDetailInfo detailInfo = new RRoomDetailInfo();
        detailInfo.setRoomId(roomId);
        detailInfo.setForceMute(status.getIsforcemute());
        detailInfo.setHaslive(status.getHas_live());
        detailInfo.setLock(status.getIsconflocked());
        detailInfo.setRoomMode(getRoomMode(status.getConfmode()));
        detailInfo.setDisplayRoomName(status.getIsdisplaytername());
        detailInfo.setHasShare(status.getIsduovideostart());
        detailInfo.setHasRecord(status.getHas_record());
        detailInfo.setRollTitiles(status.getIssubtitlestart());
        detailInfo.setChairSuid(status.getChairmansuid());
        detailInfo.setShareSuid(status.getDuovideoterid());
        return detailInfo;
    }

    /**
     * 直播设置
     *
     * @param info
     * @return
     */
    public static LiveSetting getLiveSetting(RLiveInfo info) {
        // A null input returns null and leaves the cached setting as it was. The public flag is
        // stored as an int through StringUtil.BooleanToInt.
        if (info == null) return null;
        if (setting == null) {
            setting = new LiveSetting();
        }
        setting.setChairman(info.getChairName());
        setting.setDigest(info.getDigest());
        setting.setLivepwd(info.getLivePwd());
        setting.setIspublic(StringUtil.BooleanToInt(info.isPublic()));
        setting.setSubject(info.getSubject());
        return setting;
    }

    /*发替文本消息*/
    public static ChatModel getChatModel(String message, int to_suid, int fromsuid, ArrayList<Integer> arrayList, int type) {
        if (chatModel == null) {
            chatModel = new ChatModel();
        }
        // For type 0, the caller's recipient list becomes the target list. For any other type, the
        // model's current list is emptied, or a new empty list is set if there is none.
        if (type == 0) {
            chatModel.setToTermIdList(arrayList);
        } else {
            ArrayList<Integer> list = chatModel.getToTermIdList();
            if (list != null) {
                list.clear();
                chatModel.setToTermIdList(list);
            } else {
                chatModel.setToTermIdList(new ArrayList<>());
            }
        }

        // The message object is created once and then updated field by field on later calls.
        if (chatMessage == null) {
            chatMessage = new SendChatMessage(message, type, to_suid, fromsuid);
        } else {
            chatMessage.setMessage(message);
            chatMessage.setType(type);
            chatMessage.setTo_suid(to_suid);
            chatMessage.setFrom_suid(fromsuid);
        }
        // The message is turned into a string by GsonUtil.gsonString and stored as the model's
        // content, so the model carries a copy of the message as text, not the message object.
        String content = GsonUtil.gsonString(chatMessage);
        chatModel.setContent(content);//发送消息

        return chatModel;
    }
}
