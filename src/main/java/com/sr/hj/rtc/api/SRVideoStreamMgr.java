package com.sr.hj.rtc.api;

import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult;
import com.sr.hj.rtc.api.contant.SROptionType;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRVideoCaptureState;
import com.sr.hj.rtc.api.contant.SRVideoError;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.impl.video.SRRtcRenderView;
import com.sr.hj.rtc.api.model.SRSnapshotVideoOption;
import com.sr.hj.rtc.api.model.subVideoParam;

import java.util.ArrayList;

public interface SRVideoStreamMgr {

    /**
     * 视频流事件回调
     */
    interface Callback {

        /**
         * 视频流错误确认回调
         *
         * @param streamIndex 视频流索引
         * @param error 错误类型
         */
        default void onVideoStreamErrorConfirm(int streamIndex, SRVideoError error) {}

        /**
         * 视频流启动结果回调
         *
         * @param streamIndex 视频流索引
         * @param result 视频流启动结果
         */
        default void onVideoStartResult(int streamIndex, SRResult result) {}

        /**
         * 用户视频启动通知
         *
         * @param streamIndex 视频流索引
         * @param rRtcID 用户rtc id
         * @param profileType 视频质量等级
         */
        default void onUserVideoStart(long rRtcID, int streamIndex, SRVideoProfileType profileType) {}

        /**
         * 用户视频停止通知
         *
         * @param streamIndex 视频流索引
         * @param rRtcID 用户rtc id
         */
        default void onUserVideoStop(long rRtcID, int streamIndex) {}

        /**
         * 用户视频订阅通知
         *
         * @param rRtcID 用户rtc ID
         * @param streamIndex 视频流索引
         * @param result 订阅结果
         */
        default void onUserVideoSubscribe(long rRtcID, int streamIndex, SRMediaSubscribeResult result) {}

        /**
         * 用户视频静音通知
         *
         * @param rRtcID 用户rtc id
         * @param streamIndex 视频流索引
         */
        default void onUserVideoMute(long rRtcID, int streamIndex) {}

        /**
         * 用户视频取消静音通知
         *
         * @param rRtcID 用户rtc id
         * @param streamIndex 视频流索引
         */
        default void onUserVideoUnmute(long rRtcID, int streamIndex) {}

        /**
         * 首次视频数据接收通知
         *
         * @param rRtcID 用户rtcID
         * @param streamIndex 视频流索引
         */
        default void onFirstVideoDataReceived(long rRtcID, int streamIndex) {}

        /**
         * 首次视频帧渲染通知
         *
         * @param rRtcID 用户rtcID
         * @param streamIndex 视频流索引
         */
        default void onFirstVideoFrameRendered(long rRtcID, int streamIndex) {}

        /**
         * 视频快照完成通知
         *
         * @param rRtcID 用户rtcID
         * @param streamIndex 视频流索引
         * @param result 成功 true/失败 false
         * @param info 完整路径，快照适用于磁盘 传的真实路径 快照适用于内存 传存的真实视频快照的base64编码
         */
        default void onVideoSnapshotCompleted(long rRtcID, int streamIndex, boolean result, String info) {}

        /**
         * 视频流采集状态变化回调
         *
         * @param streamIndex 视频流索引
         * @param deviceID 采集设备id
         * @param state 视频采集设备状态
         */
        default void onVideoCaptureStateChanged(int streamIndex, String deviceID, SRVideoCaptureState state) {}

        /**
         * 视频裸流回调
         *
         * @param rRtcID 用户rtcID
         * @param streamIndex 视频流索引
         * @param mediatype 视频帧类型
         * @param codec 视频编码格式
         * @param data 原始码流
         * @param extraData 附加数据
         * @param renderData 渲染数据
         * @param width 视频宽度
         * @param height 视频高度
         * @param timestamp 时间戳
         */
        default void onUserVideoStream(long rRtcID, int streamIndex, int mediatype, int codec, byte[] data, byte[] extraData, byte[] renderData, int width, int height, int timestamp) {}
    }

    /**
     * 注册视频流事件回调
     *
     * @param callback 事件回调类
     */
    SRResult setCallback(SRVideoStreamMgr.Callback callback);


    /**
     * 创建视频流
     *
     * @param mid 模块ID
     * @return 视频流索引，-1时创建失败
     */
    int createVideoStream(String mid);

    /**
     * 销毁指定视频流
     *
     * @param streamIndex 视频流索引
     * @return SRSuccess 走完流程没有问题；SRNotInitialized 没有进入房间；SRInvalidArgument 没有找到该流；SRBadState 未启动视频
     */
    SRResult destroyVideoStream(int streamIndex);

    /**
     * 启动视频流
     *
     * @param streamIndex 视频流索引
     * @param profileType 视频质量等级
     * @return SRSueess 调用流程没有问题；SRNotIntialized 没有进入房间；SRInvalidArgument 未指定该视频流或视频流已存在；SRBadState 视频流已开始，开启流错误；SRNoPermission 没有权限
     */
    SRResult startVideo(int streamIndex, SRVideoProfileType profileType);

    /**
     * 停止视频流采集
     *
     * @param streamIndex 视频流索引
     * @return SRSueess 调用流程没有问题；SRNotIntialized 没有进入房间；SRInvalidArgument 未指定该视频流或视频流已存在；SRBadState 视频流状态错误
     */
    SRResult stopVideo(int streamIndex);

    /**
     * 设置视频流的采集设备
     *
     * @param streamIndex 视频流索引
     * @param deviceID 采集设备ID，为null则设置为默认采集设备
     * @return SRSueess 调用流程没有问题；SRNotIntialized 没有进入房间；SRInvalidArgument 未指定该视频流或视频流已存在；SRNativeSDKError Native内部异常
     */
    SRResult setCaptureDevice(int streamIndex, String deviceID);

    /**
     * 获取视频流的采集设备
     *
     * @param streamIndex 视频流索引
     * @return 采集设备ID
     */
    String getCaptureDevice(int streamIndex);

    /**
     * 静音流
     *
     * @param streamIndex 视频流索引
     * @return SRSueess 调用流程没有问题；SRNotIntialized 没有进入房间；SRInvalidArgument 未指定该视频流或视频流已存在；SRNoPermission 没有权限
     */
    SRResult muteVideo(int streamIndex);

    /**
     * 取消流静音
     *
     * @param streamIndex 视频流索引
     * @return SRSueess 调用流程没有问题；SRNotIntialized 没有进入房间；SRInvalidArgument 未指定该视频流或视频流已存在；SRNoPermission 没有权限
     */
    SRResult unmuteVideo(int streamIndex);

    /**
     * 设置本端视频预览
     *
     * @param streamIndex 视频流索引
     * @param view 本地视频呈现窗口，null时解绑当前窗口
     * @return SRSueess 调用流程没有问题；SRNotIntialized 没有进入房间；SRInvalidArgument 未指定该视频流或视频流已存在；
     */
    SRResult setLocalVideoRender(int streamIndex, SRRtcRenderView view);

    /**
     * 设置视频流选项
     *
     * @param streamIndex 视频流索引
     * @param option      设置项
     * @param value       设置值
     * @return SRSueess 调用流程没有问题；SRNotIntialized 没有进入房间；SRInvalidParam 未指定该视频流或视频流已存在；SRNoPermission 没有权限
     */
    SRResult setOption(int streamIndex, SROptionType option, Object value);


    /**
     * 订阅指定视频流
     *
     * @param rRtcID      目标用户ID
     * @param streamIndex 视频流索引
     * @param profileType 视频质量等级
     * @return SRSueess 调用流程没有问题；SRNotIntialized 没有进入房间；SRInvalidArgument 参数错误
     */
    SRResult subscribeVideo(long rRtcID, int streamIndex, SRVideoProfileType profileType);

    /**
     * 取消订阅指定视频流
     *
     * @param rRtcID 目标用户ID
     * @param streamIndex 视频流索引
     * @return SRSueess 调用流程没有问题；SRNotIntialized 没有进入房间；SRInvalidArgument 参数错误
     */
    SRResult unsubscribeVideo(long rRtcID, int streamIndex);

    /**
     * 设置远端视频流的呈现窗口，订阅视频流的时候使用
     *
     * @param rRtcID      目标用户ID
     * @param streamIndex 视频流索引
     * @param view        远端视频流的呈现窗口，null时解绑当前窗口
     * @return SRSueess 调用流程没有问题；SRNotIntialized 没有进入房间；SRInvalidArgument 未指定该视频流或视频流已存在；
     */
    SRResult setRemoteVideoRender(long rRtcID, int streamIndex, SRRtcRenderView view);

    /**
     * 视频快照
     *
     * @param rRtcID      目标用户ID，0-自己
     * @param streamIndex 视频流索引
     * @param targetPath  快照保存路径，为null时不存快照文件
     * @param option      快照配置项
     * @return SRSueess 调用流程没有问题；SRNotIntialized 没有进入房间；SRInvalidArgument 参数错误
     */
    SRResult snapshotVideo(long rRtcID, int streamIndex, String targetPath, SRSnapshotVideoOption option);

    /**
     * 订阅多流
     */
    SRResult subscribeVideo(ArrayList<subVideoParam> params);

    /**
     * 反订阅多流
     */
    SRResult unsubscribeVideo(ArrayList<subVideoParam> params);
}
