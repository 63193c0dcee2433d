/*
 * Sends test-mode notifications of conference actions (screen sharing, hands, mute, watermark,
 * playout device, noise suppression, live, room details) to the server through the RtcWsUtil
 * singleton. Every sender first checks TestConfigure.USER_POSTMAN_TEST and does nothing when it is
 * false. Otherwise it builds a JsonBean from a room id out of RRtcVideoV2.RRooms, usually with an
 * action value and the RResult. It builds it either through PostmanHelper.buildResultMessage or
 * directly with CallbackWebSocketUtil. It then serializes the bean with GsonUtil.gsonString and
 * sends it under that same room id. Only a static logger is shared.
 */
package org.sr.present.postman;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.sr.present.postman.wb.CallbackWebSocketUtil;
import org.sr.present.postman.wb.JsonBean;
import org.sr.present.postman.wb.RRtcVideoV2;
import org.sr.present.postman.wb.RtcWsUtil;
import org.sr.present.postman.wb.TestConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class WebSocketUtil {

    /**
     * Logger tagged with this class name at the level from BaseAppConfigure.LOG_LEVE; only the
     * three share senders that log use it.
     */
    private static SRLog log = new SRLog(WebSocketUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Maps the noise-suppression enum to the integer sent as "type": Close 0, Standard 1, AI 2.
     * Any other value, including null, keeps the initial 0, the same as Close; == on enums means
     * null causes no exception.
     */
    public static int getSRAudioNoiseStatus
            (RConstants.eRAudioNoiseStatus audioNoiseStatus) {
        int type = 0;
        if (audioNoiseStatus == RConstants.eRAudioNoiseStatus.AudioNoise_Close) {
            type = 0;
        } else if (audioNoiseStatus == RConstants.eRAudioNoiseStatus.AudioNoise_Standard) {
            type = 1;
        } else if (audioNoiseStatus == RConstants.eRAudioNoiseStatus.AudioNoise_AI) {
            type = 2;
        }
        return type;
    }


    /**
     * Chooses Share_AgreeUserScreen or Share_RefuseUserScreen and sends it under SHARE with
     * rResult attached.
     */
    public static void rspUserScreenApply(RResult rResult, boolean isAgree) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            int action;
            if (isAgree) {
                action = RRtcVideoV2.RShareAction.Share_AgreeUserScreen.getValue();
            } else {
                action = RRtcVideoV2.RShareAction.Share_RefuseUserScreen.getValue();
            }
            log.E("RtcWsUtil...同意/拒绝.....:" + rResult);
            JsonBean msgInfo = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms.SHARE, "action", "rResult", rResult);
            // Each sender passes the same room id both into the message and as the first argument
            // of sendMessageToServer.
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(msgInfo));
        }
    }

    /**
     * Builds the message inline instead of through buildResultMessage, but the calls match: action
     * first, then rResult, under SHARE.
     */
    public static void sendStopShare(RResult rResult) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            log.E("RtcWsUtil...停止共享.....:" + rResult);
            JsonBean msgInfo = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE, "action", RRtcVideoV2.RShareAction.Share_Stop.getValue());
            CallbackWebSocketUtil.addParam(msgInfo, "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(msgInfo));
        }
    }

    public static void sendStartShare(RResult rResult) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            log.E("RtcWsUtil...共享屏幕.....:" + rResult);
            JsonBean msgInfo = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE, "action", RRtcVideoV2.RShareAction.Share_Start.getValue());
            CallbackWebSocketUtil.addParam(msgInfo, "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(msgInfo));
        }
    }

    /**
     * Hand_Up or Hand_Down, sent under TERMS_ID_HAND.
     */
    public static void handUpOrDown(RResult rResult, boolean handUp) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            int handUpAction = handUp ? RRtcVideoV2.RHandAction.Hand_Up.getValue() :
                    RRtcVideoV2.RHandAction.Hand_Down.getValue();
            JsonBean msgInfo = PostmanHelper.buildResultMessage(handUpAction, RRtcVideoV2.RRooms.TERMS_ID_HAND, "action", "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_HAND, GsonUtil.gsonString(msgInfo));
        }
    }

    /**
     * Shares TERMS_ID_HAND with handUpOrDown; only the action value (Hand_ReplyHandUp or
     * Hand_RefuseHandUp) tells a reply apart from a hand change.
     */
    public static void replyHandUp(RResult rResult, boolean ReplyHandUp) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            int ReplyHandUpAction = ReplyHandUp ? RRtcVideoV2.RHandAction.Hand_ReplyHandUp.getValue() :
                    RRtcVideoV2.RHandAction.Hand_RefuseHandUp.getValue();
            JsonBean msgInfo = PostmanHelper.buildResultMessage(ReplyHandUpAction, RRtcVideoV2.RRooms.TERMS_ID_HAND, "action", "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_HAND, GsonUtil.gsonString(msgInfo));
        }
    }

    public static void putAllHandDown(RResult rResult) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            JsonBean msgInfo = PostmanHelper.buildResultMessage(RRtcVideoV2.RHandAction.Hand_PutAllHandDown.getValue(), RRtcVideoV2.RRooms.TERMS_ID_HAND, "action", "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_HAND, GsonUtil.gsonString(msgInfo));
        }
    }

    /**
     * Only Share_ChairAllow maps to on; every other power value, null included, sends off.
     */
    public static void setScreenPower(RResult rResult, RConstants.eRScreenSharePower power) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            JsonBean msgInfo = PostmanHelper.buildResultMessage(power == RConstants.eRScreenSharePower.Share_ChairAllow ? RRtcVideoV2.Action.on.getValue() : RRtcVideoV2.Action.off.getValue(), RRtcVideoV2.RRooms.SHARE_ID_POWER, "action", "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE_ID_POWER, GsonUtil.gsonString(msgInfo));
        }
    }

    /**
     * Watermark shown or hidden becomes on or off under SHARE_ID_WATER; setScreenAllowMark does
     * the same under SHARE_ID_MARK.
     */
    public static void setScreenWaterMark(RResult rResult, boolean setWaterShow) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            JsonBean msgInfo = PostmanHelper.buildResultMessage(setWaterShow ? RRtcVideoV2.Action.on.getValue() : RRtcVideoV2.Action.off.getValue(), RRtcVideoV2.RRooms.SHARE_ID_WATER, "action", "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE_ID_WATER, GsonUtil.gsonString(msgInfo));
        }
    }

    public static void setScreenAllowMark(RResult rResult, boolean setAllowMark) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            JsonBean msgInfo = PostmanHelper.buildResultMessage(setAllowMark ? RRtcVideoV2.Action.on.getValue() : RRtcVideoV2.Action.off.getValue(), RRtcVideoV2.RRooms.SHARE_ID_MARK, "action", "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE_ID_MARK, GsonUtil.gsonString(msgInfo));
        }
    }


    public static void setPlayoutDevice(RResult rResult,
                                        RConstants.eRPlayoutType ePlayoutType) {
        // Only Speakerphone (sent as on) and Earpiece (sent as off) produce a message; any other
        // playout type sends nothing.
        if (TestConfigure.USER_POSTMAN_TEST) {
            //需增加判断，是外放转内放，还是内放转外放
            if (ePlayoutType == RConstants.eRPlayoutType.Speakerphone
                    || ePlayoutType == RConstants.eRPlayoutType.Earpiece) {
                JsonBean msgInfo = PostmanHelper.buildResultMessage(ePlayoutType == RConstants.eRPlayoutType.Speakerphone ? RRtcVideoV2.Action.on.getValue() : RRtcVideoV2.Action.off.getValue(), RRtcVideoV2.RRooms.TERMS_ID_LOUD, "action", "rResult", rResult);
                RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_LOUD, GsonUtil.gsonString(msgInfo));
            }
        }
    }

    public static void setAudioNoiseStatus(RResult rResult,
                                           RConstants.eRAudioNoiseStatus audioNoise) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            int type = getSRAudioNoiseStatus(audioNoise);
            // Unlike the action senders, rResult is the first pair and the mapped noise level is
            // added as "type" rather than "action".
            JsonBean msgInfo = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_NOISE, "rResult", rResult);
            CallbackWebSocketUtil.addParam(msgInfo, "type", type);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_NOISE, GsonUtil.gsonString(msgInfo));

        }
    }

    /**
     * Sends a fixed action of 0, as dropUser and chairTransfter do, so for these three only the
     * room id identifies the operation.
     */
    public static void setScreenLimitTimes(RResult rResult) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            JsonBean msgInfo = PostmanHelper.buildResultMessage(0, RRtcVideoV2.RRooms.SHARE_ID_TIME, "action", "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE_ID_TIME, GsonUtil.gsonString(msgInfo));
        }
    }

    public static void dropUser(RResult rResult) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            JsonBean msgInfo = PostmanHelper.buildResultMessage(0, RRtcVideoV2.RRooms.TERMS_ID_DROP, "action", "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_DROP, GsonUtil.gsonString(msgInfo));
        }
    }

    public static void chairTransfter(RResult rResult) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            JsonBean msgInfo = PostmanHelper.buildResultMessage(0, RRtcVideoV2.RRooms.TERMS_ID_TRANSFER, "action", "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_TRANSFER, GsonUtil.gsonString(msgInfo));
        }
    }

    public static void lockFocusVideo(RResult rResult, boolean lockFocus) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            JsonBean msgInfo = PostmanHelper.buildResultMessage(lockFocus ? RRtcVideoV2.Action.on.getValue() : RRtcVideoV2.Action.off.getValue(), RRtcVideoV2.RRooms.TERMS_ID_LOCK, "action", "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_LOCK, GsonUtil.gsonString(msgInfo));
        }
    }

    /**
     * The new name is added as "userName" after rResult; no action value is added.
     */
    public static void changeUserName(RResult rResult, String userName) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            JsonBean msgInfo = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_NAME, "rResult", rResult);
            CallbackWebSocketUtil.addParam(msgInfo, "userName", userName);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_NAME, GsonUtil.gsonString(msgInfo));
        }
    }


    public static void muteTerm(RResult rResult, boolean mute,
                                boolean isSelf) {
        // isSelf picks the Audio_Mute/Audio_UnMute pair or the Audio_TermMute/Audio_TermUnMute
        // pair, and mute picks within it. For example, mute true with isSelf false sends
        // Audio_TermMute. rResult is added first and action after, the reverse of
        // buildResultMessage.
        if (TestConfigure.USER_POSTMAN_TEST) {
            int actionVal;
            if (isSelf) {
                actionVal = mute ? RRtcVideoV2.RAudioAction.Audio_Mute.getValue() :
                        RRtcVideoV2.RAudioAction.Audio_UnMute.getValue();
            } else {
                actionVal = mute ? RRtcVideoV2.RAudioAction.Audio_TermMute.getValue() :
                        RRtcVideoV2.RAudioAction.Audio_TermUnMute.getValue();
            }
            JsonBean msgInfo = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MUTE, "rResult", rResult);
            CallbackWebSocketUtil.addParam(msgInfo, "action", actionVal);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MUTE, GsonUtil.gsonString(msgInfo));
        }
    }

    /**
     * Live start or stop becomes on or off under ROOM_ID_LIVE.
     */
    public static void startOnLive(RResult rResult, boolean start) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            JsonBean msgInfo = PostmanHelper.buildResultMessage(start ? RRtcVideoV2.Action.on.getValue() : RRtcVideoV2.Action.off.getValue(), RRtcVideoV2.RRooms.ROOM_ID_LIVE, "action", "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_LIVE, GsonUtil.gsonString(msgInfo));
        }
    }

    /**
     * The only sender with no RResult. It carries the Room_DetailInfo action and the whole detail
     * object as "roomInfo", which is serialized along with the rest of the message.
     */
    public static void getRoomDetailInfo(RRoomDetailInfo rRoomDetailInfo) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            int actionVal = RRtcVideoV2.RRoomAction.Room_DetailInfo.getValue();
            JsonBean msgInfo = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM, "action", actionVal);
            CallbackWebSocketUtil.addParam(msgInfo, "roomInfo", rRoomDetailInfo);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM, GsonUtil.gsonString(msgInfo));
        }
    }

    /**
     * Same pair order as muteTerm: rResult first, then an on/off action under ROOM_ID_MEDIA.
     */
    public static void setMediaStatsObserver(RResult rResult, boolean enable) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            int actionVal = enable ? RRtcVideoV2.Action.on.getValue() : RRtcVideoV2.Action.off.getValue();
            JsonBean msgInfo = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, "rResult", rResult);
            CallbackWebSocketUtil.addParam(msgInfo, "action", actionVal);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, GsonUtil.gsonString(msgInfo));
        }
    }

    /**
     * Share_Subscribe or Share_UnSubscribe under SHARE, the same room id as the other share
     * senders, so the action value alone tells them apart.
     */
    public static void isSubscribeScreen(RResult rResult, boolean subscribe) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            int actionVal;
            if (subscribe) {
                actionVal = RRtcVideoV2.RShareAction.Share_Subscribe.getValue();
            } else {
                actionVal = RRtcVideoV2.RShareAction.Share_UnSubscribe.getValue();
            }
            JsonBean msgInfo = PostmanHelper.buildResultMessage(actionVal, RRtcVideoV2.RRooms.SHARE, "action", "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(msgInfo));
        }
    }

    /**
     * Sent under ROOM, the room id getRoomDetailInfo also uses; Room_ApplyToGuest or
     * Room_CancelApplyToGuest identifies the request.
     */
    public static void askForPresidium(RResult rResult, boolean ask) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            int actionVal;
            if (ask) {
                actionVal = RRtcVideoV2.RRoomAction.Room_ApplyToGuest.getValue();
            } else {
                actionVal = RRtcVideoV2.RRoomAction.Room_CancelApplyToGuest.getValue();
            }
            JsonBean msgInfo = PostmanHelper.buildResultMessage(actionVal, RRtcVideoV2.RRooms.ROOM, "action", "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM, GsonUtil.gsonString(msgInfo));
        }
    }

    /**
     * Built like sendStopShare but with Share_ChairStopScreen, and it writes no log entry.
     */
    public static void chairStopScreen(RResult rResult) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            JsonBean msgInfo = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE, "action", RRtcVideoV2.RShareAction.Share_ChairStopScreen.getValue());
            CallbackWebSocketUtil.addParam(msgInfo, "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(msgInfo));
        }
    }
}
