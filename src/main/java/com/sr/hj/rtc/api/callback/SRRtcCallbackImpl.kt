package com.sr.hj.rtc.api.callback

import com.sr.hj.rtc.api.contant.SRFailoverState
import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult
import com.sr.hj.rtc.api.contant.SRResult
import com.sr.hj.rtc.api.contant.SRUserLeaveReason
import com.sr.hj.rtc.api.contant.SRVideoProfileType

/**
 * Every member except onChannelFailover is abstract, so an implementation has to supply all of
 * them; onChannelFailover alone has a default body that does nothing. Outcomes arrive as enums
 * (SRResult, SRMediaSubscribeResult, SRUserLeaveReason, SRFailoverState) rather than raw Int
 * codes. In onUserVideoStream the Y, U and V planes come as three separate arrays, each with its
 * own stride. A row of a plane starts at row times that plane's stride, not row times width. For
 * example, with width 636 and ystride 640, Y row 2 begins at byte 1280 and the last 4 bytes of
 * each row are not picture. ustride and vstride are passed separately, so do not assume they equal
 * ystride. onUserVideoStart also passes the sender's SRVideoProfileType along with the id.
 */
interface SRRtcCallbackImpl {

    /**
     * 应用监听translateItem回调的函数\n 语音开启结果
     * @param result 接口开启结果
     */
    fun onAudioStartResult(result: SRResult)

    /**
     * 应用监听translateItem回调的函数\n 视频开启结果
     * @param result 视频开启结果
     */
    fun onVideoStartResult(result: SRResult)

    /**
     * 应用监听translateItem回调的函数\n 录屏开启结果
     * @param result 录屏开启结果
     */
    fun onScreenStartResult(result: SRResult)

    /***** 频道相关回调 *****/

    /**
     * 应用监听translateItem回调的函数\n
     * 频道连接结果
     * 函数说明:\n加入频道成功回调。
     * @param joinConfirmResult 加入结果
     */
    fun onChannelJoinConfirm(joinConfirmResult: SRResult)

    /**
     * 应用监听translateItem回调的函数\n
     * 频道离开通知
     * 函数说明:\n频道离开通知
     */
    fun onChannelLeaveIndication(leaveResult: SRResult)

    /**
     * 应用监听translateItem回调的函数\n
     * 函数说明:\n
     * 活跃发言人列表更新通知
     * @param numberofActive 活跃媒体列表
     */
    fun onActiveSpeakerListUpdated(numberofActive: LongArray)

    /**
     * 应用监听translateItem回调的函数\n
     * 讲话用户离开频道通知
     */
    fun onUserLeaveIndication(id: Long, reason: SRUserLeaveReason)

    /**
     * 应用监听translateItem回调的函数\n
     * 频道解散通知
     * @param leftTime 剩余时间
     */
    fun onChannelCountDown(leftTime: Long)



    /******** 语音相关回调 ***********/

    /**
     * 应用监听translateItem回调的函数\n
     * 用户加入通知
     * 频道内新用户加入通知
     * @param id 加入用户id
     * @param userName 加入用户昵称
     */
    fun onUserJoinIndication(id: Long, userName: String)


    /**
     * 应用监听translateItem回调的函数\n
     * 用户语音开启通知
     * @param id 用户id
     */
    fun onUserAudioStart(id: Long)

    /**
     * 用户语音停止通知
     * @param id 用户id
     */
    fun onUserAudioStop(id: Long)

    /**
     * 用户语音静音通知
     * @param id 用户id
     */
    fun onUserAudioMute(id: Long)

    /**
     * 用户语音取消静音通知
     * @param id 用户id
     */
    fun onUserAudioUnmute(id: Long)

    /**
     * 订阅用户语音流结果通知
     * @param id 用户id
     * @param subscribeResult 订阅结果
     */
    fun onUserAudioSubscribe(id: Long, subscribeResult: SRMediaSubscribeResult)

    /**
     * 接收到用户语音首帧通知
     * @param id 用户id
     */
    fun onFirstAudioDataReceived(id: Long)

    /**
     * 用户收到视频的首帧
     * @param uid 频道成员id
     */
    fun onFirstVideoDataReceived(uid: Long)

    /**
     * 用户渲染显示的首个视频帧
     * @param uid 频道成员id
     */
    fun onFirstVideoFrameRendered(uid: Long)

    /**
     * 监听用户网络质量
     * @param uid 频道成员id
     * @param txQuality 上行网络质量
     * @param rxQuality 下行网络质量
     */
    fun onNetworkQuality(uid: Long, txQuality: Int, rxQuality: Int)


    /***** 频道内共享屏幕回调 *****/

    /**
     * 应用监听translateItem回调的函数\n
     * 用户开启屏幕分享
     */
    fun onUserScreenStart(id: Long)

    /**
     * 应用监听translateItem回调的函数\n
     * 用户停止屏幕分享
     */
    fun onUserScreenStop(id: Long)


    /**
     * 应用监听translateItem回调的函数\n
     * 屏幕分享静音通知
     */
    fun onUserScreenMute(id: Long)


    /**
     * 应用监听translateItem回调的函数\n
     * 屏幕分享取消静音通知
     */
    fun onUserScreenUnmute(id: Long)

    /**
     * 屏幕流订阅结果回调
     * @param id 用户ID
     * @param result 订阅结果
     */
    fun onUserScreenSubscribe(id: Long, result: SRMediaSubscribeResult)

    /**
     * 应用监听translateItem回调的函数\n
     * 接收到用屏幕流首帧通知
     */
    fun onFirstScreenDataReceived(id: Long)



    /***** 视频相关回调 *****/

    /**
     *应用监听translateItem回调的函数\n
     *用户开启视频
     * @param id 频道内用户 id
     */
    fun onUserVideoStart(id: Long, profile: SRVideoProfileType)


    /**
     * 应用监听translateItem回调的函数\n
     * 接收到用户视频流通知
     *
     * @param uid 频道内用户 id
     * @param format 视频数据格式
     * @param width 视频宽度
     * @param height 视频高度
     * @param yuffer Y 分量数据
     * @param ubuffer U 分量数据
     * @param vbuffer V 分量数据
     * @param ystride Y 分量步长
     * @param ustride U 分量步长
     * @param vstride V 分量步长
     */
    fun onUserVideoStream(
        uid: Long,
        format: Int,
        width: Int,
        height: Int,
        yuffer: ByteArray,
        ubuffer: ByteArray,
        vbuffer: ByteArray,
        ystride: Int,
        ustride: Int,
        vstride: Int
    )

    /**
     * 应用监听translateItem回调的函数\n
     * 用户视频停止
     * @param id 频道内用户 id
     */
    fun onUserVideoStop(id: Long)

    /**
     * 应用监听translateItem回调的函数\n
     * 视频流（摄像头）静音通知
     * 频道内用户暂停发送视频流通知
     * @param id 频道内用户 id
     */
    fun onUserVideoMute(id: Long)

    /**
     * 应用监听translateItem回调的函数\n
     * 视频流（摄像头）取消静音通知
     * 函数说明:\n频道内用户开启发送视频流通知
     * @param id 发送视频流用户id
     */
    fun onUserVideoUnmute(id: Long)

    /**
     * 应用监听translateItem回调的函数\n
     * 函数说明:\n用户订阅视频流的结果回调
     * @param id 频道内用户 id
     * @param result 订阅结果
     */
    fun onUserVideoSubscribe(id: Long, result: SRMediaSubscribeResult)

    /****** 频道失败回调 ********/

    /**
     * 网络状态通知
     * 函数说明:\n 当前网络状态回调，默认不做处理
     * @param state 网络状态
     */
    fun onChannelFailover(state: SRFailoverState) {
    }

}
