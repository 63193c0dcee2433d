/*
 * Declares one callback that reports a camera's open flag together with the SRCameraDevice it
 * concerns.
 */
package com.sr.srpaas.rtcvideo.business;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;

public interface ICustomVideoDevicesCallBack {


    /**
     *  摄像头状态发生变化
     */
    void OnCameraChange(boolean cameraOpen, SRCameraDevice device);

}
