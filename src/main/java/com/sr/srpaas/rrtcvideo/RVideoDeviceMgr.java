/*
 * Declares camera control: choosing a device by id, type and open mode; switching cameras; listing
 * devices; reading the current camera's name and unique id; steering a USB camera's PTZ; and
 * passing SR SDK camera devices in and out. An RVideoDevCallBack is registered through
 * setCallBack.
 */
package com.sr.srpaas.rrtcvideo;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RVideoDevCallBack;

public interface RVideoDeviceMgr {

    //select or open deviceid
    void setDeviceId(int deviceId);

    //set sudid or esdid
    void setCameraType(int cameraType);

    //set camera device open mode
    void setCameraMode(int cameraMode);

    void changeCamera(CamerasEntry camera);

    /**
     * 用于切换当前需要用的视频
     * @return
     */
    int changeCurVideoDeviceVideoSize(int size);

    RVideoInfo getCurrentDevice();

    List<RVideoInfo> getDevList();

    String getCameraName();

    String getCameraUniqueId();

    void setCallBack(RVideoDevCallBack callback);

    /**
     * Together with getCameraDeviceId and getCameraMode, this reads back the values set by
     * setCameraType, setDeviceId and setCameraMode.
     */
    int getCameraDeviceType();

    int getCameraDeviceId();

    //get sr camera virtual
    int getCameraCountList();

    int getCameraMode();

    int ctrlUsbCameraPTZ(SRCameraPtz srPTZ);

    List<SRCameraDevice> getSRSdkCameraDevices();

    void setSRCameraDevice(SRCameraDevice device);
}
