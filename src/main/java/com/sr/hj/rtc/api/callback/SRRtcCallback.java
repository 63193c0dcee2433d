package com.sr.hj.rtc.api.callback;

import com.sr.hj.rtc.api.contant.SRAudioCallType;
import com.sr.hj.rtc.api.contant.SRAudioMixingState;
import com.sr.hj.rtc.api.contant.SRFailoverState;
import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult;
import com.sr.hj.rtc.api.contant.SRQualityRating;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRUserLeaveReason;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.model.RCustomData;

/**
 * Every method has an empty default, so a listener overrides only what it needs. onWhiteboardStart
 * and onWhiteboardStop each exist with and without a String protocol argument. Overriding one
 * overload does not catch calls made on the other, so override both if either may be invoked.
 * Unlike SRVideoStreamMgr.Callback, the video events here carry no stream index.
 */
public interface SRRtcCallback{
    /**
     * 开启音频回调
     *
     * @param code 结果code
     */
    default void onAudioStartResult(SRResult code){}

    /**
     * 用户音频数据麦克风启动事件
     *
     * @param userId 用户Id
     */
    default void onUserAudioStart(long userId){}

    /**
     * 用户音频数据麦克风停止事件
     *
     * @param userId 用户id
     */
    default void onUserAudioStop(long userId){}

    /**
     * 会议倒计时事件
     *
     * @param parameters 倒计时
     */
    default void onChannelCountDown(long parameters){}

    /**
     * 会议主备切换
     *
     * @param connectionStateType 主备类型
     */
    default void onChannelFailover(SRFailoverState connectionStateType){}

    /**
     * 码流订阅回调
     *
     * @param userId        用户id
     * @param StreamState   订阅结果
     */
    default void onUserAudioSubscribe(long userId, SRMediaSubscribeResult StreamState){}

    /**
     * 会议结束事件
     *
     * @param reasonCode 结束原因
     */
    default void onChannelLeaveIndication(SRResult reasonCode){}

    /**
     * 用户麦克风静音事件
     *
     * @param userId 用户id
     */
    default void onUserAudioMute(long userId){}

    /**
     * 用户麦克风取消靜音事件
     *
     * @param userId 用户id
     */
    default void onUserAudioUnmute(long userId){}

    /**
     * 首次音频数据接收通知
     *
     * @param userId 用户id
     */
    default void onFirstAudioDataReceived(long userId){}

    /**
     * 音频混音状态变化事件
     *
     * @param userId 用户id
     */
    default void onAudioMixingStateChanged(long userId, SRAudioMixingState state){}

    /**
     * 加入会议结果回调
     *
     * @param joinRes 是否加入成功
     */
    default void onChannelJoinConfirm(SRResult joinRes){}

    /**
     * 开启视频成功回调
     *
     * @param result 开启是否成功
     */
    default void onVideoStartResult(SRResult result){}

    /**
     * 用户视频启动通知
     *
     * @param userId 用户id
     */
    default void onUserVideoStart(long userId, SRVideoProfileType profileType){}

    /**
     * 用户视频停止通知
     *
     * @param userId 用户id
     */
    default void onUserVideoStop(long userId){}

    /**
     * 用户视频订阅事件回调
     *
     * @param userId       用户id
     * @param StreamState  订阅结果
     */
    default void onUserVideoSubscribe(long userId, SRMediaSubscribeResult StreamState) {}

    /**
     * 用户视频静音通知
     *
     * @param userId 用户id
     */
    default void onUserVideoMute(long userId){}

    /**
     * 用户视频解除静音通知
     *
     * @param userId 用户id
     */
    default void onUserVideoUnmute(long userId){}

    /**
     * 首次视频数据接收通知
     *
     * @param userId 用户id
     */
    default void onFirstVideoDataReceived(long userId){}

    /**
     * 首次视频帧渲染通知
     *
     * @param userId 用户id
     */
    default void onFirstVideoFrameRendered(long userId){}

    /**
     * 活跃用户列表更新通知
     *
     * @param usersId 用户id列表
     */
    default void onActiveSpeakerListUpdated(long[] usersId){}

    /**
     * 会话链接状态回调
     *
     * @param type 连接状态码
     * @param rtt  网络质量
     * @param loss 丢包率
     */
    default void onNetworkQuality(long type, SRQualityRating rtt, SRQualityRating loss){}

    /**
     * 用户加入会话事件
     *
     * @param userId 用户id
     * @param userName  用户名
     */
    default void onUserJoinIndication(long userId, String userName){}

    /**
     * 用户离开会话事件
     *
     * @param userId 用户id
     * @param reasonId 用户离开原因
     */
    default void onUserLeaveIndication(long userId, SRUserLeaveReason reasonId){}

    /**
     * 视频截屏回调
     *
     * @param code 截屏结果
     * @param userId 用户id
     * @param path 路径+文件名 如果header为空且encoded为true且codec不是MediaTypeVideoAsanyEncodeType类型则值为JPEG/PNG类型图片base64数据
     */
    default void onVideoSnapshotCompleted(boolean code, long userId, String path){}

    /**
     * 用户音频控制消息接收回调
     *
     * @param userId 用户id
     * @param audioContent 控制消息内容
     */
    default void onUserAudioControlMessageReceived(long userId, RCustomData audioContent){}

    /**
     * 用户发起呼叫回调
     *
     * @param callId id
     * @param code 呼叫结果
     */
    default void onCalloutResult(String callId, SRResult code ){}

    /**
     * 用户开始共享屏幕
     *
     * @param userId 用户Id
     */
    default void onUserScreenStart(long userId){}

    /**
     * 用户停止共享屏幕
     *
     * @param userId 用户Id
     */
    default void onUserScreenStop(long userId){}

    /**
     * 共享屏幕启动结果回调
     *
     * @param result 结果
     */
    default void onScreenStartResult(SRResult result){}

    /**
     * 监听声卡结果回调
     *
     * @param result 结果
     */
    default void onSoundCardMonitorStartResult(SRResult result){}

    /**
     * 首次屏幕数据到达回调
     *
     * @param userId 用户id
     */
    default void onFirstScreenDataReceived(long userId){}

    /**
     * 首次屏幕帧渲染回调
     *
     * @param userId 用户id
     */
    default void onFirstScreenFrameRendered(long userId){}

    /**
     * 屏幕订阅回调
     *
     * @param userId 用户id
     * @param StreamState 订阅结果
     */
    default void onUserScreenSubscribe(long userId, SRMediaSubscribeResult StreamState){}

    /**
     * 用户屏幕静音更新通知
     *
     * @param userId 用户id
     */
    default void onUserScreenMute(long userId){}

    /**
     * 用户屏幕取消静音通知
     *
     * @param userId 用户id
     */
    default void onUserScreenUnmute(long userId){}

    /**
     * 用户音频呼叫类型变化通知
     *
     * @param userId 用户id
     */
    default void onUserAudioCallTypeChanged(long userId, SRAudioCallType audioCallType){}

    /**
     * 白板停止通知
     */
    default void onWhiteboardStop(){}

    /**
     * 白板启动通知
     */
    default void onWhiteboardStart(){}

    /**
     * Availability is a separate event from onWhiteboardStart and carries no protocol argument.
     */
    default void onWhiteboardAvailable(){};

    /**
     * Separate from onWhiteboardStop, and likewise takes no protocol argument.
     */
    default void onWhiteboardUnavailable(){};


    /**
     * 白板启动通知
     * @param protocol 版本
     */
    default void onWhiteboardStart(String protocol){}

    /**
     * 白板停止通知
     * @param protocol 版本
     */
    default void onWhiteboardStop(String protocol){}
}
