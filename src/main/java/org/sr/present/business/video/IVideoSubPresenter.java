/*
 * Contract for local camera control in a call. It covers switching the camera and turning it on or
 * off, muting and unmuting its preview, and listing and selecting devices. It also covers PTZ
 * control and closing of USB cameras, camera mode and resolution, and a cached on/off flag kept
 * apart from the engine's own state.
 */
package org.sr.present.business.video;

import android.app.Activity;
import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;

import java.util.List;

import org.sr.present.entry.AboutCamera;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;

public interface IVideoSubPresenter {
    boolean changeVideo();
    boolean openPreview();
    boolean stopPreview();
    List<RVideoInfo> getVideoDevices();
    RVideoInfo getVideoState();
    boolean changeVideoState(Activity context, boolean isOn);

    void setDeviceId(int deviceId);
    void setCameraType(int pos);
    void setSRCameraDevice(SRCameraDevice srCameraDevice);
    void closeCurrentUsbCamera(SRCameraDevice camera);
    int ctrlUsbCameraPTZ(final SRCameraPtz action);
    void changeCamera(Context context, CamerasEntry camerasEntry);
    AboutCamera getBoxCameraDevice();
    void setCameraMode(int mode);
    int getCameraMode();

    /**
     * 设置视频分辨率
     */
    int changeCurVideoDeviceVideoSize(int worh);

    List<SRCameraDevice> getSRSdkCameraDevices();

    /**
     * The cached flag is separate from getVideoState, which reads the device's current state.
     */
    void setCacheVideoState(boolean cacheVideoState);

    boolean getCacheVideoState();
}
