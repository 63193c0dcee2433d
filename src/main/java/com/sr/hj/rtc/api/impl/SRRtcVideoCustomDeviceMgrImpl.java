/*
 * Serves as both the video device manager and the native layer's device-change callback. Most
 * calls forward straight to the RTCVideoDeviceNative singleton and return its SRResult unchanged.
 * The camera list is cached in one list that GetCameraDevices fills on first use from a USB scan,
 * OnCameraChange rebuilds after every device event, and resetData empties and drops. setCallBack
 * stores the app's callback and registers this object with the native layer, so change events pass
 * through here to refresh the cache before the app's callback receives them.
 */
package com.sr.hj.rtc.api.impl;

import android.util.Log;

import androidx.annotation.NonNull;

import com.sr.hj.rtc.api.SRVideoCustomDeviceMgr;
import com.sr.hj.rtc.api.callback.SRVideoCustomDeviceCallback;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SR_DEVICE_CHANGE_TYPE;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRCameraVideoAttributeCtrl;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;
import com.sr.hj.rtc.sdk.RTCVideoDeviceNative;
import com.sr.hj.rtc.util.UsbCamerasUtil;

import java.util.ArrayList;
import java.util.List;

public class SRRtcVideoCustomDeviceMgrImpl implements SRVideoCustomDeviceMgr, SRVideoCustomDeviceCallback {

    /**
     * Null means the list has not been loaded yet, while an empty list means a scan found no
     * cameras.
     */
    private ArrayList<SRCameraDevice> mSRCameraDevices = null;


    /**
     * May be null; device events still refresh the cache even when no app callback is set.
     */
    private SRVideoCustomDeviceCallback mCallback;

    @Override
    public SRResult ChangeVideoDeviceSignalSource(SRCameraDevice param) {
        return RTCVideoDeviceNative.INSTANCE.ChangeVideoDeviceSignalSource(param);
    }

    @Override
    public SRResult ChangeVideoDeviceStatus(List<SRDeviceStatusOpen> srDeviceStatusOpenList) {
        return RTCVideoDeviceNative.INSTANCE.ChangeVideoDeviceStatus(srDeviceStatusOpenList);
    }

    @Override
    public SRResult CloseVideoDevice(SRDeviceStatusOpen srDeviceStatusOpen) {
        return RTCVideoDeviceNative.INSTANCE.CloseVideoDevice(srDeviceStatusOpen);
    }



    @Override
    public SRResult CloseVideoDevices(List<SRDeviceStatusOpen> param) {
        return RTCVideoDeviceNative.INSTANCE.CloseVideoDevices(param);
    }

    @Override
    public SRResult EditVideoDeviceSignalSource(SRCameraDevice param) {
        return RTCVideoDeviceNative.INSTANCE.EditVideoDeviceSignalSource(param);
    }
    @Override
    public ArrayList<SRCameraDevice> GetCameraDevices() {
        Log.e("SRRtcVideo","mSRCameraDevices:   "+ (mSRCameraDevices != null ?mSRCameraDevices.size()+"  个 ":" 为空了重新获取"));

        // Lazily load the camera list on first access
        if (mSRCameraDevices == null) {
            mSRCameraDevices = new ArrayList<>();
            mSRCameraDevices.addAll(GetSDKCameraDevices());
        }
        // Returns the cached list object itself, so callers holding it see later rebuilds and
        // clears, and any edits they make change the cache.
        return mSRCameraDevices;
    }

    @Override
    public SRResult GetOpenVideoDevices(List<SRDeviceStatusOpen> srDeviceStatusOpenList) {
        return RTCVideoDeviceNative.INSTANCE.GetOpenVideoDevices(srDeviceStatusOpenList);
    }

    /**
     * Runs a fresh USB scan on each call and never touches the cache.
     */
    public ArrayList<SRCameraDevice> GetSDKCameraDevices() {
        return UsbCamerasUtil.getUsbCameras();
    }

    @Override
    public void OnCameraChange(@NonNull SR_DEVICE_CHANGE_TYPE deviceChangeType, @NonNull SRCameraDevice cameraDevice) {
        Log.e("SRRtcVideo","mSRCameraDevices  "+deviceChangeType.getValue());
        // Reuses the existing list instead of replacing it, so lists handed out earlier by
        // GetCameraDevices stay current.
        if (mSRCameraDevices == null) {
            mSRCameraDevices = new ArrayList<>();
        } else {
            mSRCameraDevices.clear();
        }
        // The list is rebuilt from a full rescan whatever the change type; cameraDevice is only
        // passed on to the app callback.
        mSRCameraDevices.addAll(GetSDKCameraDevices());

        Log.e("SRRtcVideo","mSRCameraDevices  "+deviceChangeType.getValue()+"   mSRCameraDevices: "+mSRCameraDevices.size());
        // Forwards only after the refresh, so an app callback that calls GetCameraDevices sees the
        // updated list.
        if (mCallback != null) {
            mCallback.OnCameraChange(deviceChangeType, cameraDevice);
        }
    }

    @Override
    public SRResult OpenVideoDevice(SRDeviceStatusOpen srDeviceStatusOpen) {
        return RTCVideoDeviceNative.INSTANCE.OpenVideoDevice(srDeviceStatusOpen);
    }

    /**
     * 打开视频设备
     * @param srcid 视频源srcid
     * @param srDeviceStatusOpen 视频参数
     */
    @Override
    public SRResult OpenVideoDeviceWithSrcid(SRDeviceStatusOpen srDeviceStatusOpen, int srcid) {
        // The log reads the expected resolution before the native call, so both srDeviceStatusOpen
        // and its resolution must be non-null.
        Log.e("","cameraopens===OpenVideoDeviceWithSrcid:="+srDeviceStatusOpen.getExpectCaptureFps()+" 本地预览大小: "+srDeviceStatusOpen.getExpectCaptureResolution().getValue());

        return RTCVideoDeviceNative.INSTANCE.OpenVideoDeviceWithSrcid(srDeviceStatusOpen, srcid);
    }

    @Override
    public SRResult RegisterNetCamera(SRCameraDevice p) {
        return RTCVideoDeviceNative.INSTANCE.RegisterNetCamera(p);
    }

    @Override
    public SRResult UnRegisterNetCamera(SRCameraDevice p) {
        return RTCVideoDeviceNative.INSTANCE.UnRegisterNetCamera(p);
    }

    @Override
    public SRResult UserCtrlCameraPTZ(SRCameraPtz param) {
        return RTCVideoDeviceNative.INSTANCE.UserCtrlCameraPTZ(param);
    }

    @Override
    public SRResult UserCtrlCameraVideoAttribute(SRCameraVideoAttributeCtrl srCameraVideoAttributeCtrl) {
        return RTCVideoDeviceNative.INSTANCE.UserCtrlCameraVideoAttribute(srCameraVideoAttributeCtrl);
    }


    @Override
    public void resetData() {
        // Clearing before dropping the reference empties any list earlier returned to callers; the
        // next GetCameraDevices then allocates and scans a new one.
        if (mSRCameraDevices != null) {
            mSRCameraDevices.clear();
            mSRCameraDevices = null;
        }
    }

    @Override
    public void setCallBack(SRVideoCustomDeviceCallback srVideoCustomDeviceCallback) {
        // The app callback is stored before this object is registered, so events arriving right
        // after registration can reach it.
        this.mCallback = srVideoCustomDeviceCallback;
        RTCVideoDeviceNative.INSTANCE.setCallBack(this);
    }
}
