/*
 * Contract for a camera model that tracks local camera state: a device id, type, mode and String
 * unique id, failure, cached and open-or-close flags, two preview width/height pairs, and a list
 * of SRCameraDevice entries. USB cameras are handled through the SR SDK types: opening one returns
 * an SRDeviceStatusOpen, which closeUsbSdkCamera takes back. PTZ control passes an SRCameraPtz in
 * and gets one back.
 */
package com.sr.srpaas.rtcvideo.business.model;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;

public interface ICameraModel {
    boolean isCameraFail();

    void setCameraFail(boolean cameraFail);

    // 设置摄像头ID
    void setDeviceId(int deviceId);

    // 获得摄像头ID
    int getDeviceId();

    SRDeviceStatusOpen getCurrentOPenUsbCamera();

    /**
     * Takes width and height in one call, while getPreviewBeforeWidth and getPreviewBeforeHeight
     * expose them separately; setPreviewAfter works the same way.
     */
    void setPreviewBefore(int width, int height);

    int getPreviewBeforeWidth();

    int getPreviewBeforeHeight();

    void setPreviewAfter(int width, int height);

    int getPreviewAfterWidth();

    int getPreviewAfterHeight();

    void closeUsbSdkCamera(SRDeviceStatusOpen sRDeviceStatusOpen);

    void setCameraUniqueId(SRCameraDevice camera, int deviceId);

    int getCameraType();

    void setCameraType(int cameraType);

    String getCameraName(Context context);

    String getCameraUniqueId();

    boolean getLocalCameraStatus(MemberInfo member);

    void setCacheCameraState(boolean cacheCameraState);

    boolean getCacheCameraState();

    ArrayList<SRCameraDevice> getSRCameraDeviceList();

    void setSRCameraDeviceList(ArrayList<SRCameraDevice> sRCameraDeviceList);

    // 打开usb摄像头
    SRDeviceStatusOpen openUsdSdkCamera(SRCameraDevice sCamera);

    // 控制摄像头的PTZ
    SRCameraPtz ctrlUsbCameraPTZ(SRCameraPtz cameraPtz);

    SRCameraDevice getCurrentSRCameraDevice();

    /**
     * Picks one SRCameraDevice out of the caller's list, unlike getCurrentSRCameraDevice, which
     * takes no input.
     */
    SRCameraDevice getCurrentSelectCamera(List<SRCameraDevice> tempSRCameraDeviceList);

    List<Integer> getLocalCameraList();

    void clearModelData();

    int getCameraMode();

    void setCameraMode(int cameraMode);

    /**
     * Takes a single camera id but returns a list of SRDeviceStatusOpen, not the single result
     * that openUsdSdkCamera gives.
     */
    List<SRDeviceStatusOpen> changeCurVideoDeviceVideoSize(int cameraId);

    void destroy();

    boolean getOpenOrCloseCamera();

    void setOpenOrCloseCamera(boolean openOrCloseCamera);
}
