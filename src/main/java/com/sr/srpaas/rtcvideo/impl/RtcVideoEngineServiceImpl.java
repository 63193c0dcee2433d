/*
 * Routes camera and meeting requests to three singletons: a meeting-engine business, a
 * meeting-control business and a camera-video manager, which hands out the current camera
 * business. init must run first: it fetches the singletons and registers with the default
 * EventBus, so USB camera status, app front/back and stuck-preview messages arrive on the main
 * thread; destroy unregisters and releases all three. Most public methods look up the camera
 * business afresh and fall back to -1, null, an empty string or an error result when it is absent.
 * The class is also the manager's callback, so camera open/close outcomes come back here and reach
 * the meeting business only while the meeting state equals 1.
 */
package com.sr.srpaas.rtcvideo.impl;

import android.content.Context;

import com.sr.hj.rtc.api.contant.SRVideoType;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRCameraVideoAttributeCtrl;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;
import com.sr.srpaas.rtcvideo.business.ICameraBusiness;
import com.sr.srpaas.rtcvideo.business.IMeetControlBusiness;
import com.sr.srpaas.rtcvideo.business.IMeetEngineBusiness;
import com.sr.srpaas.rtcvideo.business.impl.CameraVideoMgrImpl;
import com.sr.srpaas.rtcvideo.business.impl.MeetControlBusinessImpl;
import com.sr.srpaas.rtcvideo.business.impl.MeetEngineBusinessImpl;
import com.sr.srpaas.rtcvideo.business.util.CameraMgrUtil;
import com.sr.srpaas.rtcvideo.impl.callback.RtcVideoEngineServiceCallback;
import com.sr.srpaas.rtcvideo.util.EngineUtil;
import com.srpaas.capture.constant.CameraEntry;
import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.capture.UsbCameraConfiger;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RCameraCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcVideoEngineService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.Utils;
import org.fenratia.pub.PreferenceUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Exposes this service under this route path for router-based lookup.
 */
@Route(path = "/rtcvideo/video/service")
public class RtcVideoEngineServiceImpl implements IRtcVideoEngineService, RtcVideoEngineServiceCallback {
    SRLog log = new SRLog(RtcVideoEngineServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Null until init runs and set back to null by destroy, which is why every use below is
     * null-checked.
     */
    private IMeetEngineBusiness meetVideoBusiness = null;
    private IMeetControlBusiness meetControlBusiness = null;
    /**
     * Supplies the camera business through getCameraBusiness; that business can be null until
     * openCamera calls initCameraBusiness, so a null manager and a null business both lead to the
     * same defaults.
     */
    private CameraVideoMgrImpl cameraVideoMgrImpl;
    /**
     * Set through setCallBack and used only by onPreviewCallback; while it is null, preview frames
     * go nowhere.
     */
    private RCameraCallback callback;
    /**
     * Holds a requested camera type while no camera business exists, so openCamera can apply it
     * when it creates one. SRRTCInitCameraId sets it to -1 once a business exists, which
     * openCamera reads as nothing pending; as an int field it starts at 0, not -1.
     */
    private int cameraType;

    @Override
    public void init(Context context) {
        // The log runs before the assignment below, so it records the previous meetVideoBusiness
        // value, which is null on the first init.
        PubLogUtil.writeToFile("", "RtcVideoEngineServiceImpl.....init...meetVideoBusiness:" + meetVideoBusiness);
        // All three are singletons, so calling init again rebinds the same instances rather than
        // creating new ones.
        meetVideoBusiness = MeetEngineBusinessImpl.getInstance();
        meetControlBusiness = MeetControlBusinessImpl.getInstance();
        cameraVideoMgrImpl = CameraVideoMgrImpl.getInstance();
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // init from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void handerMessage(String handle, String service) {

    }

    /**
     * MAIN thread mode makes EventBus deliver each posted MessageEvent on the Android main thread,
     * so every camera call made from this handler runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        // Any exception is printed and swallowed so one bad event cannot escape to EventBus. This
        // includes a NullPointerException from a null handle, or from switching on a null
        // endpoint.
        try {
            String handle = event.getHandle();
            String endpoint = event.getEndpoint();
            // Events with any other handle, and endpoints not listed below, are ignored.
            if (handle.equals("sr:huijian:event:message")) {
                switch (endpoint) {
                    case "AppForntOrBack":
                        if (cameraVideoMgrImpl != null) {
                            cameraVideoMgrImpl.onFrontOrBackApp(event.isMessageBoolean());
                        }
                        break;
                    case "stopPreviewFailer":
                        PubLogUtil.writeToFile("", "usbCamera==停止预览卡死了===mIsPreviewing");
                        // Only when the capture SDK is off does a stuck preview stop lead to
                        // tearing down the camera in the manager.
                        if (!BaseAppConfigure.cameraCaptureSdk && cameraVideoMgrImpl != null) {
                            cameraVideoMgrImpl.destoryCamera();
                        }
                        break;
                    case "openCameraStatus":
                        // With the capture SDK on, USB status codes are not handled here; the
                        // return leaves the whole handler, not just the switch.
                        if (BaseAppConfigure.cameraCaptureSdk) {
                            PubLogUtil.writeToFile("",
                                    "sdk usb相机不执行该代码====uvc相机打开状态");
                            return;
                        }
                        int intMessage = event.getMessageInt();
                        openCameraStatus(intMessage);
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Maps three USB camera status codes to actions; any other value does nothing. Failure reports
     * a failed open, success reports the camera as open, and a newly attached camera restarts
     * capture and then reports it as open.
     */
    private void openCameraStatus(int intMessage) {
        ICameraBusiness cameraPrestener = null;
        if (intMessage == UsbCameraConfiger.UsbCameraStatus.CAMERA_OPEN_FAILER) {
            PubLogUtil.writeToFile("", "mOnDeviceConnectListener..usb相机打开失败...this.isOpenCamera: " + cameraVideoMgrImpl.isOpenCamera());
            // A failure is reported only if the manager still considers the camera open. The call
            // passes bOpen=true, which onCloseCameraIndication treats as a failed open and
            // confirms to the meeting as closed.
            if (cameraVideoMgrImpl.isOpenCamera()) {
                onCloseCameraIndication(true, false);
            }

        } else if (intMessage == UsbCameraConfiger.UsbCameraStatus.CAMERA_OPEN_SUC) {
            // Success is announced only while the manager marks the camera as open, so a late
            // success after a close is dropped.
            if (cameraVideoMgrImpl != null && cameraVideoMgrImpl.isOpenCamera()) {
                PubLogUtil.writeToFile("", "打开本地视频.LOCAL_CAMERA_OPEN222...");
                onOpenCameraSuccessIndication(false);
            }
        } else if (intMessage == UsbCameraConfiger.UsbCameraStatus.CAMERA_OPEN_NEW_ATTCH) {//usb相机被拔插时要根据当前模式去打开相机
            if (cameraVideoMgrImpl != null) {
                cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
            }
            if (cameraPrestener != null) {

                int width = getSRRtcCameraWidth();
                int height = getSRRtcCameraHeight();
                PubLogUtil.writeToFile("",
                        "usbCamera==新插入usb===之前打开的是usb...cw:" + width + "  ch:"
                                + height);
                // Capture restarts with the type the business already holds and the manager's
                // current size. The open notice is then sent with isMasterControl false.
                cameraPrestener.startCapture(EnContext.get(), cameraPrestener.getCameraType(), width, height);
                onOpenCameraSuccessIndication(false);
            }
        }
    }

    /**
     * Falls back to the configured capture width only when the manager is gone; otherwise it
     * returns whatever the manager holds, which may be 0.
     */
    private int getSRRtcCameraWidth() {
        if (cameraVideoMgrImpl == null) {
            return BaseConfiguration.CaptureSize.width;
        }
        return cameraVideoMgrImpl.getCameraWidth();
    }

    /**
     * Same rule as the width: configured height only when the manager is missing.
     */
    private int getSRRtcCameraHeight() {
        if (cameraVideoMgrImpl == null) {
            return BaseConfiguration.CaptureSize.height;
        }
        return cameraVideoMgrImpl.getCameraHeight();
    }

    /**
     * Has two paths. Without a camera business, it sets up the whole camera stack and lets
     * initCameraStartMeeting start it, returning without startCapture. With an existing business,
     * it restarts capture using that business's current type and size.
     */
    private void openCamera() {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        if (cameraPrestener == null) {
            if (cameraVideoMgrImpl == null) {
                return;
            }
            // camera business not created yet: initialize it before starting the meeting camera
            cameraVideoMgrImpl.initCameraBusiness(Utils.getApp());
            // Registering this object as the manager callback lets camera open/close outcomes
            // reach onOpenCameraSuccessIndication and onCloseCameraIndication.
            cameraVideoMgrImpl.setVideoDeviceMgrCallback(this);
            cameraVideoMgrImpl.registerHdmi(EnContext.get());
            // Applies a type stored earlier by SRRTCInitCameraId before the camera starts; -1
            // means nothing is pending.
            if (cameraType != -1) {
                cameraVideoMgrImpl.setCameraType(cameraType);
            }
            // The camera starts in video mode unless the meeting is audio-only.
            boolean isVideoMeet = !meetVideoBusiness.isAudioMeet();
            PubLogUtil.writeToFile("", "openCamera...打开相机,需要初始化相机.....cameraType:" + cameraType);
            cameraVideoMgrImpl.initCameraStartMeeting(isVideoMeet);
            return;
        }
        // A capture requested through this service is marked as not coming from master control.
        cameraPrestener.setMasterControlVideo(false);
        int curCameraType = cameraPrestener.getCameraType();
        int width = getSRRtcCameraWidth();
        int height = getSRRtcCameraHeight();
        PubLogUtil.writeToFile("",
                "openCamera...打开相机.....cameraType:" + curCameraType + " cw:" + width + "  ch:" + height);
        cameraPrestener.startCapture(EnContext.get(), curCameraType, width, height);
    }

    @Override
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (cameraVideoMgrImpl != null) {
            cameraVideoMgrImpl.unRegisterHdmi(EnContext.get());
            cameraVideoMgrImpl.destroy();
            cameraVideoMgrImpl = null;
        }
        if (meetVideoBusiness != null) {
            meetVideoBusiness.destroy();
            meetVideoBusiness = null;
        }
        if (meetControlBusiness != null) {
            meetControlBusiness.destroy();
            meetControlBusiness = null;
        }
        PubLogUtil.writeToFile("RtcVideoEngineSdkImpl", "RtcVideoEngineSdkImpl.....销毁RtcVideoEngineSdkImpl....");
    }

    /**
     * Decides whether the local camera counts as on. A cached member video state wins and is used
     * only once: it is cleared and its value is written into the camera business, whose flag is
     * inverted (true means closed). Without a cached state, the business flag decides, and with no
     * business the answer is false. Example: cache Dev_Open gives true, clears the cache and calls
     * setOpenOrCloseCamera(false). A second call then reads false from the business and again
     * returns true.
     */
    private boolean getCameraOn(ICameraBusiness cameraPrestener) {
        boolean isCameraOn = true;
        MemberInfo cacheMemberInfo = null;
        if (meetVideoBusiness != null) {
            cacheMemberInfo = meetVideoBusiness.getCacheMemberInfo();
        }
        RConstants.eRDevSate videoState = null;
        if (cacheMemberInfo != null) {
            videoState = cacheMemberInfo.getVideoState();
        }
        if (videoState == null) {
            if (cameraPrestener != null) {
                isCameraOn = !cameraPrestener.getOpenOrCloseCamera();
            } else {
                isCameraOn = false;

            }
        } else {
            // Any state other than Dev_Open counts as off.
            isCameraOn = videoState == RConstants.eRDevSate.Dev_Open;
            if (meetVideoBusiness != null) {
                meetVideoBusiness.setCacheMemberInfo(null);
            }

            if (cameraPrestener != null) {
                cameraPrestener.setOpenOrCloseCamera(!isCameraOn);
            }
        }
        PubLogUtil.writeToFile("", "joinMeeting.....getCameraDeviceList....isCameraOn:" + isCameraOn + "   cameraPrestener:" + cameraPrestener);
        return isCameraOn;
    }

    @Override
    public RResult SRRTCCameraControl(SREnum.CameraEnum cameraEnum) {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        switch (cameraEnum) {
            case STOP:
                if (cameraPrestener == null) {
                    return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
                }
                cameraPrestener.setMasterControlVideo(false);
                cameraPrestener.stopCapture();
                break;
            case OPEN:
                openCamera();
                break;
            case SWITCH:
                if (cameraPrestener == null) {
                    return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
                }
                // SWITCH toggles between the two built-in cameras: front becomes back, and any
                // other current type, back included, becomes front.
                int curCameraType = cameraPrestener.getCameraType();
                CamerasEntry ce = new CamerasEntry();
                ce.setCameraMode(1);
                ce.setDevceId(0);
                if (curCameraType == CameraEntry.Type.FRONT_CAMERA.getValue()) {
                    ce.setCameraType(CameraEntry.Type.BACK_CAMERA.getValue());
                } else {
                    ce.setCameraType(CameraEntry.Type.FRONT_CAMERA.getValue());
                }
                cameraPrestener.changeCamera(ce);
                break;
            case OPNEPREVIEW:
                // The user id stays 0 when the meeting business is gone.
                int currentUserId2 = 0;
                if (meetVideoBusiness != null) {
                    currentUserId2 = meetVideoBusiness.getCurrentUserId();
                }
                List<Integer> cameraList2 = null;
                if (cameraPrestener != null) {
                    cameraList2 = cameraPrestener.getLocalCameraList();
                }
                if (cameraPrestener != null) {
                    // Opening the preview marks the local camera open for the current user and its
                    // local camera list, then resets the renderer to match; STOPPREVIEW below does
                    // the same with false.
                    cameraPrestener.openOrCloseLocalCamera(true, currentUserId2, cameraList2);
                    cameraPrestener.resetCameraRender(true);

                }
                break;
            case STOPPREVIEW:
                int currentUserId3 = 0;
                if (meetVideoBusiness != null) {
                    currentUserId3 = meetVideoBusiness.getCurrentUserId();
                }
                List<Integer> cameraList3 = null;
                if (cameraPrestener != null) {
                    cameraList3 = cameraPrestener.getLocalCameraList();
                }
                if (cameraPrestener != null) {
                    cameraPrestener.openOrCloseLocalCamera(false, currentUserId3, cameraList3);
                    cameraPrestener.resetCameraRender(false);

                }
                break;
        }
        return RResult.OK();
    }

    @Override
    public List<RVideoInfo> getCameraDeviceList() {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        // With no camera business, the type defaults to 1 and the count and mode default to -1.
        int deviceType = 1;
        if (cameraPrestener != null) {
            deviceType = cameraPrestener.getCameraType();
        }
        boolean isCameraOn = getCameraOn(cameraPrestener);
        int number = -1;
        if (cameraPrestener != null) {
            number = cameraPrestener.getCameraCountList();
        }
        int cameraMode =-1;
        if(cameraPrestener!=null){
            cameraMode = cameraPrestener.getCameraMode();
        }

        int width = 0;
        if (cameraPrestener != null) {
            width = cameraPrestener.getPreviewAfterWidth();
        }
        int hegiht = 0;
        if (cameraPrestener != null) {
            hegiht = cameraPrestener.getPreviewAfterHeight();
        }
        if (PlatFormTypeUtil.isMobile()) {
            if(cameraMode == 1) {
                return CameraMgrUtil.getInLayCameraList(number, deviceType, isCameraOn, width, hegiht);
            }
            return null;
        }
        // This fallback comes after the mobile return, so mobile entries can carry a size of 0.
        if (width == 0) {
            width = BaseConfiguration.CaptureSize.width;
        }

        if (hegiht == 0) {
            hegiht = BaseConfiguration.CaptureSize.height;
        }



        ArrayList<SRCameraDevice> cameraDevices=null;
            // The USB list is fetched only with the capture SDK on, and it stays null when there
            // is no camera business.
            if(BaseAppConfigure.cameraCaptureSdk) {
           cameraDevices = GetCameraDevices();
        }

        List<RVideoInfo> cameraDeviceList = null;
        if (!PlatFormTypeUtil.is5C()) {
            // The built-in entries are built with the camera marked on, not with the isCameraOn
            // value computed above.
            cameraDeviceList = CameraMgrUtil.getInLayCameraList(number, deviceType, true, width, hegiht);
        }

        log.E("获取当前镜头:    " + number + "    deviceId: " + deviceType + "    isCameraOn: " + true);
        log.E("获取当前镜头usb:  " + GsonUtil.gsonString(cameraDevices));
        log.E("获取当前width   :  " + width + "   height :" + hegiht);
        if (cameraDeviceList == null) {
            cameraDeviceList = new ArrayList<>();
        }
        // The first USB device is marked on with the preview size only when no built-in entry
        // exists. Example: on 5C with two USB devices and a size of 0x0, the fallback gives the
        // first device the configured size and marks it on, while the second is off at 0x0.
        int baseNumber = cameraDeviceList.size();
        //usb相机
        if (cameraDevices != null && cameraDevices.size() >= 1) {
            for (int i = 0; i < cameraDevices.size(); i++) {
                SRCameraDevice cameraDevice = cameraDevices.get(i);
                // Null devices are skipped but still use up their index, so a null first element
                // leaves no USB entry marked on.
                if (cameraDevice != null) {
                    RVideoInfo videoInfo = new RVideoInfo();
                    videoInfo.setVideoId(cameraDevice.getSrcid());
                    videoInfo.setVideoName(cameraDevice.getName());
                    boolean cameraOn = false;
                    int openWidth = 0;
                    int openhegiht = 0;
                    if (baseNumber == 0 && i == 0) {
                        cameraOn = true;
                        openWidth = width;
                        openhegiht =hegiht;
                    }

                    videoInfo.setCameraOn(cameraOn);
                    videoInfo.setHeight(openhegiht);
                    videoInfo.setWidth(openWidth);
                    cameraDeviceList.add(videoInfo);
                }
            }
        }
        log.E("获取当前所有镜头:  " + GsonUtil.gsonString(cameraDeviceList));
        return cameraDeviceList;
    }

    @Override
    public String getCameraUniqueId() {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }

        if (cameraPrestener == null) return "";
        return cameraPrestener.getCameraUniqueId();
    }

    @Override
    public String getCameraName() {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }

        if (cameraPrestener == null) return null;
        return cameraPrestener.getCameraName();
    }

    /**
     * One RVideoInfo is reused: each getCurrentDevice call changes and returns this same object,
     * so a reference returned earlier shows the latest values.
     */
    private RVideoInfo cameraInfo;

    @Override
    public RVideoInfo getCurrentDevice() {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        int deviceType = 1;
        if (cameraPrestener != null) {
            deviceType = cameraPrestener.getCameraType();
        }
        if (cameraInfo == null) {
            cameraInfo = new RVideoInfo();
        }
        cameraInfo.setVideoId(deviceType);

        boolean isCameraOn = getCameraOn(cameraPrestener);
        cameraInfo.setCameraOn(isCameraOn);
        List<RVideoInfo> cameraDeviceList = getCameraDeviceList();
        int cameraDeviceListSize = 0;
        if (cameraDeviceList != null) {
            cameraDeviceListSize = cameraDeviceList.size();
        }
        // The name is reset first so a stale name does not survive when no entry matches.
        cameraInfo.setVideoName("");
        for (int i = 0; i < cameraDeviceListSize; i++) {
            RVideoInfo videoInfo = cameraDeviceList.get(i);
            if (videoInfo != null) {
                // The first entry whose video id equals the camera type gives the name.
                if (videoInfo.getVideoId() == deviceType) {
                    cameraInfo.setVideoName(videoInfo.getVideoName());
                    break;
                }
            }
        }
        // When the camera is off, the reported size is forced to 0x0 whatever the preview holds.
        if (isCameraOn) {
            int width = 0;
            if (cameraPrestener != null) {
                width = cameraPrestener.getPreviewAfterWidth();
            }
            int hegiht = 0;
            if (cameraPrestener != null) {
                hegiht = cameraPrestener.getPreviewAfterHeight();
            }
            cameraInfo.setWidth(width);
            cameraInfo.setHeight(hegiht);
        } else {
            cameraInfo.setWidth(0);
            cameraInfo.setHeight(0);
        }
        return cameraInfo;
    }

    @Override
    public void setDeviceId(int deviceId) {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        if (cameraPrestener != null) {
            cameraPrestener.setDeviceId(deviceId);
        }
    }

    @Override
    public void setCameraType(int deviceType) {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }

        if (cameraPrestener != null) {
            cameraPrestener.setCameraType(deviceType);
        }
    }

    @Override
    public void setCameraMode(int cameraMode) {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }

        if (cameraPrestener != null) {
            cameraPrestener.setCameraMode(cameraMode);
        }
    }

    @Override
    public int getCameraDeviceId() {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        int number = -1;
        if (cameraPrestener != null) {
            number = cameraPrestener.getCameraDeviceId();
        }

        return number;
    }

    @Override
    public int getCameraDeviceType() {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        int deviceType = 1;
        if (cameraPrestener != null) {
            deviceType = cameraPrestener.getCameraType();
        }
        return deviceType;
    }


    @Override
    public int getCameraCountList() {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        int number = -1;
        if (cameraPrestener != null) {
            number = cameraPrestener.getCameraCountList();
        }

        return number;
    }

    @Override
    public int getCameraMode() {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        int cameraMode = -1;
        if (cameraPrestener != null) {
            cameraMode = cameraPrestener.getCameraMode();
        }

        return cameraMode;
    }

    @Override
    public RResult SRRTCInitCamera(int w, int h) {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        PubLogUtil.writeToFile("", "SRRTCInitCamera........cameraPrestener:" + cameraPrestener + "  w:" + w + "  h:" + h);
        if (cameraPrestener != null) {
            cameraPrestener.setPreviewBefore(w, h);

        }
        if (cameraPrestener != null) {
            return RResult.OK();
        } else {
            return RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "");
        }

    }

    @Override
    public void SRRTCInitCameraId(boolean isFront) {

        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        PubLogUtil.writeToFile("", "SRRTCInitCameraId....." +
                "....frontCamera:" + isFront + "  getCameraType:" + EngineUtil.getCameraType(isFront) + "   cameraPrestener:" + cameraPrestener);
        if (cameraPrestener != null) {
            cameraType = -1;
            cameraPrestener.setCameraType(EngineUtil.getCameraType(isFront));
        } else {
            if (PlatFormTypeUtil.isBox()) {
                int currentCameraType = PreferenceUtil.readIntValue(EnContext.get(), "CurCameraType", -1);
                if (currentCameraType != -1) {
                    cameraType = currentCameraType;
                } else {
                    cameraType = EngineUtil.getCameraType(isFront);
                }
            } else {
                cameraType = EngineUtil.getCameraType(isFront);
            }
        }

    }

    @Override
    public boolean getSRRTCInitCameraId() {
        boolean cameraFront = true;
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        if (cameraPrestener != null) {
            int cameraType = cameraPrestener.getCameraType();
            cameraFront = cameraType == 1;
        }
        return cameraFront;
    }

    @Override
    public void changeCamera(CamerasEntry c) {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        if (cameraPrestener != null) {
            cameraPrestener.changeCamera(c);
        }
    }


    @Override
    public List<Integer> getLocalCameraList() {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        if (cameraPrestener != null) {
            return cameraPrestener.getLocalCameraList();
        }

        return null;
    }

    @Override
    public void setCallBack(RCameraCallback rtcCallback) {
        this.callback = rtcCallback;
    }

    @Override
    public int changeCurVideoDeviceVideoSize(int videoSize) {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        if (cameraPrestener == null) return -1;
        return cameraPrestener.changeCurVideoDeviceVideoSize(videoSize);
    }

    @Override
    public void sendStreamData(int srcid, SRVideoType srVideoType, byte[] data, int iVideoPictWidth, int iVideoPictHeigh, int timestamp, boolean bMirror, int byteLen) {

        if (meetVideoBusiness != null) {
            meetVideoBusiness.sendDataStreamData(srcid, srVideoType, data, byteLen, iVideoPictWidth, iVideoPictHeigh, bMirror, byteLen);
        }

    }

    @Override
    public RResult setProbeInfo(String infoName, String infoValue, boolean isString, long lParam) {
        if (meetControlBusiness == null) {
            return RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "");
        }
        int ret = meetControlBusiness.setProbeInfo(infoName, infoValue, isString, lParam);
        if (ret == 0) {
            return RResult.OK();
        }
        return RResult.error(ret, "");
    }


    @Override
    public int ctrlUsbCameraPTZ(SRCameraPtz cameraPtz) {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        if (cameraPrestener == null) return -1;
        return cameraPrestener.ctrlUsbCameraPTZ(cameraPtz);
    }

    @Override
    public RResult UserCtrlCameraPTZ(SRCameraPtz cameraPtz) {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        int rlt = -1;
        if (cameraPrestener != null) {
            rlt = cameraPrestener.userCtrlCameraPTZ(cameraPtz);
        }
        if (rlt == 0) {
            return RResult.OK();
        }
        return RResult.error(rlt, "");
    }

    @Override
    public RResult UserCtrlCameraVideoAttribute(SRCameraVideoAttributeCtrl att) {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        int rlt = -1;
        if (cameraPrestener != null) {
            rlt = cameraPrestener.userCtrlCameraVideoAttribute(att);
        }
        if (rlt == 0) {
            return RResult.OK();
        }
        return RResult.error(rlt, "");
    }

    @Override
    public RResult isRegisterNetCamera(SRCameraDevice cameraDevice, boolean isRegister) {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        int ret = -1;
        if (isRegister) {
            if (cameraPrestener != null) {
                ret = cameraPrestener.registerNetCamera(cameraDevice);
            }
        } else {
            if (cameraPrestener != null) {
                ret = cameraPrestener.unRegisterNetCamera(cameraDevice);
            }
        }
        if (ret == 0) {
            return RResult.OK();
        }
        return RResult.error(ret, "");
    }

    @Override
    public RResult updateVideoDeviceStatus(List<SRDeviceStatusOpen> device,
                                           SREnum.USB status) {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        int ret = -1;
        if (status == SREnum.USB.OPEN) {
            if (cameraPrestener != null) {
                ret = cameraPrestener.getOpenVideoDevices(device);
            }
        } else if (status == SREnum.USB.CLOSE) {
            if (cameraPrestener != null) {
                ret = cameraPrestener.closeVideoDevices(device);
            }
        } else if (status == SREnum.USB.CHANGE) {
            if (cameraPrestener != null) {
                ret = cameraPrestener.changeVideoDeviceStatus(device);
            }
        }
        if (ret == 0) {
            return RResult.OK();
        }
        return RResult.error(ret, "");
    }

    @Override
    public RResult openOrCloseVideoDevice(
            SRDeviceStatusOpen device, boolean isOpen) {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        int ret = -1;
        if (isOpen) {
            if (cameraPrestener != null) {
                ret = cameraPrestener.openVideoDeviceWithSrcid(device, 0);
            }
        } else {
            if (cameraPrestener != null) {
                ret = cameraPrestener.closeVideoDevice(device);
            }
        }
        if (ret == 0) {
            return RResult.OK();
        }
        return RResult.error(ret, "");
    }

    @Override
    public RResult changeVideoDeviceSignalSource(
            SRCameraDevice device, boolean noEdit) {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        int ret = -1;
        if (noEdit) {
            if (cameraPrestener != null) {
                ret = cameraPrestener.changeVideoDeviceSignalSource(device);
            }
        } else {
            if (cameraPrestener != null) {
                ret = cameraPrestener.editVideoDeviceSignalSource(device);
            }
        }
        if (ret == 0) {
            return RResult.OK();
        }
        return RResult.error(ret, "");
    }

    @Override
    public void closeCurrentUsbCamera(SRCameraDevice cameraDevice) {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        if (cameraPrestener == null) return;
        cameraPrestener.closeCurrentUsbCamera(cameraDevice);
    }

    @Override
    public ArrayList<SRCameraDevice> GetCameraDevices() {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        if (cameraPrestener == null) return null;
        return cameraPrestener.getSRSdkCameraDevices();
    }

    @Override
    public List<SRCameraDevice> getSRSdkCameraDevices() {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        if (cameraPrestener == null) return null;
        return cameraPrestener.getSRSdkCameraDevices();
    }

    @Override
    public void setSRCameraDevice(SRCameraDevice cameraDevice) {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        if (cameraPrestener == null) return;
        cameraPrestener.setSRCameraDevice(cameraDevice, cameraPrestener.getCameraMode());

    }

    @Override
    public void onOpenCameraSuccessIndication(boolean isMasterControl) {
        int meetState = 0;
        if (meetVideoBusiness != null) {
            meetState = meetVideoBusiness.getMeetingState();
        }
        if (meetState == 1) {
            int userId = 0;
            if (meetVideoBusiness != null) {
                userId = meetVideoBusiness.getCurrentUserId();
            }
            ICameraBusiness cameraPrestener = null;
            if (cameraVideoMgrImpl != null) {
                cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
            }
            List<Integer> cameraList = null;
            if (cameraPrestener != null) {
                cameraList = cameraPrestener.getLocalCameraList();
            }
            PubLogUtil.writeToFile("",
                    "openCamera::VideoState.....sdk的接口....userId:" + userId + "   cameraList:" + GsonUtil.gsonString(cameraList));
            if (cameraPrestener != null) {
                cameraPrestener.openOrCloseLocalCamera(true, userId, cameraList);
            }
            if (meetVideoBusiness != null) {
                meetVideoBusiness.onLocalCameraChangeConfirm(userId, cameraList, true, isMasterControl);
            }
        } else {
            PubLogUtil.writeToFile("", "openCamera::VideoState....不在会议中，相机打开成功.....meetState：" + meetState + "");
        }
    }

    @Override
    public void onCloseCameraIndication(boolean bOpen, boolean isMasterControl) {
        int meetState = 0;
        if (meetVideoBusiness != null) {
            meetState = meetVideoBusiness.getMeetingState();
        }
        PubLogUtil.writeToFile("", "onCloseCameraIndication:closeCamera....相机关闭.....meetState:" + meetState + "   isOpen:" + bOpen);
        if (meetState == 1) {
            int userId = 0;
            if (meetVideoBusiness != null) {
                userId = meetVideoBusiness.getCurrentUserId();
            }
            ICameraBusiness cameraPrestener = null;
            if (cameraVideoMgrImpl != null) {
                cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
            }
            List<Integer> cameraList = null;
            if (cameraPrestener != null) {
                cameraList = cameraPrestener.getLocalCameraList();
            }
            PubLogUtil.writeToFile("",
                    "onCloseCameraIndication:closeCamera.....sdk的接口....userId:" + userId + "   cameraList:" + GsonUtil.gsonString(cameraList));
            if (cameraPrestener != null) {
                cameraPrestener.openOrCloseLocalCamera(false, userId, cameraList);
            }
            if (bOpen) {
                PubLogUtil.writeToFile("", "onCloseCameraIndication:closeCamera....相机关闭失败了.....");
                if (meetVideoBusiness != null) {
                    meetVideoBusiness.onLocalCameraChangeConfirm(userId, cameraList, false, isMasterControl);
                }
            } else {
                int currCallState = 0;
                if (meetVideoBusiness != null) {
                    currCallState = meetVideoBusiness.getMeetingState();
                }
                int currentUserId = 0;
                if (meetVideoBusiness != null) {
                    currentUserId = meetVideoBusiness.getCurrentUserId();
                }
                PubLogUtil.writeToFile("",
                        "onCloseCameraIndication:closeCamera....相机正常关闭.....meetState=" + currCallState + "  userId:" + currentUserId
                                + "   cameraList:" + GsonUtil.gsonString(cameraList));
                if (meetVideoBusiness != null) {
                    meetVideoBusiness.onLocalCameraChangeConfirm(currentUserId, cameraList, false, isMasterControl);
                }
            }

        } else {
            PubLogUtil.writeToFile("", "onCloseCameraIndication:closeCamera....已经不在会中了，就不通知多布局了.....");
        }

    }

    @Override
    public void onUserVideoChangeConfirm(boolean bOpen, boolean isLock) {
        ICameraBusiness cameraPrestener = null;
        if (cameraVideoMgrImpl != null) {
            cameraPrestener = cameraVideoMgrImpl.getCameraBusiness();
        }
        if (bOpen) {
            PubLogUtil.writeToFile("", "本人相机被远端打开了.....bOpen:" + bOpen + "   isMasterControl:"
                    + isLock);
            if (cameraPrestener != null) {
                cameraPrestener.openLocalCamera(true, isLock);
            }
        } else {
            PubLogUtil.writeToFile("", "本人相机被远端关闭了......bOpen:" + bOpen + "   isMasterControl:"
                    + isLock);
            if (cameraPrestener != null) {
                cameraPrestener.closeLocalCamera(false, isLock);
            }
        }

    }

    @Override
    public void onPreviewCallback(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vbuffer, int width, int height) {

        if (callback != null) {
            callback.onPreviewCallback(yBuffer, uBuffer, vbuffer, width, height);
        }
    }

    @Override
    public void onUserChangeLockVideo(int userId, int curSelectSrcId) {
        boolean isLock = true;
        SrcidMemeber lockTerm = null;
        if (meetVideoBusiness != null) {
            lockTerm = meetVideoBusiness.getLockTerm();
        }
        if (lockTerm != null) {
            if (lockTerm.getUserId() == userId && lockTerm.getSrcid() == curSelectSrcId) {
                isLock = false;
            }
        }
        PubLogUtil.writeToFile("", "移除相机源后，需要更新焦点视频.....userId=" + userId + "   srcid:" + curSelectSrcId + "  isLock:" + isLock);
        if (meetControlBusiness != null) {
            meetControlBusiness.setLockVideo(isLock, userId, curSelectSrcId);
        }
    }

}
