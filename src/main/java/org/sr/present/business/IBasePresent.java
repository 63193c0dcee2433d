/*
 * Abstract set of meeting event callbacks that a subclass must implement in full, unlike
 * BasePresenter, whose hooks with similar names default to no-ops. Some signatures differ from
 * those hooks: onErrorDisplay here takes only a message, and onVideoUpdate has no mute flag.
 */
package org.sr.present.business;

import java.util.List;

import org.sr.present.configure.SRRoomStatus;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

/**
 * No fields or constructor logic. onMasterUpdate is overloaded, one form taking the host's suid
 * and the other a boolean, so an int argument and a boolean argument resolve to different
 * implementations.
 */
public abstract class IBasePresent {

    /**
     * 加载动画
     */
    public abstract void onLoadingDisplay(boolean isLoading);
    /**
     * 弹窗信息对话框
     */
    public abstract void onMsgDisplay(String msg);
    /**
     * 错误信息
     */
    public abstract void onErrorDisplay(String msg);

    /**
     * 会议状态
     * @param status
     */
    public abstract void onRoomStatusUpdate(SRRoomStatus status);
    /**
     * 视频通话状态
     */
    public abstract void onVideoUpdate(boolean isStart, int meetState, List<Integer> speakerList, boolean isAdd);
    /**
     * 用户名称变更确认
     * @param suid
     * @param userName
     */
    public abstract void onUserChangeNameConfirm(int suid, String userName);
    /**
     * 麦克风开关
     */
    public abstract void onMicSwitch(boolean isOpen, int type, boolean isVideoOPen);
    /**
     * 扬声器开关
     */
    public abstract void onSpeakerSwitch(RConstants.eRPlayoutType type, boolean isOpen);

    /**
     * 主持人id
     */
    public abstract void onMasterUpdate(int suid);

    /**
     * 是否为主持人
     */
    public abstract void onMasterUpdate(boolean isMaster);

    /**
     * 点名信息通知
     */
    public abstract void onRollCallUpdate(RRollCallInfo rollCallInfo);

    /**
     * 锁住某一个视频画面
     */
    public abstract void onLockFocusVideoConfirm(RUserVideoInfo userVideoInfo, boolean islock);

    /**
     * 与会人员
     */
    public abstract void onUserJoinOrLive(boolean isJoin, RUserInfo userInfo);
    /**
     * 发言人suid
     */
    public abstract void onUserSpeakConfirm(int suid);

    //直播

    /**
     * 接收直播视频、结束会议
     */
    public abstract void onLiveOrEndMeet(String url);

    /**
     * 回调房间状态
     */
    public abstract void onRoomStateConfirm(RConstants.eRChannelState state);
}
