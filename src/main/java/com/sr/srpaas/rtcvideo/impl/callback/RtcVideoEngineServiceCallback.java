/*
 * Callbacks from the video engine: camera open and close results, raw preview frames, and encoded
 * stream data for a terminal.
 */
package com.sr.srpaas.rtcvideo.impl.callback;

import com.sr.hj.rtc.api.contant.SRVideoType;

import java.nio.ByteBuffer;

/**
 * 视频引擎回调
 */
public interface RtcVideoEngineServiceCallback {
    /*** 视频引擎回调***/
    /**
     * 打开摄像头回调
     *
     * @param ishow（true 打开成功）
     */
    void onOpenCameraSuccessIndication(boolean ishow);
    /**
     * Delivers one preview frame as three separate Y, U and V buffers plus its width and height.
     */
    void onPreviewCallback(ByteBuffer ybuffer, ByteBuffer ubuffer, ByteBuffer vbuffer, int width, int height);

    /**
     * Passes one frame's bytes for a terminal, with its type, size, key-frame flag and rotation.
     */
    void sendStreamData(int termId, SRVideoType videoType, byte[] bytes, int mediaType, int width, int height, boolean isKeyframe, int rotation);
    /**
     * 摄像头异机类型回调
     *
     * @param confirm(true 为未配对成功，false 为配对成功)
     * @param friendly
     */
    void onCloseCameraIndication(boolean confirm, boolean friendly);

}
