package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;

/**
 * Add and remove both deliver the same RVideoInfo of id, name and state. Use the id to pair a
 * removal with its earlier add.
 */
public interface RVideoDevCallBack {
    /**
     * 增加视频采集设备消息回调
     *
     * @param videoInfo id 视频采集设备ID
     *                   name 视频采集设备名字
     *                   state （枚举值）视频采集设备状态
     */
    void onVideoDevAddConfirm(RVideoInfo videoInfo);

    /**
     * 移除视频采集设备消息回调
     *
     * @param videoInfo id 视频采集设备ID
     *                   name 视频采集设备名字
     *                   state （枚举值）视频采集设备状态
     */
    void onVideoDevRemoveConfirm(RVideoInfo videoInfo);
}
