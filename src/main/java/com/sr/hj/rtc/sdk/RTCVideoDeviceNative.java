/*
 * Singleton JNI bridge for video capture devices: each method is native and hands its model object
 * or list to native code, which does the work and reports back, mostly as an SRResult. Java keeps
 * no state, and INSTANCE is the only object.
 */
package com.sr.hj.rtc.sdk;

import com.sr.hj.rtc.api.callback.SRVideoCustomDeviceCallback;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRCameraVideoAttributeCtrl;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;

import java.util.ArrayList;
import java.util.List;

public final class RTCVideoDeviceNative {
    public static final RTCVideoDeviceNative INSTANCE = new RTCVideoDeviceNative();

    private RTCVideoDeviceNative() {
    }

    public final native SRResult setCallBack(SRVideoCustomDeviceCallback callBack);

    public final native SRResult OpenVideoDevice(SRDeviceStatusOpen param);

    /**
     * Same as OpenVideoDevice, plus an extra int srdid sent alongside the device parameters.
     */
    public final native SRResult OpenVideoDeviceWithSrcid(SRDeviceStatusOpen param, int srdid);

    /**
     * The list is passed by reference, so native code can fill the caller's own list.
     */
    public final native SRResult GetOpenVideoDevices(List<SRDeviceStatusOpen> param);

    public final native SRResult CloseVideoDevice(SRDeviceStatusOpen param);

    public final native SRResult CloseVideoDevices(List<SRDeviceStatusOpen> param);

    public final native SRResult ChangeVideoDeviceSignalSource(SRCameraDevice param);

    public final native SRResult ChangeVideoDeviceStatus(List<SRDeviceStatusOpen> param);

    public final native SRResult UserCtrlCameraVideoAttribute(SRCameraVideoAttributeCtrl param);

    public final native SRResult UserCtrlCameraPTZ(SRCameraPtz param);


    /**
     * Returns an ArrayList straight from native code instead of an SRResult; whether it can be
     * null is decided by native code.
     */
    public final native ArrayList<SRCameraDevice> GetCameraDevices();

    public final native SRResult EditVideoDeviceSignalSource(SRCameraDevice cameraDevice);

    /**
     * RegisterNetCamera and UnRegisterNetCamera take the same SRCameraDevice type, as does
     * EditVideoDeviceSignalSource.
     */
    public final native SRResult RegisterNetCamera(SRCameraDevice cameraDevice);

    public final native SRResult UnRegisterNetCamera(SRCameraDevice cameraDevice);
}
