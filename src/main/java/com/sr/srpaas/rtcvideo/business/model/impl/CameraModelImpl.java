/*
 * Holds the local camera state as a shared singleton. Choices that must outlive the process (mode,
 * type, device id, unique id and name) are written to preferences and reread by their getters on
 * every call, while the opened USB camera, the filtered USB device list, preview sizes and status
 * flags live only in memory. openUsdSdkCamera builds and stores the open-status object that
 * changeCurVideoDeviceVideoSize, ctrlUsbCameraPTZ and getLocalCameraList build on;
 * closeUsbSdkCamera and destroy drop it. Camera choice flows from setSRCameraDeviceList through
 * getCurrentSelectCamera, which matches the persisted unique id, to setCameraUniqueId, which
 * records a new choice.
 */
package com.sr.srpaas.rtcvideo.business.model.impl;

import android.content.Context;

import com.sr.hj.rtc.api.contant.SR_DEVICETYPE;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;
import com.sr.srpaas.rtcvideo.business.model.ICameraModel;
import com.sr.srpaas.rtcvideo.business.model.util.DeviceSourceUtil;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.configure.PtzCameraSetProrol;
import org.fenratia.huijian.hd.basemodule.configure.VideoSizeType;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.pub.PreferenceUtil;
import org.fenratia.pub.PubLogUtil;

import camera2.OrientationState;

/**
 * 本地相机相关数据
 */
public class CameraModelImpl implements ICameraModel {
    private static CameraModelImpl instance;
    SRLog log = new SRLog(CameraModelImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Defaults to -1; getCameraType replaces it with the persisted value on each call.
     */
    private int cameraType = -1;
    private int cameraDeviceId;
    private String cameraUniqueId = "";
    private boolean isCameraStatus = false;
    private boolean isCacheCameraStatus = false;
    private boolean isfail = false;
    /**
     * 2 means capture through USB, any other value the app camera; see setCameraMode.
     */
    private int cameraMode = 0;
    private List<Integer> localCameraList = null;
    private SRDeviceStatusOpen srDeviceStatusOpen = null;
    private ArrayList<SRCameraDevice> usbDeviceList = null;
    /**
     * Size reported after preview starts, set by setPreviewAfter; 0 until then.
     */
    private int mPreviewWidth = 0;
    private int mPreviewHeight = 0;
    /**
     * Requested preview size; 0 means unset, and the getters then fall back to
     * BaseConfiguration.CaptureSize.
     */
    private int mSetPreviewWidth = 0;
    private int mSetPreviewHeight = 0;
    /**
     * The USB camera chosen in mode 2 by setCameraUniqueId; other modes reset it to null.
     * ctrlUsbCameraPTZ targets this device.
     */
    private SRCameraDevice srCameraDevice;
    private SRCameraPtz srCameraPtz;
    private SRCameraDevice cameraDevice;
    /**
     * Resolution type last requested: set from the configured capture size on open and replaced by
     * changeCurVideoDeviceVideoSize.
     */
    private int srCurPreVideoSizeType = 0;

    private CameraModelImpl() {
    }


    public static synchronized CameraModelImpl getInstance() {
        if (instance == null) {
            synchronized (CameraModelImpl.class) {
                if (instance == null) {
                    instance = new CameraModelImpl();
                }
            }
        }
        return instance;
    }


    @Override
    public List<SRDeviceStatusOpen> changeCurVideoDeviceVideoSize(int videoSize) {
        // Throttled: a request less than cameraIframeTime (1200 ms) after the last accepted one
        // returns null. Example: accepted at t = 0, a call at 800 ms gets null, and one at 1300 ms
        // is accepted and moves frameTime to 1300. frameTime starts at construction time, and it
        // also moves when no camera is open, so that call returns null yet still starts a new
        // window.
        long curTime = System.currentTimeMillis();
        if (curTime - frameTime > cameraIframeTime) {
            frameTime = System.currentTimeMillis();
            if (srDeviceStatusOpen != null) {
                log.E("本地I帧率测试:changeVideoDeviceSourceList====本地发送I帧率：" + srCurPreVideoSizeType + "===更新后：" + videoSize);
                List<SRDeviceStatusOpen> videoSizeList = new ArrayList<SRDeviceStatusOpen>();
                srCurPreVideoSizeType = videoSize;
                // Mutates the stored open-status object itself, so the returned one-element list
                // holds the same instance as getCurrentOPenUsbCamera.
                srDeviceStatusOpen.setExpectCaptureResolution(DeviceSourceUtil.getExpectCaptureResolution(srCurPreVideoSizeType));
                videoSizeList.add(srDeviceStatusOpen);
                return videoSizeList;
            }
        } else {
            log.E("本地I帧率测试:I 帧请求不能太频繁");
        }

        return null;
    }

    /**
     * The orientation goes back to 0 and the shared list of preview views is emptied.
     */
    @Override
    public void clearModelData() {
        // 清除cameraOrientation
        if (OrientationState.getInstance() != null) {
            OrientationState.getInstance().orientation = 0;
            OrientationState orentationState = OrientationState.getInstance();
            if (orentationState.glSurfaceViews.size() > 0) {
                orentationState.glSurfaceViews.clear();
            }
        }
    }

    @Override
    public void closeUsbSdkCamera(SRDeviceStatusOpen srDeviceStatusOpen) {
        // Only logs a null argument; the stored open camera is cleared whatever is passed.
        if (srDeviceStatusOpen == null) {
            log.E("closeUsbSdkCamera():srDeviceStatusOpen = null");
        }
        this.srDeviceStatusOpen = null;
    }

    /**
     * Minimum spacing in milliseconds between accepted resolution-change requests.
     */
    private long cameraIframeTime = 1200;
    private long frameTime = System.currentTimeMillis();

    @Override
    public SRCameraPtz ctrlUsbCameraPTZ(SRCameraPtz rCameraPtz) {
        // Both a request and an opened USB camera are needed; otherwise the result is null.
        if (rCameraPtz == null || srDeviceStatusOpen == null) {
            log.E("SRUvcNative===开始云台控制=其他云控==getType:");
            return null;
        }
        // The protocol is looked up from the opened camera's name, but the returned command
        // targets srCameraDevice, so null also comes back when no USB camera was chosen through
        // setCameraUniqueId.
        cameraDevice = srDeviceStatusOpen.getCamera();
        if (srCameraDevice == null) {
            return null;
        }

        // One SRCameraPtz is reused and overwritten by every call, so a result from an earlier
        // call changes with the next one.
        if (srCameraPtz == null) {
            srCameraPtz = new SRCameraPtz();
        }
        srCameraPtz.setCamera(srCameraDevice);
        int protocol_type = PtzCameraSetProrol.getPtzCameraProtolType(cameraDevice.getName());
        log.E("SRUvcNative===开始云台控制==ctrlUsbCameraPTZ==protocol_type:" + protocol_type);
        srCameraPtz.setProtocol_type(DeviceSourceUtil.getProtocolType(protocol_type));
        srCameraPtz.setType(rCameraPtz.getType());
        srCameraPtz.setValue(rCameraPtz.getValue());
        return srCameraPtz;
    }

    @Override
    public void destroy() {
        // Persisted preferences are left untouched, so a new instance reads back the same mode,
        // type and ids.
        clearModelData();
        // getCameraType rereads preferences, so this value is replaced on its next call.
        cameraType = 1;
        isCameraStatus = false;
        isCacheCameraStatus = false;
        instance = null;
        srDeviceStatusOpen = null;
        PubLogUtil.writeToFile("CameraModelImpl", "CameraModelImpl.......destroy.....");
    }

    @Override
    public boolean getCacheCameraState() {
        return isCacheCameraStatus;
    }

    @Override
    public int getCameraMode() {
        // -1 when no mode was ever saved.
        cameraMode = PreferenceUtil.readIntValue(EnContext.get(), "curCameraMode", -1);
        return cameraMode;
    }

    String cameraName = "";

    @Override
    public String getCameraName(Context context) {
        cameraName = PreferenceUtil.readStringValue(context, "CurCameraName", "");
        return cameraName;
    }

    @Override
    public int getCameraType() {
        cameraType = PreferenceUtil.readIntValue(EnContext.get(), "CurCameraType", -1);
        log.E("CameraModelImpl...getCameraType......缓存的cameraType....设置缓存相机type：" + cameraType);
        // On CU360 the result is always 0, though the stored value is still read and logged.
        if (PlatFormTypeUtil.isCU360()) {
            return 0;
        }
        return cameraType;
    }

    @Override
    public String getCameraUniqueId() {
        String cuId = PreferenceUtil.readStringValue(EnContext.get(), "CurCameraUniqueId", "");
        // A null field is normalized first; the persisted value then replaces the in-memory one
        // whenever they differ, so preferences win over a choice setCameraUniqueId did not save.
        if (this.cameraUniqueId == null) {
            this.cameraUniqueId = "";
        }
        if (!StringUtil.isEqual(cuId, cameraUniqueId)) {
            this.cameraUniqueId = cuId;
        }
        return cameraUniqueId;
    }

    @Override
    public SRDeviceStatusOpen getCurrentOPenUsbCamera() {
        return srDeviceStatusOpen;
    }

    @Override
    public SRCameraDevice getCurrentSRCameraDevice() {
        return srCameraDevice;
    }


    @Override
    public SRCameraDevice getCurrentSelectCamera(List<SRCameraDevice> deviceList) {
        // Returns the device whose unique id matches the persisted one, else the first list entry;
        // null for a null or empty list or on an exception. Example: [X with id a, Y with id b]
        // with stored b gives Y, and stored c or empty gives X. The type read is only logged.
        SRCameraDevice selectCamera = null;
        try {
            log.E("getCurrentSelectCamera: 获取当前选择的相机");
            if (deviceList != null && deviceList.size() > 0) {
                String uniqueId = getCameraUniqueId();
                int scrId = getCameraType();
                log.E("getCurrentSelectCamera====scrid:" + scrId + " cameraUniqueId: " + uniqueId);
                if (!StringUtil.isEmptyOrNull(uniqueId)) {
                    for (SRCameraDevice device : deviceList) {
                        if (device != null) {
                            log.E("usbCamera====srCameraDevice==" + device.getSrcid() + " : " + device.getName()
                                    + " getUniqueId: " + device.getUniqueId() + " 缓存的:" + uniqueId);
                            if (device.getUniqueId() != null && device.getUniqueId().equals(uniqueId)) {
                                selectCamera = device;
                                break;
                            }
                        }
                    }
                }

                if (selectCamera == null) {
                    selectCamera = deviceList.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return selectCamera;
    }

    @Override
    public int getDeviceId() {
        cameraDeviceId = PreferenceUtil.readIntValue(EnContext.get(), "CurCameraDeviceId", -1);
        return cameraDeviceId;
    }

    @Override
    public List<Integer> getLocalCameraList() {
        if (localCameraList == null) {
            localCameraList = new ArrayList<Integer>();
        } else {
            localCameraList.clear();
        }
        if (BaseAppConfigure.cameraCaptureSdk) {
            // USB mode prefers the open camera's source id, then the selection from the stored
            // device list, then 0.
            if (getCameraMode() == 2) { // 通过usb
                if (srDeviceStatusOpen != null) {
                    SRCameraDevice srCameraDevice = srDeviceStatusOpen.getCamera();
                    log.E("getLocalCameraList===srCameraDevice: " + GsonUtil.gsonString(srCameraDevice));
                    if (srCameraDevice != null) {
                        localCameraList.add(srCameraDevice.getSrcid());
                    } else {
                        localCameraList.add(0);
                    }
                } else {
                    SRCameraDevice selectDevice = getCurrentSelectCamera(getSRCameraDeviceList());
                    if (selectDevice != null) {
                        localCameraList.add(selectDevice.getSrcid());
                    } else {
                        localCameraList.add(0);
                    }
                }
            } else
                localCameraList.add(0);
        } else {
            localCameraList.add(0);
        }
        return localCameraList;
    }

    @Override
    public boolean getLocalCameraStatus(MemberInfo user) {
        // Uses the first video device with video id 0; returns true when the user, the list or
        // such a device is missing.
        if (null != user) {
            List<RDeviceInfo> videoDevices = user.getListVideoInfo();
            if (videoDevices != null) {
                int videoInfoSize = videoDevices.size();
                for (int i = 0; i < videoInfoSize; i++) {
                    RDeviceInfo device = videoDevices.get(i);
                    if (device != null && device.getVideoId() == 0) {
                        return device.isCameraOn();
                    }

                }
            }
        }
        return true;
    }

    @Override
    public boolean getOpenOrCloseCamera() {
        return isCameraStatus;
    }

    @Override
    public int getPreviewAfterHeight() {
        return mPreviewHeight;
    }

    @Override
    public int getPreviewAfterWidth() {
        return mPreviewWidth;
    }

    @Override
    public int getPreviewBeforeHeight() {
        return mSetPreviewHeight == 0 ? BaseConfiguration.CaptureSize.height : mSetPreviewHeight;
    }

    @Override
    public int getPreviewBeforeWidth() {
        return mSetPreviewWidth == 0 ? BaseConfiguration.CaptureSize.width : mSetPreviewWidth;
    }

    @Override
    public ArrayList<SRCameraDevice> getSRCameraDeviceList() {
        // The live internal list, null until setSRCameraDeviceList first runs.
        return usbDeviceList;
    }

    @Override
    public boolean isCameraFail() {
        return isfail;
    }

    @Override
    public SRDeviceStatusOpen openUsdSdkCamera(SRCameraDevice srCameraDevice) {
        // The new object replaces any stored open camera and is itself returned; the camera it
        // holds gets its device type set to SR_DEVICE_CAMERA.
        if (srCameraDevice == null) {
            return null;
        }
        // Mirroring defaults to on when never saved.
        boolean isCameraMirror = PreferenceUtil.readBooleanValue(EnContext.get(), "isCameraMirror", true);
        SRDeviceStatusOpen srDeviceStatusOpen = new SRDeviceStatusOpen();
        srDeviceStatusOpen.setCamera(srCameraDevice);
        srDeviceStatusOpen.setPreview(true);
        srDeviceStatusOpen.setExpectCaptureFps(BaseConfiguration.CaptureParam.mFps);
        srDeviceStatusOpen.setMirror(isCameraMirror);

        srCurPreVideoSizeType = VideoSizeType.getResolution(BaseConfiguration.CaptureSize.width, BaseConfiguration.CaptureSize.height);
        srDeviceStatusOpen.setExpectCaptureResolution(DeviceSourceUtil.getExpectCaptureResolution(srCurPreVideoSizeType));
        log.E("openUsdSdkCamera====BaseConfiguration.CaptureSize.width:"
                + BaseConfiguration.CaptureSize.width + " height: " + BaseConfiguration.CaptureSize.height);
        this.srDeviceStatusOpen = srDeviceStatusOpen;
        log.E("打开usb相机，通过usb===srDeviceStatusOpen: " + GsonUtil.gsonString(srDeviceStatusOpen));

        if(srDeviceStatusOpen.getCamera()!=null){
            srDeviceStatusOpen.getCamera().setDevice_type(SR_DEVICETYPE.SR_DEVICE_CAMERA);
        }
        return srDeviceStatusOpen;
    }

    @Override
    public void setCacheCameraState(boolean cameraStatus) {
        this.isCacheCameraStatus = cameraStatus;
    }

    @Override
    public void setCameraFail(boolean fail) {
        this.isfail = fail;
    }

    @Override
    public void setCameraMode(int type) {
        log.E("usbCamera==CameraModelImpl...setCameraMode....设置相机Mode BaseConfiguration.isUsb：" + type);
        // Also flips the global BaseConfiguration.isUsb, then persists the mode so getCameraMode
        // returns it later.
        if (type == 2) { // 通过usb
            BaseConfiguration.isUsb = true;
        } else { // 通过app相机
            BaseConfiguration.isUsb = false;
        }
        PreferenceUtil.saveIntValue(EnContext.get(), "curCameraMode", type);
        this.cameraMode = type;
    }

    @Override
    public void setCameraType(int type) {

        PreferenceUtil.saveIntValue(EnContext.get(), "CurCameraType", type);
        this.cameraType = type;
        log.E("CameraModelImpl...setCameraType......缓存的cameraType....设置缓存相机type：" + type);
    }

    @Override
    public void setCameraUniqueId(SRCameraDevice selectCamera, int cameraMode) {
        // In USB mode selectCamera is dereferenced, so it must not be null. On 5C with an
        // unsupported camera the fields change but nothing is saved, so the next getCameraUniqueId
        // reverts to the previously saved id.
        if (cameraMode == 2) {
            this.srCameraDevice = selectCamera;
            cameraUniqueId = selectCamera.getUniqueId();
            cameraName = selectCamera.getName();
            log.E("setCameraUniqueId():设置选择的相机:" + selectCamera.toString());
            if (PlatFormTypeUtil.is5C() && !SystemUtils.isSupportedCameraBy5c(selectCamera.getName())) { // 5C 不支持的相机不缓存
                return;
            }
        } else {
            // A null selection persists an empty id and name, and any USB selection is dropped.
            if (selectCamera != null) {
                cameraUniqueId = selectCamera.getUniqueId();
                cameraName = selectCamera.getName();
            } else {
                cameraUniqueId = "";
                cameraName = "";
            }
            this.srCameraDevice = null;
        }
        log.E("setCameraUniqueId():设置选择的相机:cameraUniqueId:" + cameraUniqueId);
        PreferenceUtil.saveStringValue(EnContext.get(), "CurCameraUniqueId", cameraUniqueId);
        PreferenceUtil.saveStringValue(EnContext.get(), "CurCameraName", cameraName);
    }

    @Override
    public void setDeviceId(int deviceId) {
        log.E("CameraModelImpl...setDeviceId..........设置缓存相机deviceId：" + deviceId);
        cameraDeviceId = deviceId;
        PreferenceUtil.saveIntValue(EnContext.get(), "CurCameraDeviceId", deviceId);
    }

    @Override
    public void setOpenOrCloseCamera(boolean status) {
        this.isCameraStatus = status;
    }

    @Override
    public void setPreviewAfter(int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

    @Override
    public void setPreviewBefore(int width, int height) {
        mSetPreviewWidth = width;
        mSetPreviewHeight = height;
    }

    @Override
    public void setSRCameraDeviceList(ArrayList<SRCameraDevice> usbDeviceList) {
        // The internal list is kept and emptied on each call; non-null devices are copied in
        // except one named amlvideo2, and a null argument leaves it empty.
        if (this.usbDeviceList == null) {
            this.usbDeviceList = new ArrayList<SRCameraDevice>();
        }
        this.usbDeviceList.clear();
        if (usbDeviceList != null) {
            Iterator<SRCameraDevice> iterator = usbDeviceList.iterator();
            while (iterator.hasNext()) {
                SRCameraDevice deviceData = iterator.next();
                if (deviceData != null && !StringUtil.isEqual(deviceData.getName(), "amlvideo2")) {
                    this.usbDeviceList.add(deviceData);
                }
            }
        }
    }


}
