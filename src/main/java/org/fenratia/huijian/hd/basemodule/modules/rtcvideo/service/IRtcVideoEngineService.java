/*
 * Declares the camera and video-device contract: initialising and controlling cameras, listing
 * SRCameraDevice entries, PTZ and video-attribute control, registering network cameras, switching
 * signal sources and opening or closing devices. Simple state is exposed as paired setters and
 * getters for device id, camera type, camera mode and the init flag. Events go to the
 * RCameraCallback set here.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRCameraVideoAttributeCtrl;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RCameraCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;

public interface IRtcVideoEngineService extends BaseProviderService
{

    void setCallBack(RCameraCallback callback);

    //设置视频采集的系统相机id
    void SRRTCInitCameraId(boolean is);

    void setSRCameraDevice(SRCameraDevice cameraDevice);

    void onUserChangeLockVideo(int tgId, int tgVideoId);

    void onUserVideoChangeConfirm(boolean isAccept, boolean isLockVideo);

    /**
     * rotation and deviceID are both ints, so passing them in swapped order still compiles.
     */
    RResult SRRTCInitCamera(int rotation, int deviceID);

    RResult SRRTCCameraControl(SREnum.CameraEnum cameraEnum);

    /**
     * Returns ArrayList, while getSRSdkCameraDevices returns List of the same SRCameraDevice type.
     */
    ArrayList<SRCameraDevice> GetCameraDevices();

    RResult UserCtrlCameraVideoAttribute(SRCameraVideoAttributeCtrl srCameraVideoAttributeCtrl);

    RResult UserCtrlCameraPTZ(SRCameraPtz srCameraPtz);

    RResult isRegisterNetCamera(SRCameraDevice srCameraDevice, boolean isRegister);

    RResult changeVideoDeviceSignalSource(SRCameraDevice srCameraDevice, boolean isCheck);

    /**
     * setDeviceId, setCameraType and setCameraMode pair with getCameraDeviceId,
     * getCameraDeviceType and getCameraMode.
     */
    void setDeviceId(int id);

    void setCameraType(int type);

    void setCameraMode(int model);

    /**
     * Boolean getter paired with SRRTCInitCameraId(boolean).
     */
    boolean getSRRTCInitCameraId();
    int getCameraDeviceId();
    int getCameraDeviceType();
    int getCameraMode();

    /**
     * Takes an int size and returns an int, unlike the RResult-returning controls around it.
     */
    int changeCurVideoDeviceVideoSize(int size);

    RResult openOrCloseVideoDevice(SRDeviceStatusOpen srDeviceStatusOpen, boolean isOpenOrClose);

    void changeCamera(CamerasEntry cameraEntry);

    void closeCurrentUsbCamera(SRCameraDevice linkUptimer);

    void destroy();

    List<SRCameraDevice> getSRSdkCameraDevices();

    List<RVideoInfo> getCameraDeviceList();

    int getCameraCountList();

    /**
     * Takes the same SRCameraPtz as UserCtrlCameraPTZ but returns an int instead of RResult.
     */
    int ctrlUsbCameraPTZ(SRCameraPtz cameraPtz);

    List<Integer> getLocalCameraList();

    String getCameraUniqueId();

    String getCameraName();

    /**
     * Takes one SREnum.USB event (OPEN, CLOSE or CHANGE) for the whole list of SRDeviceStatusOpen
     * entries, while openOrCloseVideoDevice takes a single entry and a boolean.
     */
    RResult updateVideoDeviceStatus( List<SRDeviceStatusOpen>  srDeviceStatusOpenList,SREnum.USB usbEvent);

    /**
     * 设置采集的探测信息
     */
    RResult setProbeInfo(String probeIP, String probePort, boolean enable, long timeout);

    /**
     * 获取当前设备
     */
    RVideoInfo getCurrentDevice();
}
