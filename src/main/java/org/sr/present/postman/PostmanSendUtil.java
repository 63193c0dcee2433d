/*
 * Sends room, participant, screen-share, audio, hand-raise, roll-call and media-statistics events
 * to a test WebSocket as JSON, but only while TestConfigure.USER_POSTMAN_TEST is on. Each public
 * static method first checks that switch and, where it checks it, that the presenter is non-null;
 * the presenter is used only as this gate and none of its methods are called. The method then
 * picks an integer action from an RRtcVideoV2 enum according to its flags. It builds a JsonBean
 * with PostmanHelper.buildResultMessage when an RResult travels with the event, or with
 * CallbackWebSocketUtil.onCallBackMessage otherwise, and adds extra fields through
 * CallbackWebSocketUtil.addParam. Finally it serializes the bean with GsonUtil and passes the
 * string to the RtcWsUtil singleton under a channel from RRtcVideoV2.RRooms. The only shared state
 * written here is TestConfigure.isJoinMeet, which the join, leave and end callbacks update.
 */
package org.sr.present.postman;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.srpaas.rrtcvideo.RRtcVideoEngine;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.nio.ByteBuffer;
import java.util.List;

import org.sr.present.business.BasePresenter;
import org.sr.present.postman.wb.CallbackWebSocketUtil;
import org.sr.present.postman.wb.JsonBean;
import org.sr.present.postman.wb.RRtcVideoV2;
import org.sr.present.postman.wb.RtcWsUtil;
import org.sr.present.postman.wb.TestConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

/**
 * Stateless holder of static methods plus one static logger, so callers never create an instance.
 * Every method that sends passes the same RRooms channel twice, once to the bean builder and once
 * to sendMessageToServer. Keep the two arguments equal when adding a method, or the JSON will name
 * a different channel from the one it is sent on.
 */
public class PostmanSendUtil {

    /**
     * One logger is shared by all methods; it is tagged with this class's name and filtered by the
     * app-wide level in BaseAppConfigure.LOG_LEVE.
     */
    private static SRLog log = new SRLog(PostmanSendUtil.class.getName() ,
            BaseAppConfigure.LOG_LEVE);

    /**
     * 房间动作
     */
    //加入房间
    public static void onRoomJoinConfirm(BasePresenter presenter, RResult rResult,
                                         RRoomInfo rRoomInfo) {
        // Global test switch; while it is false the method returns before logging, touching
        // isJoinMeet or building any JSON, so normal runs pay only this one field read.
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        // A null presenter ends the call before isJoinMeet is updated, so the join flag keeps
        // whatever value it had before.
        if (presenter == null) {
            return;
        }
        // String concatenation turns a null rResult into the text "null" instead of throwing, so
        // this log line is safe to reach before the null check below.
        log.E("onRoomJoinConfirm.....RtcWsUtil......" + rResult);
        // Starts false, so a null rResult and a failed rResult give the same outcome: the test
        // side is told the user is not in the meeting.
        boolean joinMeet = false;
        if (rResult != null) {
            if (rResult.isbSuccess()) {
                joinMeet = true;
            } else {
                joinMeet = false;
            }
        }
        // Shared static flag read elsewhere through TestConfigure; it is set here from the join
        // result and cleared by onRoomLeaveConfirm and onRoomEndConfirm.
        TestConfigure.isJoinMeet = joinMeet;

        // Defaults to the join action and switches to the start action when RRtcVideoV2.isStart is
        // set. For example, with isStart true a successful join is reported as Room_Start instead
        // of Room_Join, on the same ROOM channel.
        int action = RRtcVideoV2.RRoomAction.Room_Join.getValue(); //加入房间
        if (RRtcVideoV2.isStart)
            action = RRtcVideoV2.RRoomAction.Room_Start.getValue(); //开始房间
        // The result builder receives the action, the channel and the key names "action" and
        // "rResult" together with the result object, so one bean carries both the event type and
        // its outcome.
        JsonBean bean = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms
                .ROOM, "action", "rResult", rResult);
        // Extra fields must be added before serialization on the next line, because the bean is
        // turned into a string only once.
        CallbackWebSocketUtil.addParam(bean, "roomInfo", rRoomInfo);
        // Gson serializes the bean at send time, so any field set on rRoomInfo before this point
        // appears in the JSON.
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM, GsonUtil.gsonString(bean));
    }

    //离开房间
    public static void onRoomLeaveConfirm(BasePresenter presenter, RResult rResult) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // Cleared whatever rResult says, even a failed leave, so after this call the test side
        // always treats the user as out of the meeting.
        TestConfigure.isJoinMeet = false;
        int action = RRtcVideoV2.RRoomAction.Room_Leave.getValue(); //离开房间
        JsonBean bean = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms
                .ROOM, "action", "rResult", rResult);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM, GsonUtil.gsonString(bean));
    }

    //房间结束
    public static void onRoomEndConfirm(BasePresenter presenter, RResult rResult) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // Same reset as on leave: ending the room marks the user as out of the meeting regardless
        // of the result.
        TestConfigure.isJoinMeet = false;
        int action = RRtcVideoV2.RRoomAction.Room_End.getValue(); //结束房间
        JsonBean bean = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms
                .ROOM, "action", "rResult", rResult);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM, GsonUtil.gsonString(bean));
    }

    //房间错误通知
    public static void onRoomErrorConfirm(BasePresenter presenter, RResult aRErrorResult) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RRoomAction.Room_Error.getValue(); //房间错误通知
        // Errors go to the ROOMS channel, not ROOM, which join, leave and end use; a listener for
        // room errors must subscribe to ROOMS.
        JsonBean bean = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms
                .ROOMS, "action", "rResult", aRErrorResult);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOMS, GsonUtil.gsonString(bean));
    }

    //房间中用户相关状态
    public static void onRoomStateConfirm(BasePresenter presenter, final RResult aRErrorResult,
                                          RConstants.eRChannelState aRChannelState) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        //房间动作 房间中用户相关状态
        int action = -1;
        // Maps five channel states onto room actions, with RoomState_ToReconnection reported as
        // Room_AutoConnect. Any other state, including null, leaves action at -1 and the message
        // is still sent with that value.
        if (aRChannelState == RConstants.eRChannelState.RoomState_ToGuest)
            action = RRtcVideoV2.RRoomAction.Room_ToGuest.getValue();
        else if (aRChannelState == RConstants.eRChannelState.RoomState_ToAudience)
            action = RRtcVideoV2.RRoomAction.Room_ToAudience.getValue();
        else if (aRChannelState == RConstants.eRChannelState.RoomState_ToWait)
            action = RRtcVideoV2.RRoomAction.Room_ToWait.getValue();
        else if (aRChannelState == RConstants.eRChannelState.RoomState_ToParticipants)
            action = RRtcVideoV2.RRoomAction.Room_ToParticipants.getValue();
        else if (aRChannelState == RConstants.eRChannelState.RoomState_ToReconnection)
            action = RRtcVideoV2.RRoomAction.Room_AutoConnect.getValue();

        JsonBean bean = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms
                .ROOMS, "action", "rResult", aRErrorResult);
        // The raw enum is attached as "roomState", so the receiver can still see which state
        // arrived when action is -1.
        CallbackWebSocketUtil.addParam(bean, "roomState", aRChannelState);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOMS, GsonUtil.gsonString(bean));
    }

    //房间动作 主持人申请上麦
    public static void askOrCancelApplyToGuest(final boolean isStart, RResult rResult) {
        // Takes no presenter, so only the test switch can stop this message.
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }

        // isStart selects Room_ApplyToGuest and false selects Room_CancelApplyToGuest; apart from
        // the action, both branches build and send the same message on ROOM.
        if (isStart) {
            int action = RRtcVideoV2.RRoomAction.Room_ApplyToGuest.getValue();
            log.E("RtcWsUtil...取消申请升为嘉宾..." + rResult);
            JsonBean bean = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms
                    .ROOM, "action", "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM, GsonUtil.gsonString(bean));
        } else {
            int action = RRtcVideoV2.RRoomAction.Room_CancelApplyToGuest.getValue();
            log.E("RtcWsUtil...取消申请升为嘉宾..." + rResult);
            JsonBean bean = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms
                    .ROOM, "action", "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM, GsonUtil.gsonString(bean));
        }
    }

    //会议室信息更新通知
    public static void onRoomInfoConfirm(BasePresenter presenter, RResult rResult,
                                         RRoomDetailInfo roomInfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RRoomAction.Room_DetailInfo.getValue();

        // Detail updates use ROOMS while the join callback attaches its room info on ROOM; the key
        // "roomInfo" is the same on both channels but the object types differ.
        JsonBean bean = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms
                .ROOMS, "action", "rResult", rResult);
        CallbackWebSocketUtil.addParam(bean, "roomInfo", roomInfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOMS, GsonUtil.gsonString(bean));
    }

    //房间动作 修改房间模式
    public static void onRoomModeConfirm(BasePresenter presenter, RConstants.eChannelMode roomMode) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        //房间动作 修改房间模式
        int action = RRtcVideoV2.RRoomAction.Room_Mode.getValue();

        // No RResult exists for a mode change, so the plain builder is used with the action as the
        // first field and the mode enum is added after it.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOMS, "action",
                action);
        CallbackWebSocketUtil.addParam(bean, "roomMode", roomMode);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOMS, GsonUtil.gsonString(bean));
    }

    //  开启/结束直播
    public static void onRoomLiveConfirm(BasePresenter presenter,
                                         final RResult rResult, boolean liveType) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        //开启/结束直播
        int action = (liveType ? RRtcVideoV2.Action.on : RRtcVideoV2.Action.off).getValue();

        // liveType picks Action.on for start and Action.off for stop, and the same boolean is
        // added again below as "liveType", so the receiver can use either field.
        JsonBean bean = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms
                .ROOM_ID_LIVE, "action", "rResult", rResult);
        CallbackWebSocketUtil.addParam(bean, "liveType", liveType);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_LIVE, GsonUtil.gsonString(bean));
    }

    //设置直播信息
    public static void onRoomLiveInfoConfirm(BasePresenter presenter, RLiveInfo liveInfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        // Carries no action field; the live info object is the bean's first and only field on
        // ROOM_ID_LIVE.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_LIVE,
                "liveInfo", liveInfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_LIVE, GsonUtil.gsonString(bean));
    }

    //  开始/结束录制
    public static void onRoomRecordConfirm(BasePresenter presenter, final RResult rResult,
                                           boolean recordType) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        //开始/结束录制
        int action = (recordType ? RRtcVideoV2.Action.on : RRtcVideoV2.Action.off).getValue();

        // Same pattern as the live toggle: recordType true maps to on, false to off, and the
        // boolean is repeated as "recordType" on ROOM_ID_RECORD.
        JsonBean bean = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms
                .ROOM_ID_RECORD, "action", "rResult", rResult);
        CallbackWebSocketUtil.addParam(bean, "recordType", recordType);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_RECORD, GsonUtil.gsonString(bean));
    }

    //  会议室加锁/解锁
    public static void onRoomLockConfirm(BasePresenter presenter, boolean isLock) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        //会议室加锁/解锁
        int action = (isLock ? RRtcVideoV2.Action.on : RRtcVideoV2.Action.off).getValue();

        // There is no RResult for locking, so the plain builder takes the on/off action first, and
        // isLock is added as its own field.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_LOCK,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "isLock", isLock);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_LOCK, GsonUtil.gsonString(bean));
    }

    //呼叫会议室成员
    public static void onRoomInviteConfirm(BasePresenter presenter, RResult aRErrorResult) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // The action is always on, whether aRErrorResult reports success or failure; the outcome
        // is carried only inside rResult.
        int action = RRtcVideoV2.Action.on.getValue();

        JsonBean bean = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms.ROOM_ID_INVITE,
                "action", "rResult", aRErrorResult);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_INVITE, GsonUtil.gsonString(bean));
    }

    //转换为服务端使用的邀请类型
    private static int getSRInviteType(RConstants.eRInviteType inviteType) {
        // Converts the SDK invite enum to the integer codes sent to the server. For example,
        // InviteType_SMS gives 2 and InviteType_Addr gives 4.
        if (inviteType == RConstants.eRInviteType.InviteType_default) {
            return 0;
        }
        if (inviteType == RConstants.eRInviteType.InviteType_Email) {
            return 1;
        }
        if (inviteType == RConstants.eRInviteType.InviteType_SMS) {
            return 2;
        }
        if (inviteType == RConstants.eRInviteType.InviteType_OA) {
            return 3;
        }
        if (inviteType == RConstants.eRInviteType.InviteType_Addr) {
            return 4;
        }
        // Null and any unmatched enum value fall through to 0, the same code as
        // InviteType_default, so the server cannot tell them apart.
        return 0;
    }

    //邀请用户
    public static void inviteUser(int userId, RConstants.eRInviteType inviteType, RResult rResult) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        // Computed before the branch so that the log line shows the mapped code for every invite
        // type, not only the address type.
        int srInviteType = getSRInviteType(inviteType);
        log.E("RtcWsUtil...邀请连接测试...inviteUser。。。。。.." + srInviteType);
        // Only the address invite produces a WebSocket message; every other type ends with the log
        // line at the bottom of this method.
        if (inviteType == RConstants.eRInviteType.InviteType_Addr) {
            //地址邀请时发送会议地址
            List meetingUrlAndCopyPasteBoard = RRtcVideoEngine.getInstance().getRoomControlMgr()
                    .getMeetingUrlAndCopyPasteBoard();
            log.E("RtcWsUtil...邀请地址....." + GsonUtil.gsonString(meetingUrlAndCopyPasteBoard));
            // The meeting address list comes from the engine singleton's room control manager at
            // call time and is stored under "addr"; it is a raw List, so Gson serializes whatever
            // elements it holds.
            JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_INVITE,
                    "addr", meetingUrlAndCopyPasteBoard);
            // For this branch the value is always 4, because only InviteType_Addr reaches here.
            CallbackWebSocketUtil.addParam(bean, "type", srInviteType);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_INVITE, GsonUtil.gsonString(bean));
            return;
        }
        // Email, SMS, OA and default invites only log the result, and nothing is sent to the test
        // server.
        log.E("RtcWsUtil...邀请....." + rResult);
    }

    //聊天消息通知
    public static void onRoomChatMessageConfirm(BasePresenter presenter, int sendId, String message) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.Action.on.getValue();

        // Incoming chat is always reported with action on; the sender id and the message text are
        // added as separate fields on CHAT_ID_TERM.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.CHAT_ID_TERM,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", sendId);
        CallbackWebSocketUtil.addParam(bean, "message", message);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.CHAT_ID_TERM, GsonUtil.gsonString(bean));
    }

    //发送聊天消息结果
    public static void sendChat(List<Integer> userIds, RResult rResult) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        // A null recipient list gives off and any non-null list, even an empty one, gives on. The
        // ids themselves are not put into the message.
        int action = (userIds == null ? RRtcVideoV2.Action.off : RRtcVideoV2.Action.on).getValue();
        JsonBean bean = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms
                .CHAT_ID_TERM, "action", "rResult", rResult);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.CHAT_ID_TERM, GsonUtil.gsonString(bean));
    }

    //主持人设置/取消设置用户为演讲者
    public static void onUserSpeakConfirm(BasePresenter presenter, int userId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // Only the user id is sent to TERMS_ID_SPEAKER, with no action, so setting and clearing
        // the speaker role produce identical messages.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_SPEAKER,
                "userId", userId);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_SPEAKER, GsonUtil.gsonString(bean));
    }

    //用户主持人转移
    public static void onChairTransferConfirm(BasePresenter presenter, int userId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // Transfer is reported with the new chair's user id alone on TERMS_ID_TRANSFER; the result
        // of the transfer is not included.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_TRANSFER,
                "userId", userId);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_TRANSFER, GsonUtil.gsonString(bean));
    }

    //修改播放设备
    public static void onAudioPlayOutDevChangeConfirm(BasePresenter presenter, RConstants.eRPlayoutType audioType) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        // The playout enum is the bean's first field under "audioType", and no action value is
        // added.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_LOUD,
                "audioType", audioType);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_LOUD, GsonUtil.gsonString(bean));
    }


    /**
     * 与会方动作
     */
    //用户变化通知
    public static void onUserListConfirm(BasePresenter presenter, RResult rResult) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.Action.on.getValue(); //加入
        // The user-list change uses the generic Action.on instead of an RTermAction value, so on
        // the TERMS channel it differs from join and leave in its action number.
        JsonBean bean = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms
                .TERMS, "action", "rResult", rResult);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS, GsonUtil.gsonString(bean));
    }

    //用户加入通知
    public static void onUserJoinConfirm(BasePresenter presenter, RUserInfo userInfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RTermAction.Term_Join.getValue(); //加入
        // Join and leave both send the full user info on TERMS and differ only in the RTermAction
        // value.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS, "action",
                action);
        CallbackWebSocketUtil.addParam(bean, "userInfo", userInfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS, GsonUtil.gsonString(bean));
    }

    //离线成员加入通知
    public static void onUserJoinOfflineConfirm(BasePresenter presenter, int userId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    //与会方离开通知
    public static void onUserLeaveConfirm(BasePresenter presenter, RUserInfo userInfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RTermAction.Term_Leave.getValue(); //离开
        // Leave reuses the join layout with Term_Leave; the receiver tells them apart only by the
        // action.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS, "action",
                action);
        CallbackWebSocketUtil.addParam(bean, "userInfo", userInfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS, GsonUtil.gsonString(bean));
    }

    //观众加入通知
    public static void onAudientJoinConfirm(BasePresenter presenter, RAudientInfo audientInfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RTermAction.Term_JoinAudient.getValue(); //观众加入
        // Audience members go to the same TERMS channel as participants, under "audientInfo"
        // instead of "userInfo", with their own action values.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS, "action",
                action);
        CallbackWebSocketUtil.addParam(bean, "audientInfo", audientInfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS, GsonUtil.gsonString(bean));
    }

    //观众离开通知
    public static void onAudientLeaveConfirm(BasePresenter presenter, RAudientInfo audientInfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RTermAction.Term_LeaveAudient.getValue(); //观众离开
        // Mirror of onAudientJoinConfirm using Term_LeaveAudient.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS, "action",
                action);
        CallbackWebSocketUtil.addParam(bean, "audientInfo", audientInfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS, GsonUtil.gsonString(bean));
    }

    //离线成员离开通知
    public static void onUserLeaveOfflineConfirm(BasePresenter presenter, int userId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    /**
     * 与会方音视频动作
     */
    //用户打开摄像头失败
    public static void onUserStartVideoFailedConfirm(BasePresenter presenter) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    //用户音频动作
    public static void onUserMuteAudioConfirm(BasePresenter presenter, int userId, boolean isMute) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // Starts as the mute action and flips to unmute when isMute is false. For example,
        // isMute=false for user 7 sends Audio_TermUnMute with userId 7 and isMute false on
        // ROOM_ID_MUTE.
        int action = RRtcVideoV2.RAudioAction.Audio_TermMute.getValue(); // 静音
        if (!isMute) {
            action = RRtcVideoV2.RAudioAction.Audio_TermUnMute.getValue(); // 关闭静音
        }
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MUTE,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", userId);
        CallbackWebSocketUtil.addParam(bean, "isMute", isMute);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MUTE, GsonUtil.gsonString(bean));
    }

    //用户改变摄像头
    public static void onUserVideoChangeConfirm(BasePresenter presenter, int userId, List<Integer> deviceIds, boolean isOpen) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // isOpen true sends on and false sends off; isOpen is also added as its own field below.
        int action = RRtcVideoV2.Action.on.getValue(); // 开启
        if (!isOpen) {
            action = RRtcVideoV2.Action.off.getValue(); // 关闭
        }
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_CAMERA,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", userId);
        // The whole device id list is stored under the singular key "deviceId", so the receiver
        // gets an array under that name.
        CallbackWebSocketUtil.addParam(bean, "deviceId", deviceIds);
        CallbackWebSocketUtil.addParam(bean, "isOpen", isOpen);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_CAMERA, GsonUtil.gsonString(bean));
    }

    /**
     * 与会方屏幕共享动作
     */
    //共享开关
    public static void startOrStopShare(boolean isStart, RResult rResult) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        // Share_Start when isStart is true, Share_Stop otherwise, sent with the result on SHARE.
        // Takes no presenter, so only the test switch guards it.
        int action = RRtcVideoV2.RShareAction.Share_Start.getValue(); // 开始共享
        if (!isStart) {
            action = RRtcVideoV2.RShareAction.Share_Stop.getValue(); // 停止共享
        }
        JsonBean bean = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms
                .SHARE, "action", "rResult", rResult);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(bean));
    }

    //应答用户共享申请
    public static void rspUserShareApply(int sendId, boolean isAgree, RResult rResult) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        // isAgree selects between Share_AgreeUserScreen and Share_RefuseUserScreen; the sendId
        // parameter is not added to the message.
        int action = RRtcVideoV2.RShareAction.Share_AgreeUserScreen.getValue(); // 同意
        if (!isAgree) {
            action = RRtcVideoV2.RShareAction.Share_RefuseUserScreen.getValue(); // 拒绝
        }

        JsonBean bean = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms
                .SHARE, "action", "rResult", rResult);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(bean));
    }

    //主持人开启/关闭标注
    public static void onAnnotationConfirm(BasePresenter presenter, RAnnotationInfo rAnnotationInfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        int action = RRtcVideoV2.Action.on.getValue(); //开启标注
        // Always reported as on whether annotation is enabled or disabled; the state must be read
        // from the attached "annoInfo" object.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE_ID_MARK,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "annoInfo", rAnnotationInfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE_ID_MARK, GsonUtil.gsonString(bean));
    }

    //主持人通知用户暂停/恢复共享
    public static void onUserScreenSharePauseConfirm(BasePresenter presenter, int sendId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        // Pause and resume share one layout on SHARE, with the user id and a Share_Pause or
        // Share_Resume action.
        int action = RRtcVideoV2.RShareAction.Share_Pause.getValue(); //暂停共享
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", sendId);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(bean));
    }

    public static void onUserScreenShareResumeConfirm(BasePresenter presenter, int sendId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // Counterpart of onUserScreenSharePauseConfirm; only the action value differs.
        int action = RRtcVideoV2.RShareAction.Share_Resume.getValue(); //恢复共享
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", sendId);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(bean));
    }

    //主持人申请停止右侧摄像头视频（双流）共享结果
    public static void onStopSendShareDualVideoConfirm(BasePresenter presenter) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        // The chair stopping the dual-stream share is reported with Share_ChairStopScreen alone,
        // with no user id and no result.
        int action = RRtcVideoV2.RShareAction.Share_ChairStopScreen.getValue(); //主持人关闭共享
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE,
                "action", action);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(bean));
    }

    //主持人和超级主持人共享开始通知
    public static void onScreenShareStartConfirm(BasePresenter presenter, RResult rResult) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // Uses the same action, channel and builder as startOrStopShare(true, rResult), so the two
        // calls produce messages of the same form.
        int action = RRtcVideoV2.RShareAction.Share_Start.getValue(); //开始共享
        JsonBean bean = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms
                .SHARE, "action", "rResult", rResult);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(bean));
    }

    //用户共享申请通知
    public static void onUserScreenShareApplyConfirm(BasePresenter presenter, int sendId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // User share request, user start and user stop each send the user id with their own
        // RShareAction value on SHARE.
        int action = RRtcVideoV2.RShareAction.Share_UserApply.getValue(); //申请共享
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", sendId);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(bean));
    }

    //用户开始/停止共享
    public static void onUserScreenShareStartConfirm(BasePresenter presenter, int sendId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // Same layout as the request above, with Share_UserStart.
        int action = RRtcVideoV2.RShareAction.Share_UserStart.getValue(); //用户开始共享
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", sendId);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(bean));
    }

    public static void onUserScreenShareCloseConfirm(BasePresenter presenter, int sendId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // Same layout as the request above, with Share_UserStop.
        int action = RRtcVideoV2.RShareAction.Share_UserStop.getValue(); //用户关闭共享
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", sendId);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(bean));
    }

    //修改分享参数
    public static void onScreenShareConfigConfirm(BasePresenter presenter, RScreenConfig screenConfig) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // A null config returns before any bean is built, so nothing is sent for it, unlike most
        // methods here, which send even with null payloads.
        if (screenConfig == null)
            return;

        int action = RRtcVideoV2.Action.on.getValue(); // 开启
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE_ID_OPTION,
                "action", action);
        // Five settings are copied into the bean one field at a time instead of serializing the
        // config object itself, so any other field of RScreenConfig is left out.
        CallbackWebSocketUtil.addParam(bean, "isPause", screenConfig.isPause());
        CallbackWebSocketUtil.addParam(bean, "isAllowMark", screenConfig.isAllowMark());
        CallbackWebSocketUtil.addParam(bean, "sharePower", screenConfig.getSharePower());
        CallbackWebSocketUtil.addParam(bean, "shareLimitTimes", screenConfig.getShareLimitTimes());
        CallbackWebSocketUtil.addParam(bean, "isWaterMark", screenConfig.isWaterMark());
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE_ID_OPTION, GsonUtil.gsonString(bean));
    }

    //用户为成员和演讲者共享时修改分享时间
    public static void onScreenShareLimitTimeConfirm(BasePresenter presenter, int shareLimitTimes) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        // The limit value is the only field on SHARE_ID_TIME; no action is sent.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE_ID_TIME,
                "shareLimitTimes", shareLimitTimes);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE_ID_TIME, GsonUtil.gsonString(bean));
    }

    //选择/取消选择用户共享并标注权限
    public static void onUserScreenShareAllowMarkConfirm(BasePresenter presenter, int sendId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        int action = RRtcVideoV2.Action.on.getValue(); //开启
        // Allow and forbid share one layout on SHARE_ID_POWER and differ only in on and off.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE_ID_POWER,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", sendId);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE_ID_POWER, GsonUtil.gsonString(bean));
    }

    public static void onUserScreenShareForbidMarkConfirm(BasePresenter presenter, int sendId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        int action = RRtcVideoV2.Action.off.getValue(); //关闭
        // Forbid counterpart of onUserScreenShareAllowMarkConfirm, sending off.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE_ID_POWER,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", sendId);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE_ID_POWER, GsonUtil.gsonString(bean));
    }

    //主持人开启/关闭共享水印
    public static void onScreenShareWaterMarkConfirm(BasePresenter presenter, boolean enable) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // enable true sends on and false sends off; unlike the lock and live toggles, the boolean
        // itself is not added as a field.
        int action = RRtcVideoV2.Action.on.getValue(); //开启
        if (!enable) {
            action = RRtcVideoV2.Action.off.getValue(); //关闭
        }

        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE_ID_WATER,
                "action", action);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE_ID_WATER, GsonUtil.gsonString(bean));
    }

    //本端用户共享截图结果
    public static void onScreenShotConfirm(BasePresenter presenter, RScreenShotStats screenShotStats) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
    }

    /**
     * 与会方语音动作
     */
    //主席台申请状态变化
    public static void onApplyForPresidiumStatusChangeConfirm(BasePresenter presenter, boolean apply) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        // apply true gives Pesidium_ApplyState and false gives Pesidium_ProhibitState, and the
        // boolean is also added as "apply".
        int action = RRtcVideoV2.RPesidiumAction.Pesidium_ApplyState.getValue();
        if (!apply)
            action = RRtcVideoV2.RPesidiumAction.Pesidium_ProhibitState.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_PRESIDIUM,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "apply", apply);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_PRESIDIUM, GsonUtil.gsonString(bean));
    }

    //应答举手
    public static void onUserHandUpConfirm(BasePresenter presenter, int userId, boolean handUp) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        // handUp chooses Hand_Up or Hand_Down; the user id and the boolean are both attached on
        // TERMS_ID_HAND.
        int action = RRtcVideoV2.RHandAction.Hand_Up.getValue();
        if (!handUp)
            action = RRtcVideoV2.RHandAction.Hand_Down.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_HAND,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", userId);
        CallbackWebSocketUtil.addParam(bean, "handUp", handUp);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_HAND, GsonUtil.gsonString(bean));
    }

    //给成员回复举手
    public static void onUserReplyHandUpConfirm(BasePresenter presenter, boolean agree) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        // A reply to a raised hand is Hand_ReplyHandUp when agreed and Hand_RefuseHandUp
        // otherwise; no user id is attached.
        int action = RRtcVideoV2.RHandAction.Hand_ReplyHandUp.getValue();
        if (!agree)
            action = RRtcVideoV2.RHandAction.Hand_RefuseHandUp.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_HAND,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "agree", agree);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_HAND, GsonUtil.gsonString(bean));
    }

    //应答全体放下举手
    public static void onAllUserHandDownConfirm(BasePresenter presenter) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        // Putting all hands down sends only the action on the same TERMS_ID_HAND channel.
        int action = RRtcVideoV2.RHandAction.Hand_PutAllHandDown.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_HAND,
                "action", action);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_HAND, GsonUtil.gsonString(bean));
    }

    //应答加入主席
    public static void onAcceptToPresidiumConfirm(BasePresenter presenter) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        // Accept and refuse go to TERMS_ID_PRESIDIUM with no payload beyond the action value.
        int action = RRtcVideoV2.RPesidiumAction.Pesidium_AcceptToPresidium.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_PRESIDIUM,
                "action", action);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_PRESIDIUM, GsonUtil.gsonString(bean));
    }

    //应答拒绝加入主席
    public static void onRefuseToPresidiumConfirm(BasePresenter presenter) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        int action = RRtcVideoV2.RPesidiumAction.Pesidium_RefuseToPresidium.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_PRESIDIUM,
                "action", action);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_PRESIDIUM, GsonUtil.gsonString(bean));
    }

    /**
     * 与会方质量统计
     */
    //网络状态变化通知
    public static void onNetworkStatusConfirm(BasePresenter presenter, RNetWorkQuality rNetWorkQuality) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        // Network changes are always reported as on, and the quality object carries the details on
        // ROOM_ID_NETWORK.
        int action = RRtcVideoV2.Action.on.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_NETWORK,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "netWorkQuality", rNetWorkQuality);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_NETWORK, GsonUtil.gsonString(bean));
    }

    //音视频质量统计
	public static void onAudioRecvStats(BasePresenter presenter, List<RAudioRecvStats> stats) {
		if (!TestConfigure.USER_POSTMAN_TEST)
			return;
		if (presenter == null) {
			return;
		}
		// Every media statistics method sends to ROOM_ID_MEDIA under the key "stats", so the
		// receiver must use the RMediaStatsAction value to know which stats type the payload
		// holds.
		int action = RRtcVideoV2.RMediaStatsAction.Media_AudioRecvStats.getValue();
		// Receive statistics arrive as a list, which Gson writes as a JSON array; the send
		// statistics below are single objects.
		JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MEDIA,
				"action", action);
		CallbackWebSocketUtil.addParam(bean, "stats", stats);
		RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, GsonUtil.gsonString(bean));
	}
    /**
     * Audio send statistics: a single object under "stats", marked with Media_AudioSendStats.
     */
    public static void onAudioSendStats(BasePresenter presenter, RAudioSendStats stats) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        int action = RRtcVideoV2.RMediaStatsAction.Media_AudioSendStats.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MEDIA,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "stats", stats);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, GsonUtil.gsonString(bean));
    }
    /**
     * Screen receive statistics, marked with Media_ScreenRecvStats.
     */
    public static void onScreenRecvStats(BasePresenter presenter, RScreenRecvStats stats) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        int action = RRtcVideoV2.RMediaStatsAction.Media_ScreenRecvStats.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MEDIA,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "stats", stats);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, GsonUtil.gsonString(bean));
    }
    /**
     * Screen send statistics, marked with Media_ScreenSendStats.
     */
    public static void onScreenSendStats(BasePresenter presenter, RScreenSendStats stats) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        int action = RRtcVideoV2.RMediaStatsAction.Media_ScreenSendStats.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MEDIA,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "stats", stats);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, GsonUtil.gsonString(bean));
    }
    /**
     * Video receive statistics arrive as a list, like audio receive, and are marked with
     * Media_VideoRecvStats.
     */
    public static void onVideoRecvStats(BasePresenter presenter, List<RVideoRecvStats> stats) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RMediaStatsAction.Media_VideoRecvStats.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MEDIA,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "stats", stats);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, GsonUtil.gsonString(bean));
    }
    /**
     * Video send statistics, marked with Media_VideoSendStats.
     */
    public static void onVideoSendStats(BasePresenter presenter, RVideoSendStats stats) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        int action = RRtcVideoV2.RMediaStatsAction.Media_VideoSendStats.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MEDIA,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "stats", stats);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, GsonUtil.gsonString(bean));
    }
    //网络发送/接收速度
    public static void onBandWidthRecvStats(BasePresenter presenter, RQosKbpsStats qosKbpsStats) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // Bandwidth stats share the ROOM_ID_MEDIA channel and the "stats" key with the audio,
        // video and screen stats, and are told apart only by Media_BandWidthRecvStats.
        int action = RRtcVideoV2.RMediaStatsAction.Media_BandWidthRecvStats.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MEDIA,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "stats", qosKbpsStats);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, GsonUtil.gsonString(bean));
    }

    /**
     * 与会方锁定焦点与全屏
     */
    //主持人锁定、取消焦点
    public static void onLockFocusVideoConfirm(BasePresenter presenter, RUserVideoInfo userVideoInfo, boolean type) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        // type true locks the focus (on) and false unlocks it (off); the video info and the
        // boolean are both attached.
        int action = RRtcVideoV2.Action.on.getValue(); //开启
        if (!type) {
            action = RRtcVideoV2.Action.off.getValue(); //关闭
        }

        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_LOCK,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "videoInfo", userVideoInfo);
        CallbackWebSocketUtil.addParam(bean, "type", type);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_LOCK, GsonUtil.gsonString(bean));
    }

    //锁定、取消焦点结果，动作固定发送0
    public static void lockFocus(RResult rResult, boolean isLock) {
        // Takes no presenter, so only the test switch can stop the result from being sent.
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        int action = (isLock ? RRtcVideoV2.Action.on : RRtcVideoV2.Action.off).getValue();
        // The result builder puts rResult on the same TERMS_ID_LOCK channel as the lock
        // notification, and isLock is not added to the bean.
        JsonBean bean = PostmanHelper.buildResultMessage(0, RRtcVideoV2.RRooms
                .TERMS_ID_LOCK, "action", "rResult", rResult);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_LOCK, GsonUtil.gsonString(bean));
    }

    /**
     * 与会方点名
     */
    //会议室点名发起通知
    public static void onRoomRollCallStateConfirm(BasePresenter presenter, RResult rResult, RRollCallInfo rollCallInfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        // Roll-call start goes through the result builder with RollCall_Status, and the roll-call
        // info is added after the result.
        int action = RRtcVideoV2.RRollCallAction.RollCall_Status.getValue();
        JsonBean bean = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms
                .ROOM_ID_ROLLCALL, "action", "rResult", rResult);
        CallbackWebSocketUtil.addParam(bean, "rollCallInfo", rollCallInfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_ROLLCALL, GsonUtil.gsonString(bean));
    }

    //用户点名通知
    public static void onUserRollCallConfirm(BasePresenter presenter, RUserInfo userInfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

        // A user being called sends RollCall_User and the user info on the same ROOM_ID_ROLLCALL
        // channel, without any result.
        int action = RRtcVideoV2.RRollCallAction.RollCall_User.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_ROLLCALL,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "userInfo", userInfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_ROLLCALL, GsonUtil.gsonString(bean));
    }

    //主持人修改用户名称
    public static void onUserChangeNameConfirm(BasePresenter presenter, int sendId, String name) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // The chair's rename sends the target id first and the new name second, on TERMS_ID_NAME.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_NAME,
                "userId", sendId);
        CallbackWebSocketUtil.addParam(bean, "userName", name);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_NAME, GsonUtil.gsonString(bean));
    }

    //修改用户名称结果
    public static void changeUserName(String userName, RResult rResult) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }

        // The rename result uses the plain builder with rResult as its first field instead of the
        // result builder, so this message has no action field.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_NAME,
                "rResult", rResult);
        CallbackWebSocketUtil.addParam(bean, "userName", userName);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_NAME, GsonUtil.gsonString(bean));
    }

    /**
     * 视频渲染相关
     */
    //本地视频渲染回调
    public static void onLocalVideoRenderCallback(BasePresenter presenter,
                                                  ByteBuffer data, ByteBuffer u,
                                                  ByteBuffer v, int width, int height) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    public static void onRemoteVideoRenderCallback(BasePresenter presenter, int sendId,
                                                   int userId, int streamType, int length, byte[] data, byte[] u, byte[] v,
                                                   int width, int height, int channelCount) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    public static void onRoomSubtitlesIndication(BasePresenter presenter) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    /**
     * 自定义布局相关
     */
    //布局回调结果
    public static void onLayoutCallBackResult(BasePresenter presenter, Context mContext, String evevtName, Object info, Object... extras) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    //接收方案改变
    public static void selectByScreenStreamList(BasePresenter presenter, int select, List<RLayoutOptions> mList, List<RSelectStreamOptionVideo> selectedList) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    //屏幕布局改变
    public static void onRoomScreenLayoutChangeConfirm(BasePresenter presenter, List<SRLayoutInfo> list) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    //订阅布局的变化和流的下载
    public static void createOrUpdateScreenLayoutListener(BasePresenter presenter, RLayout bindLayout, RLayout rLayout) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    //清除布局
    public static void clearBindLayout(BasePresenter presenter, boolean isClearLayoutMonitor) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    //请求权限
    public static void onCheckPermission(BasePresenter presenter, String... permissions) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    //外接声音设备移除
    public static void onExternalAudioDevRemoveConfirm(BasePresenter presenter,
                                                       RConstants.eRPlayoutType ePlayoutType) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    public static void onUserForceMuteAudioConfirm(BasePresenter presenter, boolean isMute) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // Forced mute of the local user: Audio_ForceMute when isMute is true and Audio_ForceUnMute
        // otherwise. No user id is attached, unlike onUserMuteAudioConfirm.
        int action = RRtcVideoV2.RAudioAction.Audio_ForceMute.getValue(); // 静音
        if (!isMute) {
            action = RRtcVideoV2.RAudioAction.Audio_ForceUnMute.getValue(); //关闭静音
        }
        // All three mute paths (per user, forced and all users) share ROOM_ID_MUTE and are told
        // apart only by the RAudioAction value.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MUTE,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "isMute", isMute);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MUTE, GsonUtil.gsonString(bean));
    }

    public static void onAllUserMuteAudioConfirm(BasePresenter presenter, boolean isMute) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // isMute true gives Audio_AllMute and false gives Audio_AllUnMute. For example, lifting a
        // mute on everyone sends Audio_AllUnMute together with isMute false.
        int action = RRtcVideoV2.RAudioAction.Audio_AllMute.getValue(); // 全体静音
        if (!isMute) {
            action = RRtcVideoV2.RAudioAction.Audio_AllUnMute.getValue(); // 关闭全体静音
        }
        // Same layout as the forced mute above, with only the action and the isMute flag, since
        // the change applies to every user.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MUTE,
                "action", action);
        CallbackWebSocketUtil.addParam(bean, "isMute", isMute);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MUTE, GsonUtil.gsonString(bean));
    }
}
