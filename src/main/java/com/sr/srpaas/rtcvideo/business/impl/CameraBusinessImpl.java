/*
 * Runs local camera capture for a video session along one of two paths. One is the platform
 * capture service, built on Camera1 or Camera2. The other is a device opened through the RTC
 * engine's custom device manager. Which path runs depends on BaseAppConfigure.cameraCaptureSdk and
 * on the camera mode held by the camera model. The constructor fetches the engine and builds the
 * capture service. startCapture, stopCapture, changeCamera and closeCurrentUsbCamera then route
 * work to one path, and the CaptureListener callbacks update the model's open and fail flags and
 * pass open or close indications to the registered RtcVideoEngineServiceCallback. Engine wrappers
 * return 0 on OK and otherwise the raw SRResult value.
 */
package com.sr.srpaas.rtcvideo.business.impl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.contant.SRVideoScalingMode;
import com.sr.hj.rtc.api.contant.SR_DEVICETYPE;
import com.sr.hj.rtc.api.model.SRVideoConfig;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRCameraSignalSource;
import com.sr.hj.rtc.api.model.room.SRCameraVideoAttributeCtrl;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import com.sr.srpaas.rtcvideo.business.ICameraBusiness;
import com.sr.srpaas.rtcvideo.business.model.ICameraModel;
import com.sr.srpaas.rtcvideo.business.model.IMeetVideoModel;
import com.sr.srpaas.rtcvideo.business.model.impl.CameraModelImpl;
import com.sr.srpaas.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.srpaas.rtcvideo.business.model.util.DeviceSourceUtil;
import com.sr.srpaas.rtcvideo.business.util.CameraMgrUtil;
import com.sr.srpaas.rtcvideo.business.util.PreviewFrameUtil;
import com.sr.srpaas.rtcvideo.engine.api.RtcEngine;
import com.sr.srpaas.rtcvideo.impl.callback.RtcVideoEngineServiceCallback;
import com.sr.srpaas.rtcvideo.util.BoxCameraInfosUtil;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import app.push.CaptureConfig;
import app.push.PushUtils;

import camera2.CameraCapture;
import camera2.CameraHub;
import camera2.OrientationState;

import camera.capture.CameraVideoCapture;
import camera.capture.CaptureListener;
import camera.capture.VideoService;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.configure.VideoSizeType;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PreferenceUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 摄像机业务
 */

public class CameraBusinessImpl implements ICameraBusiness, CaptureListener {
    /**
     * Log tag; it is also used when lines are written to file through PubLogUtil.
     */
    private String TAG = CameraBusinessImpl.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private VideoService videoService;
    private Context mContext;
    /**
     * Set to true only by changeCamera's non-SDK branch when the mode changes. While it is true,
     * onStopCaptureListener returns early, so stopping the old camera during a switch neither
     * clears the open flag nor sends a close indication. changeCamera, destroy and clearCameraData
     * set it back to false.
     */
    private boolean switchCameraing = false;
    private boolean isInitLoad = false;
    /**
     * Passed unchanged to every open and close indication. setMasterControlVideo, openLocalCamera
     * and closeLocalCamera write it.
     */
    private boolean mIsMasterControlVideo;//摄像头操控方是自身
    /**
     * Starts at 1. onStartCaptureListener sets it to 2 on the first am10 open failure and retries
     * once. Nothing in this class resets it, so the retry happens at most once for each instance.
     */
    private int camOpenCount = 1;//摄像头打开的次数  某些手机相机打开失败需要再打开一次

    /**
     * Obtained in initialize() and set to null by destroy(). Getters that guard against null then
     * fall back to defaults, for example mode 1 or sizes taken from BaseConfiguration.
     */
    private IMeetVideoModel meetVideoModel;
    /**
     * Holds the camera selection, including mode, type, device id, unique id, selected and opened
     * SDK devices, preview sizes and open/fail flags. Every routing decision below reads it.
     */
    private ICameraModel cameraModel;
    //SRRtcEngine对象
    private SRRtcEngine mRtcEngine;
    /**
     * Set through setCallback. Each forward checks it for null, so events that arrive before a
     * callback is registered are dropped.
     */
    private RtcVideoEngineServiceCallback videoCallback;

    /**
     * The engine is fetched before init() because init queries SDK camera devices through
     * mRtcEngine when SDK capture is enabled.
     */
    public CameraBusinessImpl(Context context) {
        this.mContext = context;
        mRtcEngine = RtcEngine.getIns().getRtcEngine();
        init();
    }

    /**
     * Sets up the models, records in BaseConfiguration.isUsbCamera whether the engine reports any
     * SDK camera, and builds the capture service with its mirror setting, clarity setting and
     * listener wiring.
     */
    private void init() {
        log.E("CameraBusinessImpl..init...isUsb: " + BaseConfiguration.isUsb + "   getCameraMode: " + getCameraMode());
        // Must run first. getSRSdkCameraDevices stores the device list into cameraModel and
        // returns it from there, and getCameraType below reads the model.
        initialize();
        // Stays 0 when SDK capture is disabled or the engine returns no list, so isUsbCamera is
        // then false.
        int usbCameraCount = 0;//usb相机数量
        if (BaseAppConfigure.cameraCaptureSdk) {
            ArrayList<SRCameraDevice> mSRCameraDevices = getSRSdkCameraDevices();
            if (mSRCameraDevices != null) {
                usbCameraCount = mSRCameraDevices.size();
            }
        }
        // For example, two SDK devices give a count of 2, and isUsbCamera becomes true; an empty
        // or null list gives false.
        if (usbCameraCount > 0) {
            BaseConfiguration.isUsbCamera = true;
        } else {
            BaseConfiguration.isUsbCamera = false;
        }

        // The service is created once, and only when BoxCameraInfosUtil reports at least one
        // built-in camera. With a count of 0, videoService stays null and every capture-service
        // call in this class is skipped by its null check.
        if (getCameraCountList() != 0 && this.videoService == null) {
            // 创建采集服务，camera2 或 camera1
            int platformType = PlatFormTypeUtil.getPlatformType();
            // The wrapper holds either a camera2 implementation in mCameraVideoCapture or a
            // Camera1 CameraCapture in mCameraCapture. CaptureConfig.isCamera2() decides which
            // field is filled.
            CameraVideoCapture capture = new CameraVideoCapture();
            // resetCameraRender later casts this logger back to SRLog, so it must stay an SRLog.
            capture.logger = new SRLog(CameraVideoCapture.class.getName(), 0);
            if (CaptureConfig.isCamera2()) {
                if (capture.mCameraVideoCapture == null) {
                    capture.mCameraVideoCapture = new camera2.CameraVideoCapture(mContext);
                }
            } else {
                if (capture.mCameraCapture == null) {
                    capture.mCameraCapture = new CameraCapture(mContext);
                }
                ((CameraCapture) capture.mCameraCapture).rotation = platformType;
            }
            // CameraHub sends its events to the same wrapper that becomes videoService.
            CameraHub.getInstance().callback = capture;
            videoService = capture;

            //判断是否是镜像
            boolean isMirror;
            boolean isCameraClarity;
            //获取视频配置的是否是镜像
            isMirror = PreferenceUtil.readBooleanValue(EnContext.get(), "isCameraMirror", true);
            // On is4E15 platforms, camera type 0 is never mirrored. Every other type, and every
            // other platform, uses the stored preference. changeCamera applies the same rule again
            // after a switch.
            if (PlatFormTypeUtil.is4E15()) {//4E15后置相机不镜像
                if (getCameraType() == 0) {
                    ((CameraVideoCapture) videoService).setMirror(mContext, false);
                } else {
                    ((CameraVideoCapture) videoService).setMirror(mContext, isMirror);
                }
            } else {
                ((CameraVideoCapture) videoService).setMirror(mContext, isMirror);
            }
            //判断是否清晰
            isCameraClarity = PreferenceUtil.readBooleanValue(EnContext.get(), "isCameraClarity", false);
            Application application = EnContext.get();
            // PushUtils.context is set only when it is still empty, so an existing context is
            // kept.
            if (PushUtils.context == null) {
                PushUtils.context = application;
            }
            // Mode 0 is Context.MODE_PRIVATE. apply() writes asynchronously, so the value is in
            // memory at once and reaches disk later.
            SharedPreferences.Editor editor = PushUtils.context.getSharedPreferences("share_preferences_capture_data", 0).edit();
            editor.putBoolean("isCameraClarity", isCameraClarity);
            editor.apply();
            log.E("VideoCapture::init::VideoServiceImpl....isMirror:" + isMirror + "  isClarity:" + isCameraClarity);
            // 设置采集回调
            CameraVideoCapture videoCapture = (CameraVideoCapture) videoService;
            // The listener goes on the wrapper and is also copied into the inner implementation
            // chosen by CaptureConfig.useCamera2(). The null checks skip that copy when the chosen
            // field was not created above.
            videoCapture.captureListener = this;
            if (CaptureConfig.useCamera2()) {
                camera2.CameraVideoCapture camera2Capture = (camera2.CameraVideoCapture) videoCapture.mCameraVideoCapture;
                if (camera2Capture != null) {
                    camera2Capture.listener = (CaptureListener) videoCapture.captureListener;
                }
            } else {
                CameraCapture camera1Capture = (CameraCapture) videoCapture.mCameraCapture;
                if (camera1Capture != null) {
                    camera1Capture.listener = (CaptureListener) videoCapture.captureListener;
                }
            }
        }
    }

    /**
     * Both models come from getInstance(), so every field access below works on those instances
     * until destroy() clears the references.
     */
    private void initialize() {
        meetVideoModel = MeetVideoModelImpl.getInstance();
        cameraModel = CameraModelImpl.getInstance();
    }

    /**
     * 是否镜像
     */
    private boolean isMirror() {
        // Returns false when no capture service exists. Otherwise the setting is read from
        // PushUtils, after setting its context if needed.
        if (videoService != null) {
            //从sp中获取是否是镜像
            Application application = EnContext.get();
            if (PushUtils.context == null) {
                PushUtils.context = application;
            }
            return PushUtils.isCameraMirrorEnabled();
        }
        return false;
    }

    /**
     * Releases both models and detaches this object as capture listener. videoService itself is
     * kept, so capture events after destroy no longer reach this class.
     */
    @Override
    public void destroy() {
        if (meetVideoModel != null) {
            meetVideoModel.destroy();
            meetVideoModel = null;
        }
        if (cameraModel != null) {
            cameraModel.destroy();
            cameraModel = null;
        }
        // Only the listener is cleared here; capture is not stopped.
        if (videoService != null) {
            ((CameraVideoCapture) videoService).captureListener = null;
        }
        // Cleared so that a later stop callback is not swallowed by a stale switch flag.
        switchCameraing = false;
        PubLogUtil.writeToFile(TAG, "CameraBusinessImpl....destroy..");
    }

    /**
     * Capture-layer callback for a device without a camera. It runs the same path as an explicit
     * stopCapture.
     */
    @Override
    public void noCamera() {
        log.E("没有相机..noCamera");
        stopCapture();
    }

    /**
     * Ignored when the model has been destroyed.
     */
    @Override
    public void setDeviceId(int deviceId) {
        if (cameraModel != null) {
            cameraModel.setDeviceId(deviceId);
        }
    }

    @Override
    public void setCameraType(int type) {
        cameraModel.setCameraType(type);
    }

    /**
     * Unlike destroy, keeps the model instances and only clears their data. It also detaches the
     * capture listener and clears the switch flag.
     */
    @Override
    public void clearCameraData() {
        if (cameraModel != null) {
            cameraModel.clearModelData();
        }
        if (videoService != null) {
            ((CameraVideoCapture) videoService).captureListener = null;
        }
        switchCameraing = false;
    }

    @Override
    public void setCameraMode(int cameraMode) {
        log.E("setCameraMode..........设置相机cameraMode：" + cameraMode);
        if (cameraModel != null) {
            cameraModel.setCameraMode(cameraMode);
        }
    }

    /**
     * Switches to the camera described by the entry. It stores the new mode, type and device in
     * the model, then closes and opens devices according to the old and new modes. With SDK
     * capture, each of the four transitions has its own close and open sequence. Without it, only
     * the capture service is reconfigured. Outcomes are reported through onStartCaptureListener
     * and onStopCaptureListener.
     */
    @Override
    public void changeCamera(CamerasEntry camerasEntry) {
        if (camerasEntry == null) {
            return;
        }
        try {
            String cameraName = camerasEntry.getCameraName();
            int currentCameraType = camerasEntry.getCameraType();//相机类型  //前后置
            int currentCameraMode = camerasEntry.getCameraMode();//相机模式
            int currentDeviceId = camerasEntry.getDevceId();//deviceId相机ID

            //切换之前的
            int oldCameraMode = cameraModel.getCameraMode();
            //相机类型
            int oldCameraType = cameraModel.getCameraType();
            String oldUniqueId = cameraModel.getCameraUniqueId();
            SRCameraDevice srCameraDevice = camerasEntry.getSrCameraDevice();
            log.E("切换的设备信息:usbCamera==switchCamera " + GsonUtil.gsonString(camerasEntry));
            log.E("usbCamera==switchCamera " + "切换前      CameraMode: "
                    + oldCameraMode + "   oldCameraType: " + oldCameraType
                    + "   DeviceId()：" + cameraModel.getDeviceId()
                    + "   cameraType：" + cameraModel.getCameraType()
                    + "   切换模式后 currentCameraMode:  " + currentCameraMode
                    + "   currentCameraType：" + currentCameraType
                    + "   currentDeviceId ： " + currentDeviceId
                    + "   currentCameraName:" + cameraName
                    + "    getCurrentOPenUsbCamera:    " + GsonUtil.gsonString(cameraModel.getCurrentOPenUsbCamera())
            );
            // The currently opened SDK device is captured before the new selection is stored. It
            // is the record used to close the previous USB device.
            SRDeviceStatusOpen currentOPenUsbCamera = cameraModel.getCurrentOPenUsbCamera();

            setCameraMode(currentCameraMode);
            setCameraType(currentCameraType);
            // When the entry carries no SDK device, a placeholder holding only its unique id and
            // name is stored, so the model still records the selection.
            SRCameraDevice device = srCameraDevice;
            if (device == null) {
                device = new SRCameraDevice();
                device.setUniqueId(camerasEntry.getUniqueId());
                device.setName(camerasEntry.getCameraName());
            }
            setSRCameraDevice(device, currentCameraMode);

            boolean changeCamera = false;
            // SDK path, keyed by new mode and old mode. The cases are 1→2, 2→1, 2→2 with a
            // different unique id, and 1→1 with a different type. Other combinations, such as 1→1
            // with the same type, only store the selection and open or close nothing.
            if (BaseAppConfigure.cameraCaptureSdk) {//sdk采集
                if (camerasEntry.getCameraMode() == 2 && oldCameraMode == 1) {//内置相机转usb相机
                    // Built-in capture is torn down first: the virtual channel is closed and the
                    // service stopped. After a 500 ms wait, the model's newly selected device is
                    // opened on the engine at srcid 0.
                    openOrCloseVirtualChannel(false);
                    stopCameraService();
                    sleep();
                    SRCameraDevice currentSRCameraDevice = cameraModel.getCurrentSRCameraDevice();
                    SRDeviceStatusOpen srDeviceStatusOpen = cameraModel.openUsdSdkCamera(currentSRCameraDevice);
                    int result = openVideoDeviceWithSrcid(srDeviceStatusOpen, 0);
                    // openVideoDeviceWithSrcid returns 0 only on OK, so success is reported as
                    // true.
                    onStartCaptureListener(result == 0);
                    log.E("ChangeUsbCamera: usbCamera: " + "  以前是内置.切换成usb" + "  结果: result:  " + result);
                } else if (camerasEntry.getCameraMode() == 1 && oldCameraMode == 2) {//usb相机转内置相机
                    // The model's open record is cleared, then the engine closes the device
                    // captured earlier. The stop callback runs with whether that close succeeded.
                    if (currentOPenUsbCamera != null) {
                        cameraModel.closeUsbSdkCamera(null);
                        //关闭usb
                        int closeResult = closeVideoDevice(currentOPenUsbCamera);
                        log.E(" 开关usb镜头或者虚拟" + "   切换内置镜头关闭" + "   ChangeUsbCamera usbCamera" + "   以前是Usb" + ".切换成内置相机" + "  关闭usb结果: closeResult:  " + closeResult);
                        onStopCaptureListener(closeResult == 0);
                    }
                    sleep();
                    // Restarts built-in capture with the stored type and pre-preview size. Its
                    // success then arrives through the capture callback, which reopens the virtual
                    // channel in SDK mode.
                    startCapture(mContext, getCameraType(), getPreviewBeforeWidth(), getPreviewBeforeHeight());
                } else if (camerasEntry.getCameraMode() == 2 && oldCameraMode == 2) {//usb之间相机切换
                    String uniqueId = camerasEntry.getUniqueId();
                    log.E("currentCameraDevice==null:  " + (srCameraDevice == null) + "    uniqueId: " + uniqueId + "    oldUniqueId: " + oldUniqueId);
                    // Switches only when the entry carries a device and its unique id differs.
                    // With old id "A" and new id "B" the device is switched; with "A" again, or an
                    // empty id, nothing happens.
                    if (srCameraDevice != null && !TextUtils.isEmpty(uniqueId) && !uniqueId.equals(oldUniqueId)) {//切换
                        if (currentOPenUsbCamera != null) {
                            cameraModel.closeUsbSdkCamera(currentOPenUsbCamera);
                        }
                        if (cameraModel != null) {
                            SRCameraDevice currentSRCameraDevice = cameraModel.getCurrentSRCameraDevice();
                            // The model opens its record for the new device before the engine
                            // closes the old one. Then the code waits 500 ms and the engine opens
                            // the new device.
                            SRDeviceStatusOpen srDeviceStatusOpen = cameraModel.openUsdSdkCamera(currentSRCameraDevice);
                            //关闭usb相机
                            int closeResult = closeVideoDevice(currentOPenUsbCamera);
                            onStopCaptureListener(closeResult == 0);
                            sleep();
                            log.E("开关usb镜头或者虚拟" + "   usb之间切换" + "   usbCamera==" + "关闭原有镜头:  result: " + closeResult + "   cameraopen: " + GsonUtil.gsonString(currentOPenUsbCamera));
                            //开启usb镜头
                            int openResult = openVideoDeviceWithSrcid(srDeviceStatusOpen, 0);
                            log.E("ChangeUsbCamera usbCamera" + "   以前是Usb.切换成usb==" + "开启新镜头镜头:  result: " + openResult + "   cameraopen: " + GsonUtil.gsonString(srDeviceStatusOpen));
                            onStartCaptureListener(openResult == 0);
                        }
                    }
                } else if (camerasEntry.getCameraMode() == 1 && oldCameraMode == 1 && camerasEntry.getCameraType() != oldCameraType) {//内置相机之间切换
                    // A built-in type change under SDK capture uses the same teardown as 1→2, then
                    // restarts the capture service with the new type.
                    openOrCloseVirtualChannel(false);
                    stopCameraService();
                    sleep();
                    startCapture(mContext, getCameraType(), getPreviewBeforeWidth(), getPreviewBeforeHeight());
                }
            } else {
                // Non-SDK path. Only the capture service is involved. When the mode changes,
                // switchCameraing suppresses the stop callback for the old camera, and a 200 ms
                // wait follows the stop.
                if (oldCameraMode != currentCameraMode) {//模式不一致
                    log.E("usbCamera==switchCamera " + " ......" + "需要切换预览");
                    log.E("switchCamera " + "开始切换111");
                    switchCameraing = true;
                    //先关闭上一个相机
                    if (oldCameraMode == 1 && videoService != null) {
                        log.E("switchCamera " + "关闭内置相机");
                        ((CameraVideoCapture) videoService).stopCapture();
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    changeCamera = true;
                }
                // The device id is reset to 0 and the selection is stored with mode 1, whatever
                // the entry held.
                cameraModel.setDeviceId(0);
                setSRCameraDevice(null, 1);
                if (videoService != null) {
                    // The is4E15 mirror rule from init is applied again, because the camera type
                    // may have changed.
                    if (PlatFormTypeUtil.is4E15()) {
                        if (currentCameraType == 0) {
                            ((CameraVideoCapture) videoService).setMirror(mContext, false);
                        } else {
                            //判断是否是镜像
                            boolean isMirror = PreferenceUtil.readBooleanValue(EnContext.get(), "isCameraMirror", true);
                            ((CameraVideoCapture) videoService).setMirror(mContext, isMirror);
                        }
                    }
                    // The capture size and device type are pushed from BaseConfiguration before
                    // switchCameraType reopens capture with the model's type.
                    CaptureConfig.deviceType = BaseConfiguration.deviceType;
                    ((CameraVideoCapture) videoService).setCaptureSize(BaseConfiguration.CaptureSize.width,
                            BaseConfiguration.CaptureSize.height);
                    int value = 1000 / BaseConfiguration.CaptureParam.mFps; // 采集间隔
                    log.E("switchCamera " + "切换 " + BaseConfiguration.deviceType + " " + BaseConfiguration.CaptureSize.width
                            + " " + BaseConfiguration.CaptureSize.height
                            + " cameraModel.getCameraType(): " + cameraModel.getCameraType());
                    ((CameraVideoCapture) videoService).switchCameraType(cameraModel.getCameraType(), PlatFormTypeUtil.isBox());
                    // On 3c platforms this branch only writes a log line.
                    if (PlatFormTypeUtil.is3c()) {
                        if (!changeCamera) {
                            log.E("switchCamera " + " 3c 切换布局 changeLocalPreview");
                        }
                    }
                }
            }
            // Reset after both paths, including paths that never set it.
            switchCameraing = false;
            if (changeCamera) {
                log.E("switchCamera " + "切换布局changeLocalPreview");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The fallback after destroy is BaseConfiguration's capture width; otherwise the value is the
     * size stored in the model before preview.
     */
    @Override
    public int getPreviewBeforeWidth() {
        if (cameraModel == null) {
            return BaseConfiguration.CaptureSize.width;
        }
        return cameraModel.getPreviewBeforeWidth();
    }

    /**
     * Stops only the capture service; the engine's devices and virtual channel are left as they
     * are.
     */
    private void stopCameraService() {
        if (videoService != null) {
            ((CameraVideoCapture) videoService).stopCapture();
        }
    }

    /**
     * The fallback after destroy is BaseConfiguration's capture height.
     */
    @Override
    public int getPreviewBeforeHeight() {
        if (cameraModel == null) {
            return BaseConfiguration.CaptureSize.height;
        }
        return cameraModel.getPreviewBeforeHeight();
    }

    @Override
    public void setOpenOrCloseCamera(boolean isOpenOrCloseCamera) {
        cameraModel.setOpenOrCloseCamera(isOpenOrCloseCamera);
    }

    @Override
    public int getCameraType() {
        return cameraModel.getCameraType();
    }


    /**
     * Returns 0 once the model has been destroyed.
     */
    @Override
    public int getCameraDeviceId() {
        if (cameraModel != null) {
            return cameraModel.getDeviceId();
        }
        return 0;
    }

    @Override
    public boolean getOpenOrCloseCamera() {
        if (cameraModel != null) {
            return cameraModel.getOpenOrCloseCamera();
        }
        return false;
    }

    /**
     * Defaults to 1 without a model, so routing treats a destroyed state as built-in.
     */
    @Override
    public int getCameraMode() {
        if (cameraModel == null) {
            return 1;
        }
        return cameraModel.getCameraMode();
    }

    /**
     * The name is resolved by the model using the application context.
     */
    @Override
    public String getCameraName() {
        if (cameraModel == null) {
            return "";
        }
        return cameraModel.getCameraName(EnContext.get());
    }

    @Override
    public String getCameraUniqueId() {
        if (cameraModel == null) {
            return "";
        }
        return cameraModel.getCameraUniqueId();
    }

    @Override
    public List<Integer> getLocalCameraList() {
        return cameraModel.getLocalCameraList();
    }

    /**
     * Only stores the flag; it takes effect on the next open or close indication.
     */
    @Override
    public void setMasterControlVideo(boolean mIsMasterControlVideo) {
        this.mIsMasterControlVideo = mIsMasterControlVideo;
    }

    @Override
    public void resetCameraRender(boolean isCode) {
        // Only Camera1 capture is paused or resumed, while PushUtils.enabled is set in either
        // case. Without a capture service nothing changes.
        if (videoService != null) {
            // mCameraCapture is null under Camera2, so only the PushUtils.enabled flag changes
            // there. The logger cast relies on init having assigned an SRLog.
            CameraVideoCapture capture = (CameraVideoCapture) videoService;
            CameraCapture camera1Capture = (CameraCapture) capture.mCameraCapture;
            SRLog captureLog = (SRLog) capture.logger;
            // True resumes rendering and enables PushUtils; false pauses rendering and disables
            // it.
            if (isCode) {
                captureLog.E("VideoCapture........resetCameraRender...继续渲染..");
                if (camera1Capture != null) {
                    camera1Capture.resumeRendering();
                }
                PushUtils.enabled = true;
                captureLog.E("VideoCapture......resetCameraRender.......isCode:true:");
                return;
            }
            captureLog.E("VideoCapture........resetCameraRender...暂停渲染..");
            if (camera1Capture != null) {
                camera1Capture.pauseRendering();
            }
            PushUtils.enabled = false;
            captureLog.E("VideoCapture......resetCameraRender.......isCode:false:");
        }
    }

    /**
     * Log lines from the capture layer are ignored.
     */
    @Override
    public void onLogs(String log) {
    }

    /**
     * Called by the capture layer and directly by this class after engine opens. It records the
     * open and fail flags, then reacts per path. With SDK capture, success in mode 1 opens the
     * virtual channel. Failure in mode 2 closes the device on the engine. Failure in mode 1 may
     * retry once on am10, otherwise it closes the virtual channel. Without SDK capture, the status
     * is mapped straight to an indication.
     */
    @Override
    public void onStartCaptureListener(boolean cameraStatus) {
        PubLogUtil.writeToFile(TAG, "openCamera==打开本地视频....onStartCaptureListener...cameraStatus:" + cameraStatus + " camOpenCount:" + camOpenCount + "   mIsMasterControlVideo:" + mIsMasterControlVideo);
        // The flags are written before branching. A failure therefore marks the camera as failed
        // even when an am10 retry follows.
        cameraModel.setOpenOrCloseCamera(cameraStatus);
        cameraModel.setCameraFail(!cameraStatus);
        if (BaseAppConfigure.cameraCaptureSdk) {//Usb相机
            if (cameraStatus) {
                if (getCameraMode() == 1) {
                    // The engine's virtual channel is opened only after built-in capture reports
                    // success, so the engine is not handed a channel that has no frames behind it.
                    openOrCloseVirtualChannel(true);
                }
                if (videoCallback != null) {
                    videoCallback.onOpenCameraSuccessIndication(mIsMasterControlVideo);
                }
            } else {
                if (getCameraMode() == 2) {//打开usb相机失败
                    // Only the engine close happens here; the model's open record is left in
                    // place.
                    SRDeviceStatusOpen deviceStatusOpen = cameraModel.getCurrentOPenUsbCamera();
                    if (deviceStatusOpen != null) {
                        closeVideoDevice(deviceStatusOpen);
                    }
                } else {
                    if (PlatFormTypeUtil.isAm10()) {
                        int index = cameraModel.getCameraType();
                        PubLogUtil.writeToFile(TAG, "openCamera==打开本地视频....onStartCaptureListener...am10 相机打开失败，再次打开:" + cameraStatus + " index:" + index);
                        // am10 相机打开失败时重新打开一次
                        if (camOpenCount != 2) {
                            camOpenCount = 2;
                            if (videoService != null) {
                                CaptureConfig.deviceType = BaseConfiguration.deviceType;
                                ((CameraVideoCapture) videoService).setCaptureSize(BaseConfiguration.CaptureSize.width,
                                        BaseConfiguration.CaptureSize.height);
                                int time = 1000 / BaseConfiguration.CaptureParam.mFps; // 采集间隔
                                log.E("isAm10 usbCamera==cameraModel.getOpenOrCloseCamera()相机是否打开getOpenOrCloseCamera: " + cameraModel.getOpenOrCloseCamera());
                                ((CameraVideoCapture) videoService).stopCapture();
                                //打开相机
                                ((CameraVideoCapture) videoService).setCaptureSize(BaseConfiguration.CaptureSize.width, BaseConfiguration.CaptureSize.height);
                                log.E("openCamera==打开本地视频....onStartCaptureListener...am10 相机打开失败，再次打开....width:" + getPreviewBeforeWidth() + "  height:" + getPreviewBeforeHeight());
                                ((CameraVideoCapture) videoService).startCapture(getCameraType(), PlatFormTypeUtil.isBox());
                                return;
                            }
                        }
                    }
                    // Reached for any mode-1 failure that is not retried, including a second am10
                    // failure.
                    openOrCloseVirtualChannel(false);
                }
                if (videoCallback != null) {
                    // The first argument true is what failures pass; a normal close passes false
                    // from onStopCaptureListener.
                    videoCallback.onCloseCameraIndication(true, mIsMasterControlVideo);
                }
            }
        } else {
            // Without SDK capture there are no engine devices to manage, so the status only
            // selects which indication is sent.
            if (!cameraStatus) {
                if (videoCallback != null) {
                    videoCallback.onCloseCameraIndication(true, mIsMasterControlVideo);
                }
            } else {
                if (videoCallback != null) {
                    videoCallback.onOpenCameraSuccessIndication(mIsMasterControlVideo);
                }
            }
            log.E("startCapture:111:  " + mIsMasterControlVideo);
        }
    }

    //关闭相机的回调
    @Override
    public void onStopCaptureListener(boolean cameraStatus) {
        // The log line goes to file before the switch guard, so suppressed stops still appear in
        // the log.
        PubLogUtil.writeToFile(TAG, "关闭...closeCamera...cameraStatus:" + cameraStatus + "    switchCameraing:" + switchCameraing + "    mIsMasterControlVideo:" + mIsMasterControlVideo);
        // During a non-SDK mode switch, the old camera's stop must not mark the camera closed or
        // notify listeners.
        if (switchCameraing) {
            log.E("正在切换中..onStopCaptureListener...");
            return;
        }
        // The open flag is cleared whether or not the close succeeded, but the close indication is
        // sent only on success.
        cameraModel.setOpenOrCloseCamera(false);
        if (cameraStatus) {
            if (videoCallback != null) {
                videoCallback.onCloseCameraIndication(false, mIsMasterControlVideo);
            }
        }
        //关闭是释放预览帧callback工具
        PreviewFrameUtil.getInstance().destroy();
    }

    /**
     * Switch notifications from the capture layer are not acted on.
     */
    @Override
    public void onSwitchCamera() {
    }


    // 开关虚拟镜头通道
    private void openOrCloseVirtualChannel(boolean isOpen) {
        // A no-op unless SDK capture is enabled.
        if (BaseAppConfigure.cameraCaptureSdk) {
            // Open and close build the same descriptor: srcid 0, virtual camera type, a fixed name
            // and id, one default signal source, and the fps and resolution from
            // BaseConfiguration.
            SRDeviceStatusOpen srDeviceStatusOpen = new SRDeviceStatusOpen();
            log.E("开始设置虚拟镜头通道====");
            SRCameraDevice srCameraDevice = new SRCameraDevice();
            srCameraDevice.setSrcid(0);
            srCameraDevice.setDevice_type(SR_DEVICETYPE.SR_DEVICE_VIRTUAL_CAMERA);
            srCameraDevice.setName("Android Camera");
            srCameraDevice.setHw_uniqueid("123");
            srCameraDevice.setUniqueId("123");
            ArrayList<SRCameraSignalSource> sources = new ArrayList<>();
            SRCameraSignalSource cameraSignalSource = new SRCameraSignalSource();
            sources.add(cameraSignalSource);
            srCameraDevice.setSignalSources(sources);
            srDeviceStatusOpen.setCamera(srCameraDevice);
            srDeviceStatusOpen.setExpectCaptureFps(BaseConfiguration.CaptureParam.mFps);
            // The capture width and height are mapped to a size type by VideoSizeType, then to the
            // engine's expected resolution by DeviceSourceUtil.
            srDeviceStatusOpen.setExpectCaptureResolution(DeviceSourceUtil.getExpectCaptureResolution(VideoSizeType.getResolution(BaseConfiguration.CaptureSize.width,
                    BaseConfiguration.CaptureSize.height)));
            log.E("openUsdSdkCamera====BaseConfiguration.CaptureSize.width:" + BaseConfiguration.CaptureSize.width + " height: " + BaseConfiguration.CaptureSize.height);
            if (srDeviceStatusOpen.getCamera() != null) {
                srDeviceStatusOpen.getCamera().setDevice_type(SR_DEVICETYPE.SR_DEVICE_VIRTUAL_CAMERA);
            }

            // The result is only logged; callers get no success or failure from this method.
            int result = -1;
            if (isOpen) {
                // Opening goes through openVideoDeviceWithSrcid, which also refreshes
                // BaseAppConfigure.isCamerCaptureSVC for this descriptor.
                result = openVideoDeviceWithSrcid(srDeviceStatusOpen, 0);
            } else {
                result = closeVideoDevice(srDeviceStatusOpen);
            }
            log.E("开关usb镜头或者虚拟    虚拟通道 " + (isOpen ? "打开虚拟通道" : "关闭虚拟通道")
                    + "  OpenVideoDeviceWithSrcid: result==" + result + "   isOpenOrClose: " + isOpen);
        }
    }

    /**
     * sdk
     */
    @Override
    public void openLocalCamera(boolean needCam, boolean isMasterControlVideo) {
        // Stored before any capture starts, so callbacks from this open carry the new value.
        this.mIsMasterControlVideo = isMasterControlVideo;
        log.E("startCapture:  " + isMasterControlVideo);
        // With needCam false, nothing is captured and success is reported at once.
        if (needCam) {
            log.E("openCamera....打开本地视频....startCapture...");//mIsMasterControlVideo  true 是自己操控的
            int width = getPreviewBeforeWidth();
            int height = getPreviewBeforeHeight();
            startCapture(mContext, getCameraType(), width, height);
            // On box platforms, success is reported right after startCapture without waiting for
            // the capture layer.
            if (PlatFormTypeUtil.isBox()) {
                log.E("openCamera..usbcamera打开相机成功==openCameraSuccess==1");
                onStartCaptureListener(true);
            }
        } else {
            log.E("openCamera==usbcamera打开相机成功==openCameraSuccess===22");
            onStartCaptureListener(true);
        }
    }

    /**
     * With needCam true, the routed stopCapture runs; otherwise a successful close is reported
     * without touching any device.
     */
    @Override
    public void closeLocalCamera(boolean needCam, boolean isMasterControlVideo) {
        this.mIsMasterControlVideo = isMasterControlVideo;
        if (needCam) {
            log.E("updateLocalVideoTest....关闭本地视频.....stopCapture..");
            stopCapture();
        } else {
            log.E("updateLocalVideoTest....关闭本地视频......onStopCaptureListener...");
            onStopCaptureListener(true);
        }
    }

    /**
     * Starts or stops the engine's video stream 0 using the Standard profile. srResult starts as
     * OK, so when the engine or its stream manager is missing the model updates below still run.
     * Only the profile type of the built config reaches startVideo, and frontCamera is only
     * logged.
     */
    @Override
    public void openOrCloseLocalCamera(boolean enable, int oldMemberTermId, List<Integer> getCameraTermIdList) {
        SRResult srResult = SRResult.OK;
        if (mRtcEngine != null && mRtcEngine.getVideoStreamManager() != null) {
            SRVideoConfig config = new SRVideoConfig();
            config.setProfileType(SRVideoProfileType.Standard);
            config.setScalingMode(SRVideoScalingMode.Fit);
            config.setEnableMirror(false);
            config.setEnableSourceMirror(false);
            int index = cameraModel == null ? 1 : cameraModel.getCameraType();
            boolean frontCamera = index == 1;
            if (enable) {
                log.E("openOrCloseLocalCamera::VideoState...打开本地相机(sdk)...frontCamera:" + frontCamera);
                srResult = mRtcEngine.getVideoStreamManager().startVideo(0, config.getProfileType());
            } else {
                log.E("openOrCloseLocalCamera::VideoState...关闭本地相机(sdk)...");
                srResult = mRtcEngine.getVideoStreamManager().stopVideo(0);
            }
        }
        // The meeting model's camera term list is updated only when the engine call returned OK,
        // or when no engine call was made.
        if (srResult.getValue() == SRResult.OK.getValue()) {
            if (meetVideoModel != null) {
                meetVideoModel.updateCameraTermList(oldMemberTermId, 0, enable);
            }
            if (cameraModel != null) {
                cameraModel.setOpenOrCloseCamera(!enable);
            }
        }

    }

    /**
     * Blocks the calling thread for 500 ms. Callers place it between closing one device and
     * opening another.
     */
    private void sleep() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有相机
     */
    public List<CamerasEntry> getAllCameras() {
        List<CamerasEntry> withInCameras = new ArrayList<CamerasEntry>();
        if (BaseAppConfigure.cameraCaptureSdk) {
            BoxCameraInfosUtil.getWithInCamrea(withInCameras);
            // Refreshes the model's device list from the engine on every call.
            List<SRCameraDevice> mSRCameraDevices = getSRSdkCameraDevices();
            log.E("uvcCameraCapture==getAllCameras获取外接相机==外接相机==null");
            if (mSRCameraDevices != null && mSRCameraDevices.size() > 0) {
                if (mSRCameraDevices.size() > 0) {
                    BaseConfiguration.isUsbCamera = true;
                } else {
                    BaseConfiguration.isUsbCamera = false;
                }
                // Despite its name, this variable holds the current unique id, and the match below
                // compares against it.
                String currentCameraName = getCameraUniqueId();
                int currentCameraMode = getCameraMode();//相机模式
                String cameraName = getCameraName();//相机名称
                log.E("getAllCameras():cameraName" + cameraName + " uniqueId: " + currentCameraName + " cameraMode: " + currentCameraMode);
                for (SRCameraDevice camerasEntry : mSRCameraDevices) {
                    if (camerasEntry != null) {
                        CamerasEntry camerasEntry1 = new CamerasEntry();
                        camerasEntry1.setCameraType(camerasEntry.getSrcid());
                        //获取到当前相机的类型
                        if (StringUtil.isEqual(camerasEntry.getUniqueId(), currentCameraName)) {
                            setCameraType(camerasEntry.getSrcid());
                        }
                        camerasEntry1.setCameraName(camerasEntry.getName());
                        // Mode 2 marks the entry as an SDK device, which sends changeCamera and
                        // startCapture down their engine branches.
                        camerasEntry1.setCameraMode(2);
                        camerasEntry1.setSrCameraDevice(camerasEntry);
                        withInCameras.add(camerasEntry1);
                    }
                }
            } else {
                log.E("uvcCameraCapture==getAllCameras获取外接相机==外接相机==null");
                // No SDK devices means only built-in entries remain.
                BaseConfiguration.isUsbCamera = false;
            }
        } else {
            BoxCameraInfosUtil.getWithInCamrea(withInCameras);
        }
        log.E("getAllCameras(end):" + withInCameras.toString());
        // Whatever PlatFormTypeUtil.getSupportUsbCamera returns replaces the list, so entries can
        // be dropped there.
        withInCameras = PlatFormTypeUtil.getSupportUsbCamera(withInCameras);
        return withInCameras;
    }

    /**
     * 停止相机
     */
    @Override
    public void stopCapture() {
        if (cameraModel != null) {
            log.E("usbCamera==停止相机..stopCapture: " + cameraModel.getCameraMode() + "   cameraCaptureSdk:" + BaseAppConfigure.cameraCaptureSdk);
            if (BaseAppConfigure.cameraCaptureSdk) {
                if (getCameraMode() == 2) {//Usb相机
                    SRDeviceStatusOpen deviceStatusOpen = cameraModel.getCurrentOPenUsbCamera();
                    // If no SDK device is recorded as open, nothing is closed and no stop callback
                    // is sent.
                    if (deviceStatusOpen != null) {
                        log.E("开关usb镜头或者虚拟   " + "关闭usb镜头  usbCamera==" + "srDeviceStatusOpen:" + GsonUtil.gsonString(deviceStatusOpen));
                        int result = closeVideoDevice(deviceStatusOpen);
                        // The engine close happens first, then the model's open record is cleared.
                        // The stop callback receives whether the engine close succeeded.
                        cameraModel.closeUsbSdkCamera(null);
                        log.E("uvcCameraCapture==onStopCaptureListener==closeVideoDevice==result: " + result);
                        onStopCaptureListener(result == 0);
                    }
                } else {
                    // The virtual channel is closed before built-in capture stops, so the engine
                    // stops reading frames before they end.
                    openOrCloseVirtualChannel(false);
                    stopCameraService();
                }
            } else {
                stopCameraService();
            }
        }
    }

    /**
     * Resolves the camera type, stores it in the model, then opens a device. Under SDK capture
     * with mode 2 it opens the selected engine device, or falls back to the first listed camera;
     * otherwise it starts built-in capture. Results come back through onStartCaptureListener,
     * either directly or from the capture layer.
     */
    @Override
    public void startCapture(Context context, int currentCameraType, int width, int height) {
        // -1 means no type: box platforms default to 0, others to 1.
        if (currentCameraType == -1) {
            if (PlatFormTypeUtil.isBox()) {
                currentCameraType = 0;
            } else {
                currentCameraType = 1;
            }
        }
        log.E("CameraBusinessImpl  startCapture:==cameraType===" + currentCameraType + "  getCameraType" + cameraModel.getCameraType() + " width: " + width + " height: " + height + "   context:" + context);
        //打开相机
        if (PlatFormTypeUtil.isBox()) {
            int cameraType = cameraModel.getCameraType();
            if (cameraType != -1) {
                currentCameraType = cameraType;
            }
        }
        cameraModel.setCameraType(currentCameraType);
        log.E("usbCamera==CameraBusinessImpl  startCapture:  getCameraMode:" + cameraModel.getCameraMode() + "   getDeviceId:" +
                cameraModel.getDeviceId() + " getCameraType: " + cameraModel.getCameraType()
                + " cameraType:" + currentCameraType
                + " getOpenOrCloseCamera: " + cameraModel.getOpenOrCloseCamera() + " " +
                "BaseAppConfigure.cameraCaptureSdk:" + BaseAppConfigure.cameraCaptureSdk
                + " width: " + width + " height:" + height);
        log.E("usbCamera==CameraBusinessImpl.startCapture .打开相机: deviceType: " + BaseConfiguration.deviceType
                + " isH264: " + BaseConfiguration.isH264 + " PlatFormTypeUtil.isUsbCamera(): " + PlatFormTypeUtil.isUsbCamera()
                + " BaseConfiguration.isUsbCamera:" + BaseConfiguration.isUsbCamera + " BaseConfiguration.isUsb："
                + BaseConfiguration.isUsb);

        if (BaseAppConfigure.cameraCaptureSdk) {//Usb相机
            if (cameraModel != null) {
                // Without any built-in camera, SDK capture is forced into mode 2.
                if (getCameraCountList() == 0) {
                    setCameraMode(2);
                }
                if (cameraModel.getCameraMode() == 2) {//Usb相机
                    SRCameraDevice currentSRCameraDevice = cameraModel.getCurrentSRCameraDevice();
                    log.E("usbCamera==    srCameraDevice==null:  " + (currentSRCameraDevice == null));
                    boolean isHasSelect = false;
                    // getAllCameras also refreshes the engine device list and may update the
                    // model's camera type.
                    List<CamerasEntry> camerasEntryList = getAllCameras();
                    for (CamerasEntry camerasEntry : camerasEntryList) {
                        // The selected device must still be listed under the same non-empty unique
                        // id. An unplugged or unset device leaves isHasSelect false.
                        if (currentSRCameraDevice != null && !StringUtil.isEmptyOrNull(currentSRCameraDevice.getUniqueId())) {
                            if (currentSRCameraDevice.getUniqueId().equals(camerasEntry.getUniqueId())) {
                                isHasSelect = true;
                            }
                        }
                    }
                    log.E("usbCamera==    srCameraDevice==null:  " + (currentSRCameraDevice == null) + "   hasSelected: " + isHasSelect);
                    // The model builds the open record for the selected device, and the engine
                    // opens it at srcid 0.
                    if (currentSRCameraDevice != null && isHasSelect) {
                        SRDeviceStatusOpen deviceStatusOpen = cameraModel.openUsdSdkCamera(currentSRCameraDevice);
                        int result = openVideoDeviceWithSrcid(deviceStatusOpen, 0);
                        log.E("usbCamera==CameraBusinessImpl" + "===result:" + result + " getName: " + currentSRCameraDevice.getName() + " getSrcid: " + currentSRCameraDevice.getSrcid());
                        onStartCaptureListener(result == 0);
                    } else {
                        // No usable selection, so the first camera in the list is chosen instead;
                        // an empty list reports a failed open.
                        exchangeListFirstCamera();
                    }
                } else {//内置
                    startCaptureWithInCamera(width, height);
                }
            } else {
                log.E("uvcCameraCapture====异常了");
            }
        } else {//内置
            startCaptureWithInCamera(width, height);
        }
    }

    /**
     * Applies the configured device type and size, stops any running capture, then sets the size
     * from the arguments and starts capture with the model's type. Because the arguments are set
     * last, they decide the capture size. Skipped entirely when no capture service was built.
     */
    public void startCaptureWithInCamera(int width, int height) {
        log.E("usbCamera===内置===相机是否打开===getCameraMode: " + cameraModel.getCameraMode() + " width:" + BaseConfiguration.CaptureSize.width + " height:" + BaseConfiguration.CaptureSize.height);
        log.E("usbCamera===BaseConfiguration.deviceType:   " + BaseConfiguration.deviceType);
        if (videoService != null) {
            CaptureConfig.deviceType = BaseConfiguration.deviceType;
            ((CameraVideoCapture) videoService).setCaptureSize(BaseConfiguration.CaptureSize.width,
                    BaseConfiguration.CaptureSize.height);
            int value = 1000 / BaseConfiguration.CaptureParam.mFps; // 采集间隔
            log.E("usbCamera==cameraModel.getOpenOrCloseCamera()相机是否打开getOpenOrCloseCamera: " + cameraModel.getOpenOrCloseCamera());
            ((CameraVideoCapture) videoService).stopCapture();

            PubLogUtil.writeToFile(TAG, "usbCamera==CameraBusinessImpl..打开相机...." +
                    "getCameraType:" + cameraModel.getCameraType() + " getRotation:" + OrientationState.getInstance().orientation + "  size:" + width + "*" + height + "  isCamera2:" + CaptureConfig.isCamera2());
            ((CameraVideoCapture) videoService).setCaptureSize(width, height);
            ((CameraVideoCapture) videoService).startCapture(getCameraType(), PlatFormTypeUtil.isBox());
        }
    }

    /**
     * Built-in camera count as reported by BoxCameraInfosUtil. A count of 0 keeps the capture
     * service from being created and forces mode 2 in startCapture.
     */
    @Override
    public int getCameraCountList() {
        return BoxCameraInfosUtil.getCameraCountList();
    }

    /**
     * The mode is passed along so the model can store the device against it. changeCamera passes
     * null with mode 1 to clear the SDK selection.
     */
    @Override
    public void setSRCameraDevice(SRCameraDevice currentCameraDevice, int cameraMode) {
        cameraModel.setCameraUniqueId(currentCameraDevice, cameraMode);
    }

    /**
     * Queries the engine on every call and stores the list in the model. The return value is the
     * model's list, not the engine's list directly. Returns null when the model has been
     * destroyed.
     */
    @Override
    public ArrayList<SRCameraDevice> getSRSdkCameraDevices() {
        ArrayList<SRCameraDevice> mSRCameraDevices = mRtcEngine.getVideoCustomDeviceMgr().GetCameraDevices();
        log.E("mSRCameraDevices: 获取的usb镜头:   " + GsonUtil.gsonString(mSRCameraDevices));
        if (cameraModel != null) {
            cameraModel.setSRCameraDeviceList(mSRCameraDevices);
        }
        if (cameraModel == null) {
            return null;
        }
        return cameraModel.getSRCameraDeviceList();
    }

    @Override
    public SRCameraDevice getCurrentSelectCamera(List<SRCameraDevice> mSRCameraDeviceList) {
        if (cameraModel == null) {
            return null;
        }
        return cameraModel.getCurrentSelectCamera(mSRCameraDeviceList);
    }

    @Override
    public SRCameraDevice getCurrentSRCameraDevice() {
        if (cameraModel == null) {
            return null;
        }
        return cameraModel.getCurrentSRCameraDevice();
    }

    @Override
    public void setCallback(RtcVideoEngineServiceCallback serviceCallback) {
        videoCallback = serviceCallback;
    }

    @Override
    public void setPreviewBefore(int width, int height) {
        if (cameraModel != null) {
            cameraModel.setPreviewBefore(width, height);
        }
    }

    //设置usb镜头缓存标识
    @Override
    public void setCacheCameraState(boolean cacheCameraState) {
        cameraModel.setCacheCameraState(cacheCameraState);
    }

    @Override
    public boolean getCacheCameraState() {
        return cameraModel.getCacheCameraState();
    }

    @Override
    public int getPreviewAfterWidth() {
        if (cameraModel == null) {
            return 0;
        }
        return cameraModel.getPreviewAfterWidth();
    }

    @Override
    public int getPreviewAfterHeight() {
        if (cameraModel == null) {
            return 0;
        }
        return cameraModel.getPreviewAfterHeight();
    }

    /**
     * The model turns the definition into device status records and the engine applies them in one
     * call. Without a model, a null list is passed to the engine.
     */
    @Override
    public int changeCurVideoDeviceVideoSize(int definition) {
        List<SRDeviceStatusOpen> srDeviceStatusOpen = null;
        if (cameraModel != null) {
            srDeviceStatusOpen = cameraModel.changeCurVideoDeviceVideoSize(definition);
        }
        return changeVideoDeviceStatus(srDeviceStatusOpen);
    }

    /**
     * This overload only records the post-preview size and does not forward the frame.
     */
    public void onPreviewCallback(byte[] data, int width, int height, int rotation) {
        if (cameraModel != null) {
            cameraModel.setPreviewAfter(width, height);
        }
    }

    /**
     * Records the post-preview size, then hands the frame to PreviewFrameUtil with the current
     * callback. onStopCaptureListener releases that helper.
     */
    @Override
    public void onPreviewCallback(byte[] data, int width, int height, boolean mMirror, int screenRotation, boolean isQX) {
        if (cameraModel != null) {
            cameraModel.setPreviewAfter(width, height);
        }
        PreviewFrameUtil.getInstance().onPreviewCallback(data, width, height, mMirror, screenRotation, isQX, videoCallback);
    }


    /**
     * OK maps to 0; any other SRResult value is returned as is. The engine wrappers below all
     * follow this pattern.
     */
    public int AddNewVideoSource(List<SRSourceInfo> pSources, List<SRSourceInfo> sourceses) {
        SRResult srResult = mRtcEngine.getRoomControlMgr().AddNewVideoSource(pSources, sourceses);
        if (srResult.getValue() == SRResult.OK.getValue()) {
            return 0;
        } else {
            return srResult.getValue();
        }
    }

    public int RemoveNewVideoSource(List<SRSourceInfo> pSources, List<SRSourceInfo> sourceses) {
        SRResult srResult = mRtcEngine.getRoomControlMgr().RemoveNewVideoSource(pSources, sourceses);
        if (srResult.getValue() == SRResult.OK.getValue()) {
            return 0;
        } else {
            return srResult.getValue();
        }
    }

    @Override
    public int userCtrlCameraVideoAttribute(SRCameraVideoAttributeCtrl videoAttributeCtrl) {
        SRResult srResult = mRtcEngine.getVideoCustomDeviceMgr().UserCtrlCameraVideoAttribute(videoAttributeCtrl);
        if (srResult.getValue() == SRResult.OK.getValue()) {
            return 0;
        } else {
            return srResult.getValue();
        }
    }

    /**
     * The model transforms the request first. Without a model, null is sent to the engine.
     */
    @Override
    public int ctrlUsbCameraPTZ(SRCameraPtz cameraPtz) {
        SRCameraPtz srCameraPtz = null;
        if (cameraModel != null) {
            srCameraPtz = cameraModel.ctrlUsbCameraPTZ(cameraPtz);
        }
        return userCtrlCameraPTZ(srCameraPtz);
    }

    /**
     * The engine fills the caller's list.
     */
    @Override
    public int getOpenVideoDevices(List<SRDeviceStatusOpen> openStatusList) {
        SRResult srResult = mRtcEngine.getVideoCustomDeviceMgr().GetOpenVideoDevices(openStatusList);
        if (srResult.getValue() == SRResult.OK.getValue()) {
            return 0;
        } else {
            return srResult.getValue();
        }
    }

    /**
     * Acts only in mode 2, and only when the argument's unique id equals the unique id of the
     * opened device; any other device is ignored. On a match the device is closed on the model and
     * the engine, the stop is reported, and after 500 ms the first listed camera is started.
     */
    @Override
    public void closeCurrentUsbCamera(SRCameraDevice camera) {
        if (getCameraMode() == 2) {
            SRDeviceStatusOpen deviceStatusOpen = cameraModel.getCurrentOPenUsbCamera();
            if (camera != null && deviceStatusOpen != null && deviceStatusOpen.getCamera() != null && deviceStatusOpen.getCamera().getUniqueId() != null
                    && deviceStatusOpen.getCamera().getUniqueId().equals(camera.getUniqueId())) {
                cameraModel.closeUsbSdkCamera(null);
                int closeResult = closeVideoDevice(deviceStatusOpen);
                log.E("开关usb镜头或者虚拟    关闭当前打开的usb镜头" + "   usbCamera==srDeviceStatusOpen:" + GsonUtil.gsonString(deviceStatusOpen) + "   closeResult: " + closeResult);
                onStopCaptureListener(closeResult == 0);
                sleep();
                //重新选择列表中第一个相机
                exchangeListFirstCamera();
            }
        }
    }

    /**
     * 拔掉相机后自动调整到列表中第一个相机
     */
    private void exchangeListFirstCamera() {
        List<CamerasEntry> camerasEntryList = getAllCameras();
        CamerasEntry camerasEntry = null;
        if (camerasEntryList != null && camerasEntryList.size() > 0) {
            camerasEntry = camerasEntryList.get(0);
            log.E("exchangeListFirstCamera:  " + GsonUtil.gsonString(camerasEntry));
            if (camerasEntry != null) {
                int currentCameraType = camerasEntry.getCameraType();//相机类型  //前后置
                int currentCameraMode = camerasEntry.getCameraMode();//相机模式
                SRCameraDevice srCameraDevice = camerasEntry.getSrCameraDevice();
                setCameraMode(currentCameraMode);
                setCameraType(currentCameraType);
                // Built-in entries carry no SDK device, so a placeholder with the entry's name is
                // stored instead.
                if (srCameraDevice == null) {
                    srCameraDevice = new SRCameraDevice();
                    srCameraDevice.setUniqueId("");
                    srCameraDevice.setName(camerasEntry.getCameraName());
                }
                cameraModel.setCameraUniqueId(srCameraDevice, currentCameraMode);
                // Capture starts with the type just stored and the pre-preview size.
                startCapture(mContext, getCameraType(), getPreviewBeforeWidth(), getPreviewBeforeHeight());
            } else {
                onStartCaptureListener(false);
            }
        } else {
            onStartCaptureListener(false);
        }
    }

    @Override
    public int registerNetCamera(SRCameraDevice device) {
        // Registers a network camera with the engine's device manager.
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().RegisterNetCamera(device);
        if (result.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return result.getValue();
    }

    @Override
    public int unRegisterNetCamera(SRCameraDevice device) {
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().UnRegisterNetCamera(device);
        if (result.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return result.getValue();
    }

    /**
     * Logs the descriptor and the raw result before mapping.
     */
    @Override
    public int closeVideoDevice(SRDeviceStatusOpen device) {
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().CloseVideoDevice(device);
        log.E("开关usb镜头或者虚拟   关:  \n " + GsonUtil.gsonString(device) + "   结果result: " + GsonUtil.gsonString(result.getValue()));
        if (result.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return result.getValue();
    }

    @Override
    public int editVideoDeviceSignalSource(SRCameraDevice device) {
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().EditVideoDeviceSignalSource(device);
        if (result.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return result.getValue();
    }

    /**
     * The device type is forced to SR_DEVICE_CAMERA before opening. The virtual channel uses
     * openVideoDeviceWithSrcid instead, which keeps the type it was given.
     */
    @Override
    public int openVideoDevice(SRDeviceStatusOpen device) {
        log.E("openVideoDevice:  " + GsonUtil.gsonString(device));
        if (device != null && device.getCamera() != null) {
            device.getCamera().setDevice_type(SR_DEVICETYPE.SR_DEVICE_CAMERA);
        }
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().OpenVideoDevice(device);
        if (result.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return result.getValue();
    }

    /**
     * Before opening, sets the global BaseAppConfigure.isCamerCaptureSVC to whether CameraMgrUtil
     * reports H264 capture for the device. A null device or camera leaves the flag unchanged. The
     * flag is refreshed by every open here, including virtual-channel opens.
     */
    @Override
    public int openVideoDeviceWithSrcid(SRDeviceStatusOpen device, int srcid) {
        //是否支持H264采集
        if (device != null && device.getCamera() != null) {
            SRCameraDevice cameraDevice = device.getCamera();
            boolean isSupportH264 = CameraMgrUtil.captureIsSupportH264(cameraDevice);
            if (isSupportH264) {
                BaseAppConfigure.isCamerCaptureSVC = true;
            } else {
                BaseAppConfigure.isCamerCaptureSVC = false;
            }
        }
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().OpenVideoDeviceWithSrcid(device, srcid);
        log.E("开关usb镜头或者虚拟   开:  \n openVideoDeviceWithSrcid:  " + GsonUtil.gsonString(device) + "   结果result: " + GsonUtil.gsonString(result.getValue()));
        if (result.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return result.getValue();
    }

    /**
     * Closes several devices in one engine call.
     */
    @Override
    public int closeVideoDevices(List<SRDeviceStatusOpen> devices) {
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().CloseVideoDevices(devices);
        if (result.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return result.getValue();
    }

    /**
     * Sends the PTZ request straight to the engine; ctrlUsbCameraPTZ adds the model transform in
     * front of this.
     */
    @Override
    public int userCtrlCameraPTZ(SRCameraPtz cameraPtz) {
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().UserCtrlCameraPTZ(cameraPtz);
        if (result.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return result.getValue();
    }

    /**
     * Changes the signal source of an opened device; editVideoDeviceSignalSource edits it instead.
     */
    @Override
    public int changeVideoDeviceSignalSource(SRCameraDevice device) {
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().ChangeVideoDeviceSignalSource(device);
        if (result.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return result.getValue();
    }

    //批量修改相机
    @Override
    public int changeVideoDeviceStatus(List<SRDeviceStatusOpen> srDeviceStatusOpen) {
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().ChangeVideoDeviceStatus(srDeviceStatusOpen);
        if (result.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return result.getValue();
    }
}
