/*
 * Singleton that carries out IVideoSubPresenter by forwarding each call to the shared
 * RRtcVideoEngine. Room-level actions go to its room control manager: switching, starting,
 * stopping, muting and unmuting video. Device actions go to its video device manager: selection,
 * PTZ, mode, resolution and device lists. The boolean room actions return true only when the
 * returned RResult is non-null and reports success. The only state held here is the cached video
 * flag; everything else is read from the engine at call time.
 */
package org.sr.present.business.video;

import android.app.Activity;
import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.srpaas.rrtcvideo.RRoomControlMgr;
import com.sr.srpaas.rrtcvideo.RRtcVideoEngine;
import com.sr.srpaas.rrtcvideo.RVideoDeviceMgr;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.entry.AboutCamera;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

public class VideoSubPresenter implements IVideoSubPresenter {

    /**
     * Created on the first getInstance call and then shared by every caller, so cacheVideoState is
     * one flag for the whole process.
     */
    private  static VideoSubPresenter mInstance;
    /**
     * Only setCacheVideoState changes this flag; it starts false and is neither sent to the engine
     * nor updated by changeVideoState or the preview methods.
     */
    private boolean cacheVideoState = false;

    SRLog log = new SRLog(VideoSubPresenter.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);

    private VideoSubPresenter(){}

    public static VideoSubPresenter getInstance(){
        if (mInstance == null) {
            synchronized (VideoSubPresenter.class) {
                if (mInstance == null) {
                    mInstance = new VideoSubPresenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * 切换摄像头
     */
    @Override
    public boolean changeVideo() {
        RResult rResult = RRtcVideoEngine.getInstance().getRoomControlMgr().switchVideo();
        log.E("切换摄像头： " + rResult);
        // A null result counts as failure, the same as one whose isbSuccess is false.
        return rResult != null && rResult.isbSuccess();
    }

    /**
     * 开启或关闭摄像头
     */
    @Override
    public boolean changeVideoState(Activity context, boolean isOn) {
        RResult rResult;
        // True starts capture with the BaseConfiguration.videoCapture setting and false stops it;
        // this starts or stops the camera itself, whereas openPreview and stopPreview only unmute
        // or mute the video.
        if (isOn) {
            rResult = RRtcVideoEngine.getInstance().getRoomControlMgr().startVideo(true, BaseConfiguration.videoCapture);
        } else {
            rResult = RRtcVideoEngine.getInstance().getRoomControlMgr().stopVideo();
        }
        // The outcome is written to the log file whether the call succeeded or not.
        PubLogUtil.writeToFile("", "开关摄像头:" +" isOn:" + isOn + "     " + GsonUtil.gsonString(rResult));
        return rResult != null && rResult.isbSuccess();
    }

    /**
     *  关闭单个相机
     * @param camera {@link SRCameraDevice}
     *
     */
    @Override
    public void closeCurrentUsbCamera(SRCameraDevice camera) {
        RRtcVideoEngine.getInstance().getRoomControlMgr().closeCurrentUsbCamera(camera);
    }

    @Override
    public int ctrlUsbCameraPTZ(SRCameraPtz action) {
       return RRtcVideoEngine.getInstance().getVideoDeviceMgr().ctrlUsbCameraPTZ(action);
    }

    @Override
    public void changeCamera(Context context, CamerasEntry curCameraEntry) {
            RRtcVideoEngine.getInstance().getVideoDeviceMgr().changeCamera(curCameraEntry);
    }

    /**
     *  获取相机设备信息
     * @return 相机信息实体
     */
    @Override
    public AboutCamera getBoxCameraDevice() {
        RVideoDeviceMgr videoDeviceMgr = RRtcVideoEngine.getInstance().getVideoDeviceMgr();
        // When the device manager exists, every field of the returned AboutCamera comes from it.
        if (videoDeviceMgr!=null) {
            return new AboutCamera(videoDeviceMgr.getCameraDeviceType(),
                    videoDeviceMgr.getCameraDeviceId(), videoDeviceMgr.getCameraCountList(), videoDeviceMgr.getCameraUniqueId(),
                    videoDeviceMgr.getCameraName(), videoDeviceMgr.getCameraMode());
        }else {
            // Without a device manager a placeholder is returned: type and id -1, count 0 and mode
            // 0.
            return new AboutCamera(-1,-1,0,"","",0);
        }
    }

    @Override
    public void setCacheVideoState(boolean cacheVideoState) {
        this.cacheVideoState = cacheVideoState;
    }

    /**
     *  获取缓存的摄像头开关状态
     *
     */
    @Override
    public boolean getCacheVideoState() {
        return this.cacheVideoState;
    }

    @Override
    public void setCameraMode(int mode) {
        RRtcVideoEngine.getInstance().getVideoDeviceMgr().setCameraMode(mode);
    }

    /**
     *  获取相机模式
     * @return 相机模式，无设备管理时为 1
     *
     */
    @Override
    public int getCameraMode() {
        RVideoDeviceMgr videoDeviceMgr = RRtcVideoEngine.getInstance().getVideoDeviceMgr();
        if (videoDeviceMgr!=null) {
            return videoDeviceMgr.getCameraMode();
        }else {
            // Falls back to mode 1 when there is no device manager, while getBoxCameraDevice
            // reports mode 0 in the same case, so the two defaults are not interchangeable.
            return 1;
        }
    }

    @Override
    public int changeCurVideoDeviceVideoSize(int worh) {
        return RRtcVideoEngine.getInstance().getVideoDeviceMgr().changeCurVideoDeviceVideoSize(worh);
    }

    @Override
    public List<SRCameraDevice> getSRSdkCameraDevices() {
        return RRtcVideoEngine.getInstance().getVideoDeviceMgr().getSRSdkCameraDevices();
    }

    @Override
    public void setDeviceId(int deviceId) {
        RRtcVideoEngine.getInstance().getVideoDeviceMgr().setDeviceId(deviceId);
    }

    @Override
    public void setCameraType(int pos) {
        RRtcVideoEngine.getInstance().getVideoDeviceMgr().setCameraType(pos);
    }

    @Override
    public void setSRCameraDevice(SRCameraDevice srCameraDevice) {
        RRtcVideoEngine.getInstance().getVideoDeviceMgr().setSRCameraDevice(srCameraDevice);
    }

    /**
     *  开启预览
     *
     */
    @Override
    public boolean openPreview() {
        // Unmutes the video through the room control manager rather than starting capture as
        // changeVideoState does.
        RResult rResult = RRtcVideoEngine.getInstance().getRoomControlMgr().unmuteVideo();
        // Building this log line calls getVideoState, which also looks up and logs the current
        // user.
        log.E("开启预览： isOn:  " + GsonUtil.gsonString(rResult)+ "    相机开关： "+ getVideoState().isCameraOn());
        return rResult != null && rResult.isbSuccess();
    }

    @Override
    public List<RVideoInfo> getVideoDevices() {
        return RRtcVideoEngine.getInstance().getVideoDeviceMgr().getDevList();
    }

    /**
     *  获取相机信息
     *
     */
    @Override
    public RVideoInfo getVideoState() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr!= null) {
            // The member info is fetched only to be logged; it does not affect the returned value.
            RUserInfo currentMember = roomControlMgr.getUserInfo(SRVideoPresenter.getInstance().getCurrentUserId());
            log.E("getVideoState   currentMember: " + GsonUtil.gsonString(currentMember));
        }
        // The current device is returned whether or not the room control manager exists.
        return RRtcVideoEngine.getInstance().getVideoDeviceMgr().getCurrentDevice();
    }

    /**
     *  结束预览
     *
     */
    @Override
    public boolean stopPreview() {
        // Counterpart of openPreview: mutes the video instead of stopping capture.
        RResult rResult = RRtcVideoEngine.getInstance().getRoomControlMgr().muteVideo();
        log.E("停止预览： isOn:  " + GsonUtil.gsonString(rResult) + "    相机开关： "+ getVideoState().isCameraOn());
        return rResult != null &&rResult.isbSuccess();
    }
}
