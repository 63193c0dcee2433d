/*
 * Singleton that decides which camera a meeting uses and starts capture through one
 * ICameraBusiness. initCameraBusiness must run first, because most other methods do nothing or
 * return defaults while that business is null. initCameraStartMeeting stores the video flag and
 * runs startOrInitCamera. That method picks the external (mode 2) or built-in path from the cached
 * camera mode, computes a camera type, then either starts capture or only records state, depending
 * on permission and platform. On the 3c platform an HDMI listener re-selects type 0 or 1 and posts
 * "updateCameraUI" events. onFrontOrBackApp stops and restarts capture across background and
 * foreground using the cached camera state.
 */
package com.sr.srpaas.rtcvideo.business.impl;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.srpaas.rtcvideo.business.ICameraBusiness;
import com.sr.srpaas.rtcvideo.business.IMeetEngineBusiness;
import com.sr.srpaas.rtcvideo.business.entry.CameraVideoEntry;
import com.sr.srpaas.rtcvideo.impl.callback.RtcVideoEngineServiceCallback;
import com.sr.srpaas.rtcvideo.util.HdmiUtil;
import com.srpaas.capture.constant.CameraEntry;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.permission.AndPermission;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class CameraVideoMgrImpl {
    private SRLog log = new SRLog(CameraVideoMgrImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Set by setInitCamera and setInitCameraUsbCapture: true when the built-in count plus the
     * external count is greater than one, false otherwise.
     */
    private boolean isViewCamera = false;//是否是双摄像头
    /**
     * The constructor only takes the meeting engine singleton, so cameraBusiness stays null until
     * initCameraBusiness is called.
     */
    private CameraVideoMgrImpl() {
        meetVideoBusiness = MeetEngineBusinessImpl.getInstance();
    }

    /**
     * Written only by initCameraStartMeeting and read by startOrInitCamera to choose between the
     * capture branch and the audio-only branch.
     */
    private boolean isOpenCamera = false; //是否已经开启摄像头  指示视频会议是否在入会前调起摄像头
    private static CameraVideoMgrImpl instance = null;

    /**
     * Destroys both business objects and clears the singleton, so the next getInstance builds a
     * new manager. A second call only logs, because instance is already null.
     */
    public void destroy() {
        if (instance != null) {
            if(meetVideoBusiness != null){
                meetVideoBusiness.destroy();
                meetVideoBusiness = null;
            }

            if(cameraBusiness != null){
                cameraBusiness.destroy();
                cameraBusiness = null;
            }
            instance = null;
            PubLogUtil.writeToFile("","CameraVideoMgrImpl::onChannelLeaveIndication....destroy..");
        }else {
            PubLogUtil.writeToFile("","CameraVideoMgrImpl::onChannelLeaveIndication....已经destroy了！！！");
        }
    }

    private ICameraBusiness cameraBusiness = null;
    private IMeetEngineBusiness meetVideoBusiness = null;

    public ICameraBusiness getCameraBusiness() {
        return cameraBusiness;
    }

    /**
     * Creates the business only once. Later calls with another context keep the first instance and
     * only log it.
     */
    public void initCameraBusiness(Context context) {
        log.E("initCameraBusiness===context=" + context + "     cameraBusiness:" + cameraBusiness);
        if (cameraBusiness == null) {
            cameraBusiness = new CameraBusinessImpl(context);
            return;
        }
        log.E("initCameraBusiness===cameraBusiness=" + cameraBusiness);
    }

    /**
     * If called before initCameraBusiness, the callback is silently dropped, so the call order
     * matters.
     */
    public void setVideoDeviceMgrCallback(RtcVideoEngineServiceCallback callback) {
        if (cameraBusiness != null) {
            cameraBusiness.setCallback(callback);
        }
    }

    public boolean getLocalCameraState() {
        if (cameraBusiness == null) {
            return false;
        }
        return cameraBusiness.getOpenOrCloseCamera();
    }


    /**
     * Registers only on the 3c platform. The listener reads cameraBusiness when it fires, so if it
     * fires after destroy, the null dereference is swallowed by the catch blocks.
     */
    public void registerHdmi(Context context) {

        log.E("registerHdmi::: is3C:" + PlatFormTypeUtil.is3c());
        //3c增加hdmi检测
        if(PlatFormTypeUtil.is3c()) {
            HdmiUtil.getInstance().registerHdmi(context, new HdmiUtil.onHdmiCameraListener() {
                @Override
                public void onHdmiCameraAttach() {
                    try {
                        // State is read before any switch, so the "updateCameraUI" event below
                        // reports these earlier values. In the type 0 branch the type stays 0
                        // anyway, because the switch re-applies type 0, mode 1, device 0.
                        int curCameraDevId = cameraBusiness.getCameraDeviceId();
                        int curCameraType = cameraBusiness.getCameraType();
                        int curMode = cameraBusiness.getCameraMode();
                        SRCameraDevice curSrcamera = cameraBusiness.getCurrentSRCameraDevice();
                        log.E("newlayout。。isHaveHdmiCamera（）11111  ：：：:curCameraType："+curCameraType+"  curMode:"+curMode);
                        if(curMode == 1){ //内置
                            if(curCameraType == 0){  //HdmiCamera
                                EventBusHander.getInstance().handMessageEvent("dis_camera_failer_dialog", "");
                                CamerasEntry camerasEntry = new CamerasEntry();
                                camerasEntry.setCameraType(0);
                                camerasEntry.setCameraName("");
                                camerasEntry.setDevceId(0);
                                camerasEntry.setCameraMode(1);
                                if(null!=cameraBusiness){
                                    cameraBusiness.changeCamera(camerasEntry);
                                }
                            }
                        }
                        EventBusHander.getInstance().handMessageEvent("updateCameraUI", new CameraVideoEntry(curCameraType, curCameraDevId, curSrcamera));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onHdmiCameraDettach() {
                    try {
                        // On detach, a built-in (mode 1) camera of type 0 is switched to type 1.
                        // The UI is told (1, 0, null) and the method returns, so the generic event
                        // below is not posted as well.
                        int curCameraDevId = cameraBusiness.getCameraDeviceId();
                        int curCameraType = cameraBusiness.getCameraType();
                        int curMode = cameraBusiness.getCameraMode();
                        SRCameraDevice curSrcamera = cameraBusiness.getCurrentSRCameraDevice();
                        log.E("newlayout。。。isHaveHdmiCamera（）11111  ：：：:curCameraType："+curCameraType+"  curMode:"+curMode);
                        if(curMode == 1){ //内置
                            if(curCameraType == 0){  //HdmiCamera
                                CamerasEntry camerasEntry = new CamerasEntry();
                                camerasEntry.setCameraType(1);
                                camerasEntry.setCameraName("");
                                camerasEntry.setDevceId(0);
                                camerasEntry.setCameraMode(1);
                                if(null!=cameraBusiness){
                                    cameraBusiness.changeCamera(camerasEntry);
                                }
                                EventBusHander.getInstance().handMessageEvent("updateCameraUI", new CameraVideoEntry(1, 0, null));
                                return;
                            }
                        }
                        EventBusHander.getInstance().handMessageEvent("updateCameraUI", new CameraVideoEntry(curCameraType, curCameraDevId, curSrcamera));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        }
    }
    /**
     * Mirrors registerHdmi: it unregisters only on 3c and swallows any exception.
     */
    public void unRegisterHdmi(Context context) {
        try {
            if(PlatFormTypeUtil.is3c()) {
                try {
                    HdmiUtil.getInstance().unRegisterHdmi(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置内置相机类型
     */
    public void setCameraType(int type) {
        if(cameraBusiness != null)
            cameraBusiness.setCameraType(type);
    }

    /**
     * Lazy creation under a class lock. The second null check stops two threads that both saw null
     * from building two managers.
     */
    public static CameraVideoMgrImpl getInstance() {
        if (instance == null) {
            synchronized (CameraVideoMgrImpl.class) {
                if (instance == null) {
                    instance = new CameraVideoMgrImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 外接相机
     *
     * @return
     */
    private int getUvcSdkCamera(List<SRCameraDevice> uvcCameras) {
        if (null != uvcCameras && uvcCameras.size() > 0) {
            if (null == cameraBusiness) {
                log.E("usbCamera==uvcCameraCapture====初始化打开外接相机出现异常了");
                return 0;
            }
            int camMode = cameraBusiness.getCameraMode();
            int cameratype = cameraBusiness.getCameraType();
            log.E("usbCamera==uvcCameraCapture====初始化打开外接相机 缓存camMode:" + camMode + " cameraType:" + cameratype);
            // The mode is rewritten only when it differs from 2. The cameraBusiness null check
            // here is already guaranteed by the early return above.
            if ((null != cameraBusiness) && (camMode != 2)) {
                cameraBusiness.setCameraMode(2);
            }

            SRCameraDevice uvcCameraDevice = cameraBusiness.getCurrentSelectCamera(uvcCameras);
            if (null != uvcCameraDevice && (cameratype != uvcCameraDevice.getSrcid())) {
                cameraBusiness.setCameraType(uvcCameraDevice.getSrcid());
                cameratype = uvcCameraDevice.getSrcid();
            }

            log.E("usbCamera==uvcCameraCapture====setCameraType===" + cameraBusiness.getCameraType() + " getSrcid:" + uvcCameraDevice.getSrcid() + " getUniqueId:" + uvcCameraDevice.getUniqueId());
            cameraBusiness.setSRCameraDevice(uvcCameraDevice,cameraBusiness.getCameraMode());
            return cameratype;
        }
        log.E("usbCamera==uvcCameraCapture====getUvcCamera===");
        return 0;
    }

    /**
     * 内置相机
     *
     * @return
     */
    private int getInLayCamera(int inLayList) {
        if (null == cameraBusiness) {
            log.E("初始化打开内置异常");
            return 0;
        }
        if (inLayList == 0) {
            log.E("initCamerastartMeeting 没有获取到内置相机" );
            return -1;
        }
        int camMode = cameraBusiness.getCameraMode();
        int camDeviceId = cameraBusiness.getCameraDeviceId();
        int cameraType = cameraBusiness.getCameraType();
        log.E("初始化打开内置相机 camMode： " + camMode + " camDeviceId： " + camDeviceId + " cameraType : " + cameraType + " 内置相机的个数: " + inLayList);
        // A mode of zero or below is set to 1 here, but mode 1 is written again unconditionally
        // after the type is chosen.
        if ((null != cameraBusiness) && (camMode <= 0)) {
            cameraBusiness.setCameraMode(1);
        }
        if (null != cameraBusiness) {
            log.E("初始化打开内置相机....camType=" + cameraType + " is3c:  " + PlatFormTypeUtil.is3c());
            // On 3c, a cached type 0 stays 0 only while HDMI status is present; every other type,
            // including negatives, becomes 1. Example: cached type 2 gives 1, and type 0 without
            // HDMI also gives 1.
            if (PlatFormTypeUtil.is3c()) {
                if (cameraType >= 0) {
                    if (cameraType == 0) {
                        boolean isHaveHdmiCamera = HdmiUtil.getInstance().getHdmiStatus(); //是否要hdmi相机
                        if (isHaveHdmiCamera) {  //如果有，还是选择的hdmi
                            cameraType = 0;
                        } else {  //如果没有还是显示后置
                            cameraType = 1;
                        }
                    } else {
                        cameraType = 1; //后置
                    }
                } else {
                    cameraType = 1; //后置
                }
            } else {
                // Elsewhere: more than two cameras gives Camera_02; exactly two keeps the cached
                // type, with -1 replaced by FRONT_CAMERA; one camera gives BACK_CAMERA.
                if (inLayList > 2) {
                    cameraType = CameraEntry.Type.Camera_02.getValue();
                } else if (inLayList > 1) {
                    cameraType = cameraBusiness.getCameraType();
                    if (cameraType == -1) {
                        cameraType = CameraEntry.Type.FRONT_CAMERA.getValue();
                    }
                } else {  //否则打开后置
                    cameraType = CameraEntry.Type.BACK_CAMERA.getValue();
                }
            }
            log.E("初始化打开内置相机....cameraType=" + cameraType + ".....camMode:" + camMode);
            cameraBusiness.setCameraType(cameraType);
            cameraBusiness.setCameraMode(1);
            cameraBusiness.setDeviceId(0);
        }
        return cameraType;
    }

    /**
     * 内置camera初始化
     */
    public int setInitCamera() {
        int inLayCameras = 0,outLayCameras = 0;
        int cameratype = -1;
        if (null == cameraBusiness) {
            log.E("setInitCamera==初始化相机异常。。。。");
            return cameratype;
        }
        inLayCameras =cameraBusiness.getCameraCountList();
        if (BaseAppConfigure.cameraCaptureSdk) {
            if (null !=cameraBusiness) {
                List<SRCameraDevice> uvcCameras = cameraBusiness.getSRSdkCameraDevices();
                if (null != uvcCameras) {
                    outLayCameras = uvcCameras.size();
                }
            }
        }
        log.E("==内置相机数cameraList: " + inLayCameras );
        if(inLayCameras+outLayCameras > 1){
            isViewCamera = true;
        }else {
            isViewCamera = false;
        }
        log.E("内置相机数cameraList: " + inLayCameras);

        //内置
        if(inLayCameras >0){
            cameratype = getInLayCamera(inLayCameras);
        }
        return cameratype;
    }

    /**
     * 外接相机了设置初始化
     */

    private int setInitCameraUsbCapture() {
        if (null == cameraBusiness) {
            log.E("usbCamera==uvcCameraCapture==初始化相机异常。。。。");
            return -1;
        }
        List<SRCameraDevice> uvcCameras = cameraBusiness.getSRSdkCameraDevices();
        int inLayCameras = cameraBusiness.getCameraCountList();
        int cameraList = 0;
        if (null != uvcCameras) {
            log.E("srCameraDevices===USB相机:" + uvcCameras.toString());
            cameraList = uvcCameras.size();
            log.E("usbCamera==uvcCameraCapture==外接相机的个数.." + cameraList);
        }
        if(cameraList+inLayCameras >1){
            isViewCamera = true;
        }else {
            isViewCamera = false;
        }
        int cameratype = -1;
        if (cameraList > 0) {
            cameratype = getUvcSdkCamera(uvcCameras);
        }
        return cameratype;
    }

    /**
     * 入会时按是否开启摄像头初始化相机
     */
    public void initCameraStartMeeting(boolean initCamera) {
        PubLogUtil.writeToFile("","initCameraStartMeeting....initCamera:" + initCamera);
        isOpenCamera = initCamera;
        startOrInitCamera();
    }

    /**
     * 打开或者初始化视频会议
     */
    private void startOrInitCamera() {
        log.E("startOrInitCamera....." + isOpenCamera + "    cameraBusiness:" + cameraBusiness);
        if (null != cameraBusiness) {
            if (isOpenCamera) {
                int type = 0;
                int camMode = cameraBusiness.getCameraMode();
                log.E("usbCamera==CameraType......startOrInitCamera.........camMode:" + camMode);
                // The external path is taken only when an earlier selection left the cached mode
                // at 2. Any other mode goes through built-in initialisation.
                if (camMode == 2) {
                    //外接
                    cameraBusiness.setCameraMode(2);
                    type = setInitCameraUsbCapture();
                } else {
                    log.E("CameraType......获取当前相机  camMode：" + camMode);
                    type = setInitCamera();
                }
                // The preview size is read after type selection, so it reflects whatever the
                // business holds at this point.
                int cw = cameraBusiness.getPreviewBeforeWidth();
                int ch = cameraBusiness.getPreviewBeforeHeight();
                PubLogUtil.writeToFile("","openCamera......cameraType...." + type + "  isCameraPermission:" + PermissionTool.checkCameraPermission() + "  cw:" + cw + "  ch:" + ch);
                // The permission check only matters off the 3c and 3288 platforms. Those two
                // platforms always attempt capture.
                if (!PermissionTool.checkCameraPermission() && !PlatFormTypeUtil.is3c()&& !PlatFormTypeUtil.is3288()) {
                    //关闭
                    log.E("openCamera........相机关闭...by test20190919............isCameraPermission:" + PermissionTool.checkCameraPermission());
                    // Without permission, capture is not started and the flag is set to true. The
                    // same value is written on the audio-only path below.
                    cameraBusiness.setOpenOrCloseCamera(true);
                } else {
                    log.E("openCamera........相机打开...............cw:"+cw+"  ch:"+ch+"  cameraType:" + type);
                    try{
                        cameraBusiness.startCapture(EnContext.get(),type, cw, ch);
                    }catch (Exception e){
                        log.E("openCamera.....相机打开...by error............");
                        //记录状态
                        cameraBusiness.setOpenOrCloseCamera(false);
                        e.printStackTrace();
                    }

                }
                PubLogUtil.writeToFile("","openCamera......视频会议初始化业务....camera_on:" + cameraBusiness.getOpenOrCloseCamera());
            } else {
                PubLogUtil.writeToFile("","openCamera......音频会议初始化业务.");
                cameraBusiness.setOpenOrCloseCamera(true);
            }
            PubLogUtil.writeToFile("","openCamera..........入会后，当前相机的状态....getOpenOrCloseCamera:" + cameraBusiness.getOpenOrCloseCamera());

            // On box platforms, whenever the flag is true, the cached state is set to true and
            // closeLocalCamera(false, false) is called. Other platforms only set the cache.
            if(PlatFormTypeUtil.isBox()){
                if (cameraBusiness.getOpenOrCloseCamera()) {
                    cameraBusiness.setCacheCameraState(true);
                    cameraBusiness.closeLocalCamera(false, false);
                }
            } else {
                if (cameraBusiness.getOpenOrCloseCamera()) {
                    cameraBusiness.setCacheCameraState(true);
                }
            }
        }
    }


    /**
     * Falls back to the configured capture size until the business exists. getCameraHeight below
     * does the same.
     */
    public int getCameraWidth(){
        if(null == cameraBusiness){
            return BaseConfiguration.CaptureSize.width;
        }else {
            return cameraBusiness.getPreviewBeforeWidth();
        }
    }

    public int getCameraHeight(){
        if(null == cameraBusiness){
            return BaseConfiguration.CaptureSize.height;
        }else {
            return cameraBusiness.getPreviewBeforeHeight();
        }
    }

    public boolean isOpenCamera() {
        return isOpenCamera;
    }

    public boolean isViewCamera() {
        return isViewCamera;
    }

    public void destoryCamera() {}

    /**
     * Acts only while the meeting state is 1; a null engine counts as 0. Example: with the flag
     * false, going to background stops capture and caches false, and coming back sees false and
     * restarts. With the flag true, the cache is true and nothing restarts.
     */
    public void onFrontOrBackApp(boolean isfront) {
        try{
            int meetState = meetVideoBusiness == null ? 0 : meetVideoBusiness.getMeetingState();
            if (meetState != 1) {
                log.E("CameraVideoMgrImpl....onFrontOrBackApp...前后台..."+"isfront:" + isfront+"   当前不在会议中meetState:"+meetState);
                return;
            }
            if(cameraBusiness == null){
                log.E("CameraVideoMgrImpl....onFrontOrBackApp.....cameraBusiness is null");
                return;
            }
            log.E("CameraVideoMgrImpl....onFrontOrBackApp...前后台..."+"isfront:" + isfront+"    getOpenOrCloseCamera:"+cameraBusiness.getOpenOrCloseCamera()+"    getCacheCameraState:"+cameraBusiness.getCacheCameraState()+"    getName:"+Thread.currentThread().getName());
            if (!isfront) {
                boolean openOrCloseCamera = cameraBusiness.getOpenOrCloseCamera();
                //后台要关闭摄像头
                if(!openOrCloseCamera) {
                    log.E("CameraVideoMgrImpl....onFrontOrBackApp..后台...关闭相机....");
                    cameraBusiness.stopCapture();
                    cameraBusiness.setCacheCameraState(openOrCloseCamera);
                }else{
                    cameraBusiness.setCacheCameraState(true);
                }
            } else {
                // A restart also needs the CAMERA permission. It reuses the cached type and
                // preview size rather than re-running camera selection.
                if (!cameraBusiness.getCacheCameraState()
                        && AndPermission.hasPermission(EnContext.get(), "android.permission.CAMERA")) {
                    cameraBusiness.setCacheCameraState(false);
                    int cameratype = cameraBusiness.getCameraType();
                    int cw = cameraBusiness.getPreviewBeforeWidth();
                    int ch = cameraBusiness.getPreviewBeforeHeight();
                    log.E("打开CameraVideoMgrImpl...前台，重新相机...." + "cameraType:" + cameratype + "  cw:" + cw + "  ch:" + ch);
                    cameraBusiness.startCapture(EnContext.get(), cameratype, cw, ch);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
