package com.sr.hj.rtc.api.callback;

import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRVideoError;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;

/**
 * Carries the same events as SRVideoStreamMgr.Callback, but all are abstract, so implementers must
 * define each one. It has no onVideoCaptureStateChanged. Remote-user events take rtcID before
 * streamIndex, while the local-stream error and start events take only streamIndex.
 */
public interface SRVideSteamCallback {
    /**
     * 视频流错误确认回调
     *
     * @param streamIndex 视频流索引
     * @param error       错误类型
     */
    void onVideoStreamErrorConfirm(int streamIndex, SRVideoError error);

    /**
     * 视频流启动结果回调
     *
     * @param streamIndex 视频流索引
     * @param result      视频流启动结果
     */
    void onVideoStartResult(int streamIndex, SRResult result);

    /**
     * 用户视频启动通知
     *
     * @param streamIndex 视频流索引
     * @param rtcID       用户rtc id
     * @param profileType 视频质量等级
     */
    void onUserVideoStart(long rtcID, int streamIndex, SRVideoProfileType profileType);

    /**
     * 用户视频停止通知
     *
     * @param streamIndex 视频流索引
     * @param rtcID       用户rtc id
     */
    void onUserVideoStop(long rtcID, int streamIndex);

    /**
     * 用户视频订阅通知
     *
     * @param rtcID       用户rtc ID
     * @param streamIndex 视频流索引
     * @param result      订阅结果
     */
    void onUserVideoSubscribe(long rtcID, int streamIndex, SRMediaSubscribeResult result);

    /**
     * 用户视频静音通知
     *
     * @param rtcID       用户rtc id
     * @param streamIndex 视频流索引
     */
    void onUserVideoMute(long rtcID, int streamIndex);

    /**
     * 用户视频取消静音通知
     *
     * @param rtcID       用户rtc id
     * @param streamIndex 视频流索引
     */
    void onUserVideoUnmute(long rtcID, int streamIndex);

    /**
     * 首次视频数据接收通知
     *
     * @param rtcID       用户rtcID
     * @param streamIndex 视频流索引
     */
    void onFirstVideoDataReceived(long rtcID, int streamIndex);

    /**
     * 首次视频帧渲染通知
     *
     * @param rtcID       用户rtcID
     * @param streamIndex 视频流索引
     */
    void onFirstVideoFrameRendered(long rtcID, int streamIndex);

    /**
     * 视频快照完成通知
     *
     * @param rtcID       用户rtcID
     * @param streamIndex 视频流索引
     * @param result      成功 true/失败 false
     * @param path        完整路径，快照适用于磁盘 传的真实路径 快照适用于内存 传存的真实视频快照的base64编码
     */
    void onVideoSnapshotCompleted(long rtcID, int streamIndex, boolean result, String path);

    /**
     * 视频裸流回调
     *
     * @param rtcID       用户rtcID
     * @param streamIndex 视频流索引
     * @param mediatype   视频帧类型
     * @param codec       视频编码格式
     * @param data        原始码流
     * @param extraData   附加数据
     * @param renderData  渲染数据
     * @param width       视频宽度
     * @param height      视频高度
     * @param timestamp   时间戳
     */
    void onUserVideoStream(long rtcID, int streamIndex, int mediatype, int codec, byte[] data, byte[] extraData,
        byte[] renderData, int width, int height, int timestamp);
}
