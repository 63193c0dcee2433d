/*
 * Dispatches messages that arrive on the v2 channel. RRtcVideoRoomsOption picks a branch by
 * comparing the room string with the RRtcVideoV2.RRooms constants, then reads an integer action or
 * type from the JSON info. Command branches forward to the SRVideoPresenter or AudioSubPresenter
 * singletons. Query branches fetch data from the presenter or from the engine's room control
 * manager and answer over RtcWsUtil. Replies built here go through
 * CallbackWebSocketUtil.onCallBackMessage and addParam, are serialized by GsonUtil, and are sent
 * back under the same room id the request came in on. The three get* helpers map raw integers to
 * RConstants enums, each with a fixed fallback, and meetMainOption handles the room lifecycle.
 */
package org.sr.present.postman;

import com.sr.srpaas.rrtcvideo.RRtcVideoEngine;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.audio.AudioSubPresenter;
import org.sr.present.postman.wb.CallbackWebSocketUtil;
import org.sr.present.postman.wb.JsonBean;
import org.sr.present.postman.wb.RRtcVideoV2;
import org.sr.present.postman.wb.RtcWsUtil;
import org.sr.present.postman.wb.TestConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RMediaStatsObserver;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * v2接收数据
 */
public class ReceiveRoomsUtil {
    /**
     * Log level comes from BaseAppConfigure.LOG_LEVE and is read once, when the class is
     * initialised.
     */
    static SRLog log = new SRLog(ReceiveRoomsUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * 接收v2数据的处理方法
     */
    public static void RRtcVideoRoomsOption(String rooms, String info) {
        // Null or empty room ids are dropped before any parsing. A non-empty id that matches none
        // of the branches below also falls through, with no effect and no reply.
        if (StringUtil.isEmptyOrNull(rooms)) {
            return;
        }
        if (rooms.equals(RRtcVideoV2.RRooms.ROOM)) {//会议
            // Room messages go to meetMainOption together with the raw info, so that it can parse
            // token, roomId and the full channel configuration itself.
            int action = JsonUtil.getJsonIntValue(info, "action");
            meetMainOption(action, info);

        } else if (rooms.equals(RRtcVideoV2.RRooms.ROOM_ID_RECORD)) {//录制
            int action = JsonUtil.getJsonIntValue(info, "action");
            // Action values other than on or off are ignored; the lock and media-stats branches
            // below follow the same on/off pattern.
            if (action == RRtcVideoV2.Action.on.getValue()) {
                SRVideoPresenter.getInstance().recordRoom(true);
            } else if (action == RRtcVideoV2.Action.off.getValue()) {
                SRVideoPresenter.getInstance().recordRoom(false);
            }
        } else if (rooms.equals(RRtcVideoV2.RRooms.ROOM_ID_LIVE)) {//直播
            int action = JsonUtil.getJsonIntValue(info, "action");
            if (action == RRtcVideoV2.Action.on.getValue()) {
                // Each field is read separately from info; the two integer flags are turned into
                // booleans by StringUtil.IntToBoolean before being stored on the RLiveInfo handed
                // to the presenter.
                int id = JsonUtil.getJsonIntValue(info, "chairSuid");
                String chairName = JsonUtil.getJsonValue(info, "chairName");
                String subject = JsonUtil.getJsonValue(info, "subject");
                String digest = JsonUtil.getJsonValue(info, "digest");
                String livePwd = JsonUtil.getJsonValue(info, "livePwd");
                int isPublic = JsonUtil.getJsonIntValue(info, "isPublic");
                int isRecord = JsonUtil.getJsonIntValue(info, "isRecord");

                RLiveInfo liveInfo = new RLiveInfo();
                liveInfo.setChairSuid(id);
                liveInfo.setChairName(chairName);
                liveInfo.setSubject(subject);
                liveInfo.setDigest(digest);
                liveInfo.setLivePwd(livePwd);
                liveInfo.setPublic(StringUtil.IntToBoolean(isPublic));
                liveInfo.setRecord(StringUtil.IntToBoolean(isRecord));

                SRVideoPresenter.getInstance().setOnLiveStatus(true, liveInfo);
            } else if (action == RRtcVideoV2.Action.off.getValue()) {
                // Ending a live passes null, so the presenter gets no live details in the off
                // case.
                SRVideoPresenter.getInstance().setOnLiveStatus(false, null);
            } else if (action == 3) {//获取直播地址
                String addr = SRVideoPresenter.getInstance().getMeetLiveUrl();
                log.E("RtcWsUtil...直播地址....." + addr);
                JsonBean jsonBean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_LIVE, "addr", addr);
                CallbackWebSocketUtil.addParam(jsonBean, "action", action);
                RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_LIVE, GsonUtil.gsonString(jsonBean));
            }
        } else if (rooms.equals(RRtcVideoV2.RRooms.ROOM_ID_LOCK)) {//锁定
            int action = JsonUtil.getJsonIntValue(info, "action");
            if (action == RRtcVideoV2.Action.on.getValue()) {
                SRVideoPresenter.getInstance().lockRoom(true);
            } else if (action == RRtcVideoV2.Action.off.getValue()) {
                SRVideoPresenter.getInstance().lockRoom(false);
            }
        } else if (rooms.equals(RRtcVideoV2.RRooms.ROOM_ID_MUTE)) {//麦克的处理
            // Read from the action key although it is stored as type; it is tested against
            // RAudioAction values, and a value that matches none of them is ignored.
            int type = JsonUtil.getJsonIntValue(info, "action");
            if (type == RRtcVideoV2.RAudioAction.Audio_Mute.getValue()) {
                AudioSubPresenter.getInstance().changeMicState(true);
            } else if (type == RRtcVideoV2.RAudioAction.Audio_UnMute.getValue()) {
                AudioSubPresenter.getInstance().changeMicState(false);
            } else if (type == RRtcVideoV2.RAudioAction.Audio_TermMute.getValue()) {//终端静音
                // userId arrives as a string and an empty or null value skips the call; otherwise
                // Integer.parseInt converts it and throws NumberFormatException for text such as
                // "12a".
                String userId = JsonUtil.getJsonValue(info, "userId");
                if (!StringUtil.isEmptyOrNull(userId)) {
                    SRVideoPresenter.getInstance().muteAudio(Integer.parseInt(userId), true);
                }
            } else if (type == RRtcVideoV2.RAudioAction.Audio_TermUnMute.getValue()) {//终端取消静音
                String userId = JsonUtil.getJsonValue(info, "userId");
                if (!StringUtil.isEmptyOrNull(userId)) {
                    SRVideoPresenter.getInstance().muteAudio(Integer.parseInt(userId), false);
                }
            } else if (type == RRtcVideoV2.RAudioAction.Audio_AllMute.getValue()) {//全体静音
                SRVideoPresenter.getInstance().muteAllUser(true);
            } else if (type == RRtcVideoV2.RAudioAction.Audio_AllUnMute.getValue()) {//取消全体静音
                SRVideoPresenter.getInstance().muteAllUser(false);
            } else if (type == RRtcVideoV2.RAudioAction.Audio_ForceMute.getValue()) {//强制静音
                SRVideoPresenter.getInstance().forceMute(true);
            } else if (type == RRtcVideoV2.RAudioAction.Audio_ForceUnMute.getValue()) {//取消强制静音
                SRVideoPresenter.getInstance().forceMute(false);
            }
        } else if (rooms.equals(RRtcVideoV2.RRooms.ROOM_ID_MEDIA)) {
            int action = JsonUtil.getJsonIntValue(info, "action");
            if (action == RRtcVideoV2.Action.on.getValue()) {
                SRVideoPresenter.getInstance().startMediaStats();
            } else if (action == RRtcVideoV2.Action.off.getValue()) {
                SRVideoPresenter.getInstance().stopMediaStats();
            }
        } else if (rooms.equals(RRtcVideoV2.RRooms.ROOM_ID_NOISE)) {//降噪
            // Unknown type values fall back through getSRAudioNoiseStatus, so type 5 becomes
            // AudioNoise_Close and noise suppression is switched off.
            int type = JsonUtil.getJsonIntValue(info, "type");
            RConstants.eRAudioNoiseStatus status = getSRAudioNoiseStatus(type);
            SRVideoPresenter.getInstance().setAudioNoiseStatus(status);

        } else if (rooms.equals(RRtcVideoV2.RRooms.ROOM_ID_INVITE)) {//邀请
            int type = JsonUtil.getJsonIntValue(info, "type");
            // userId is read for every invite but is only passed on in the inviteUser branch.
            int userId = JsonUtil.getJsonIntValue(info, "userId");
            RConstants.eRInviteType status = getSRInviteType(type);
            // Type 4 (InviteType_Addr) is a query: the invite URL list is returned under addr
            // together with the original type. Any other type, including unknown values mapped to
            // InviteType_default, triggers inviteUser.
            if (status == RConstants.eRInviteType.InviteType_Addr) {
                List addrList = SRVideoPresenter.getInstance().getMeetInviteUrl();
                log.E("RtcWsUtil...邀请地址....." + GsonUtil.gsonString(addrList));
                JsonBean jsonBean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_INVITE, "addr", addrList);
                CallbackWebSocketUtil.addParam(jsonBean, "type", type);
                RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_INVITE, GsonUtil.gsonString(jsonBean));
            } else {
                SRVideoPresenter.getInstance().inviteUser(userId, status);
            }

        } else if (rooms.equals(RRtcVideoV2.RRooms.ROOM_ID_AUDIENCE)) {//观众列表
            int status = JsonUtil.getJsonIntValue(info, "type");
            // Unknown status values fall back to UserList_All, but the reply still echoes the raw
            // status: a request with type 7 returns the full list tagged with type 7.
            RConstants.eRUserListType type = getSRUserListType(status);
            log.E("RtcWsUtil....获取观众列表..........:" + type.getValue());
            List<RAudientInfo> list = SRVideoPresenter.getInstance().getAudientList(type);
            JsonBean jsonBean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_AUDIENCE, "list", list);
            CallbackWebSocketUtil.addParam(jsonBean, "type", status);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_AUDIENCE, GsonUtil.gsonString(jsonBean));
        } else if (rooms.equals(RRtcVideoV2.RRooms.ROOM_ID_LIST)) {
            int status = JsonUtil.getJsonIntValue(info, "type");
            RConstants.eRUserListType type = getSRUserListType(status);
            log.E("RtcWsUtil....获取参会人列表..........status:" + type.getValue());
            // The participant list comes straight from the engine's room control manager, whereas
            // the audience list above is taken from the presenter.
            List<RUserInfo> list = RRtcVideoEngine.getInstance().getRoomControlMgr().getUserList(type);
            JsonBean jsonBean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_LIST, "list", list);
            CallbackWebSocketUtil.addParam(jsonBean, "type", status);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_LIST, GsonUtil.gsonString(jsonBean));
        } else if (rooms.equals(RRtcVideoV2.RRooms.ROOM_ID_VIDEO)) {
            int action = JsonUtil.getJsonIntValue(info, "action");
            // Both on and off act as queries here. On returns the current video state under
            // videoInfo, off returns the device list under list, and both replies carry the action
            // value.
            if (action == RRtcVideoV2.Action.on.getValue()) {
                RVideoInfo list = SRVideoPresenter.getInstance().getVideoState();
                log.E("getCurrentDevice....获取视频设备列表....." + GsonUtil.gsonString(list));
                JsonBean jsonBean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_VIDEO, "action", action);
                CallbackWebSocketUtil.addParam(jsonBean, "videoInfo", list);
                RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_VIDEO, GsonUtil.gsonString(jsonBean));
            } else if (action == RRtcVideoV2.Action.off.getValue()) {
                List<RVideoInfo> list = SRVideoPresenter.getInstance().getVideoDevices();
                JsonBean jsonBean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_VIDEO, "action", action);
                CallbackWebSocketUtil.addParam(jsonBean, "list", list);
                RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_VIDEO, GsonUtil.gsonString(jsonBean));
            }
        }
    }



    private static RConstants.eRAudioNoiseStatus getSRAudioNoiseStatus(int value) {
        // 0, 1 and 2 map to close, standard and AI; every other value, negatives included, returns
        // AudioNoise_Close.
        if (value == 0) {
            return RConstants.eRAudioNoiseStatus.AudioNoise_Close;
        } else if (value == 1) {
            return RConstants.eRAudioNoiseStatus.AudioNoise_Standard;
        } else if (value == 2) {
            return RConstants.eRAudioNoiseStatus.AudioNoise_AI;
        }
        return RConstants.eRAudioNoiseStatus.AudioNoise_Close;
    }

    private static RConstants.eRInviteType getSRInviteType(int value) {
        // 0 to 4 map to default, email, SMS, OA and address. Anything else returns
        // InviteType_default, which the caller treats as an invite rather than as an address
        // query.
        if (value == 0) {
            return RConstants.eRInviteType.InviteType_default;
        } else if (value == 1) {
            return RConstants.eRInviteType.InviteType_Email;
        } else if (value == 2) {
            return RConstants.eRInviteType.InviteType_SMS;
        } else if (value == 3) {
            return RConstants.eRInviteType.InviteType_OA;
        } else if (value == 4) {
            return RConstants.eRInviteType.InviteType_Addr;
        }
        return RConstants.eRInviteType.InviteType_default;
    }

    private static RConstants.eRUserListType getSRUserListType(int value) {
        // 0 to 3 map to all, online, offline and hand-up; any value outside that range widens to
        // UserList_All.
        if (value == 0) {
            return RConstants.eRUserListType.UserList_All;
        } else if (value == 1) {
            return RConstants.eRUserListType.UserList_OnLine;
        } else if (value == 2) {
            return RConstants.eRUserListType.UserList_OffLine;
        } else if (value == 3) {
            return RConstants.eRUserListType.UserList_HandUp;
        }
        return RConstants.eRUserListType.UserList_All;
    }

    /**
     * 会议
     */
    private static void meetMainOption(int action, String msgInfo) {
        // isStart is set to true before starting and to false before joining, so the flag reflects
        // whether the latest request was a start or a join. The configuration is deserialized from
        // the whole msgInfo, not from a nested object.
        if (action == RRtcVideoV2.RRoomAction.Room_Start.getValue()) {//创建并加入会议
            RRtcVideoV2.isStart = true;
            String token = JsonUtil.getJsonValue(msgInfo, "token");
            String confId = JsonUtil.getJsonValue(msgInfo, "roomId");
            // Only whether a token is present is logged, not its value.
            log.E("RtcWsUtil......confId:" + confId + "   token:" + !StringUtil.isEmptyOrNull(token));
            RChannelConfiguration configuration = GsonUtil.gsonToBean(msgInfo, RChannelConfiguration.class);
            log.E("RtcWsUtil......configuration:" + GsonUtil.gsonString(configuration) + "  isJoinMeet：" + TestConfigure.isJoinMeet);

            SRVideoPresenter.getInstance().startRoom(confId, configuration);
        } else if (action == RRtcVideoV2.RRoomAction.Room_Join.getValue()) {//加入该会议
            RRtcVideoV2.isStart = false;
            String token = JsonUtil.getJsonValue(msgInfo, "token");
            String confId = JsonUtil.getJsonValue(msgInfo, "roomId");
            log.E("RtcWsUtil......confId:" + confId + "   token:" + !StringUtil.isEmptyOrNull(token));
            RChannelConfiguration configuration = GsonUtil.gsonToBean(msgInfo, RChannelConfiguration.class);
            log.E("RtcWsUtil......configuration:" + GsonUtil.gsonString(configuration));
            SRVideoPresenter.getInstance().joinRoom(confId, configuration);
        } else if (action == RRtcVideoV2.RRoomAction.Room_End.getValue()) {//结束会议
            // End and leave take no parameters from msgInfo.
            SRVideoPresenter.getInstance().endRoom();
        } else if (action == RRtcVideoV2.RRoomAction.Room_Leave.getValue()) {//离开会议
            SRVideoPresenter.getInstance().leaveRoom();
        } else if (action == RRtcVideoV2.RRoomAction.Room_Info.getValue()) {//会议信息
            RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
            log.E("RtcWsUtil...会议信息..." + GsonUtil.gsonString(roomInfo));
            JsonBean jsonBean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM, "action", action);
            CallbackWebSocketUtil.addParam(jsonBean, "roomInfo", roomInfo);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM, GsonUtil.gsonString(jsonBean));
        } else if (action == RRtcVideoV2.RRoomAction.Room_DetailInfo.getValue()) {//会议详情信息
            // Detail info is handed to WebSocketUtil.getRoomDetailInfo instead of being wrapped in
            // a JsonBean and sent here, as Room_Info is.
            RRoomDetailInfo detailInfo = SRVideoPresenter.getInstance().getRoomDetailInfo();
            log.E("RtcWsUtil...会议详情信息..." + GsonUtil.gsonString(detailInfo));
            WebSocketUtil.getRoomDetailInfo(detailInfo);
        } else if (action == RRtcVideoV2.RRoomAction.Room_ApplyToGuest.getValue()) { //申请成为主席
            // Apply and cancel requests for the presidium carry no payload; an action matching no
            // RRoomAction value is ignored.
            SRVideoPresenter.getInstance().askForPresidium();
        } else if (action == RRtcVideoV2.RRoomAction.Room_CancelApplyToGuest.getValue()) { //取消成为主席
            SRVideoPresenter.getInstance().cancelForPresidium();
        }
    }


    /**
     * Static holder set through setRMediaStatsObserver; a later call replaces the previous
     * observer, and passing null clears it.
     */
    private static RMediaStatsObserver mediaStatsObserver;

    public static void setRMediaStatsObserver(RMediaStatsObserver videoFrameObserver) {
        ReceiveRoomsUtil.mediaStatsObserver = videoFrameObserver;
    }

}
