package com.sr.hj.rtc.api;

import com.sr.hj.rtc.api.impl.listener.OnVideoStreamListener;
import com.sr.hj.rtc.api.model.SRVideoConfig;

/**
 * startVideo and stopVideo take a listener; switchCamera takes none and returns nothing, so it
 * reports no result.
 */
public interface SRRtcCameraManager {

    /**
     * 打开摄像头
     *
     * @param videoConfig 视频配置
     * @param frameMonitor 是否启用帧监控
     * @param listener 回调
     */
    void startVideo(SRVideoConfig videoConfig, boolean frameMonitor,
                    OnVideoStreamListener listener);

    /**
     * 关闭摄像头
     */
    void stopVideo(OnVideoStreamListener listener);

    /**
     * 切换摄像头
     */
    void switchCamera();

}
