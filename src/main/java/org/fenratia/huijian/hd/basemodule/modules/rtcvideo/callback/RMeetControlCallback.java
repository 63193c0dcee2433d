/*
 * Declares the callbacks through which meeting control reports room and participant events. These
 * cover chair transfer, room info and state, errors, chat, mode, mute and hand raising, renaming,
 * roll call, invites, lock, recording, live streaming, video lock, offline terminals and
 * subtitles. Many events pass an RResult with their payload, so an implementer can tell success
 * from failure for each one. The implementer receives the calls and supplies the reaction.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;

public interface RMeetControlCallback {
    void onChairTransferCallback(int userId);//转让主持人

    void onRoomInfoCallback(RResult result, RRoomDetailInfo info);//房间信息

    void onRoomStateCallback(RResult result, RConstants.eRChannelState state);//房间状态

    void onRoomErrorCallback(RResult result);//房间错误

    void onRoomChatMessageCallback(int type, String message);//聊天消息

    void onRoomModeCallback(RConstants.eChannelMode modestate);//模式状态，共享，视频模式

    void openOrCloseCamera(boolean isOpen);

    /**
     * type, of kind SREnum.MicEnum, qualifies the mute change for userId, and enabled carries the
     * new state.
     */
    void onUserMuteAudioCallback(SREnum.MicEnum type, int userId, boolean enabled);

    void onUserHandUpCallback(SREnum.MicEnum type, int userId, boolean isHandUp);//举手状态回调

    void onUserReplyHandUpCallback(boolean result);//回复举手

    /**
     * enable is passed as an int, not a boolean.
     */
    void onUserSpeakCallback(int enable);//开始发言

    void onUserChangeNameCallback(int userId,String UserName);//改名回调

    /**
     * Carries the same arguments as onUserChangeNameCallback but is declared as a separate event.
     */
    void onUserCASChangeNameCallback(int userId,String UserName);

    void onUserRollCallCallback(RUserInfo userInfos);

    void onRoomRollCallStateCallback(RResult result, RRollCallInfo info);

    void onRoomInviteCallback(RResult result);

    /**
     * The user list arrives wrapped in an RResult, not as a typed list.
     */
    void onUserListCallback(RResult userList);

    void onRoomLockCallback(boolean isLock);

    void onRoomRecordCallback(RResult result, boolean isRecord);

    void onRoomLiveCallback(RResult result, boolean isCloseLive);

    /**
     * isSelf separates a video lock on the local user from one on another user.
     */
    void onRoomLockVideoCallback(RUserVideoInfo userVideoInfo, boolean isSelf);//房间锁视频

    void updateAddOrDelOfflineTermCallback(int userId, boolean addOrDel);//更新离线终端

    //字幕
    void onRoomSubtitlesIndication(RTerSubtitleBean bean,boolean isOpenSubtitle);

}
