/*
 * Wraps an IRtcVideoEngineService, fetched from ModuleUtil in the constructor, behind
 * RVideoDeviceMgr, forwarding each camera query or setting to the engine method of the same
 * purpose. When the engine is absent, because the lookup returned null or destroy has run, getters
 * return fixed defaults and setters do nothing. The defaults are 0 for the count, mode and
 * resolution change, -1 for the device id and type, "" for the name and unique id, and null for
 * the lists and current device. The two onUser... methods push events into the engine rather than
 * out of it, and setCallBack stores no listener.
 */
package com.sr.srpaas.rrtcvideo.impl;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.srpaas.rrtcvideo.RVideoDeviceMgr;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcVideoEngineService;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RVideoDevCallBack;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.pub.PubLogUtil;

public class RVideoDeviceMgrImpl implements RVideoDeviceMgr {
    /**
     * Assigned in the constructor, before the first log call.
     */
    SRLog log = null;
    private IRtcVideoEngineService rtcVideoEngineSdk;

    public RVideoDeviceMgrImpl() {
        log = new SRLog(RVideoDeviceMgrImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
        log.E("RRtcVideoDeviceMgrImpl......init......");
        if (rtcVideoEngineSdk == null) {
            // May yield null, and in that case every method falls back to its default.
            rtcVideoEngineSdk = ModuleUtil.getInstance().getRtcVideoEngineService(EnContext.get());
        }
    }

    /**
     * 外部设备视频切换为摄像头
     *
     * @param cameraInfo 摄像头信息
     */
    @Override
    public void changeCamera(CamerasEntry cameraInfo) {
        if (rtcVideoEngineSdk != null) {
            rtcVideoEngineSdk.changeCamera(cameraInfo);
        }
    }

    /**
     * 更改当前视频分辨率
     *
     * @param index 视频分辨率索引
     * @return 操作结果
     */
    @Override
    public int changeCurVideoDeviceVideoSize(int index) {
        if (rtcVideoEngineSdk == null) {
            // Returns 0 without an engine; otherwise the engine's result for the given resolution
            // index is returned as is.
            return 0;
        }
        return rtcVideoEngineSdk.changeCurVideoDeviceVideoSize(index);
    }

    /**
     * USB摄像头云台控制
     *
     * @param cameraPtz 云台控制参数
     * @return 操作结果，引擎不可用时返回0
     */
    @Override
    public int ctrlUsbCameraPTZ(SRCameraPtz cameraPtz) {
        if (rtcVideoEngineSdk == null) {
            // Returns 0 without an engine; otherwise the PTZ parameters are passed through
            // unchecked.
            return 0;
        }
        return rtcVideoEngineSdk.ctrlUsbCameraPTZ(cameraPtz);
    }

    /**
     * Releases the engine and clears the reference, so later calls return defaults; repeated calls
     * only log again.
     */
    public void destroy() {
        if (rtcVideoEngineSdk != null) {
            rtcVideoEngineSdk.destroy();
            rtcVideoEngineSdk = null;
        }
        PubLogUtil.writeToFile("RVideoDeviceMgrImpl", "RVideoDeviceMgrImpl.....destroy.");
    }

    /**
     * 获取本地当前摄像头数量
     */
    @Override
    public int getCameraCountList() {
        if (rtcVideoEngineSdk == null) {
            // With no engine, the count is 0.
            return 0;
        }
        return rtcVideoEngineSdk.getCameraCountList();
    }

    @Override
    public int getCameraDeviceId() {
        if (rtcVideoEngineSdk == null) {
            // -1 is the no-engine value for the device id, and the device type uses the same
            // value.
            return -1;
        }
        return rtcVideoEngineSdk.getCameraDeviceId();
    }

    @Override
    public int getCameraDeviceType() {
        if (rtcVideoEngineSdk == null) {
            return -1;
        }
        return rtcVideoEngineSdk.getCameraDeviceType();
    }

    @Override
    public int getCameraMode() {
        if (rtcVideoEngineSdk == null) {
            return 0;
        }
        return rtcVideoEngineSdk.getCameraMode();
    }

    @Override
    public String getCameraName() {
        if (rtcVideoEngineSdk == null) {
            // An empty string rather than null is returned, so callers can use the name without a
            // null check.
            return "";
        }
        return rtcVideoEngineSdk.getCameraName();
    }

    @Override
    public String getCameraUniqueId() {
        if (rtcVideoEngineSdk == null) {
            return "";
        }
        return rtcVideoEngineSdk.getCameraUniqueId();
    }

    @Override
    public RVideoInfo getCurrentDevice() {
        if (rtcVideoEngineSdk == null) {
            // Null here, and from the two list getters below, means no engine; callers must
            // null-check instead of expecting an empty list.
            return null;
        }
        return rtcVideoEngineSdk.getCurrentDevice();
    }

    @Override
    public List<RVideoInfo> getDevList() {
        if (rtcVideoEngineSdk == null) {
            return null;
        }
        return rtcVideoEngineSdk.getCameraDeviceList();
    }

    @Override
    public List<SRCameraDevice> getSRSdkCameraDevices() {
        if (rtcVideoEngineSdk == null) {
            return null;
        }
        return rtcVideoEngineSdk.getSRSdkCameraDevices();
    }

    /**
     * <p>
     * 房间内其他用户 切换锁定开关回调
     * </P>
     *
     * @param userId
     * @param lockState
     */
    public void onUserChangeLockVideo(int userId, int lockState) {
        if (rtcVideoEngineSdk != null) {
            // Hands another user's lock state to the engine; the call is silently skipped without
            // one.
            rtcVideoEngineSdk.onUserChangeLockVideo(userId, lockState);
        }
    }

    /**
     * 切换视频回调
     *
     * @param isSwitchSuccess
     * @param isRollBack
     */
    public void onUserVideoChangeConfirm(boolean isSwitchSuccess, boolean isRollBack) {
        if (rtcVideoEngineSdk != null) {
            // Forwards the switch outcome and rollback flag to the engine unchanged.
            rtcVideoEngineSdk.onUserVideoChangeConfirm(isSwitchSuccess, isRollBack);
        }
    }

    /**
     * 设置本地摄像头模式
     *
     * @param mode
     */
    @Override
    public void setCameraMode(int mode) {
        if (rtcVideoEngineSdk != null) {
            // Setters ignore the call when no engine exists, with no error reported.
            rtcVideoEngineSdk.setCameraMode(mode);
        }
    }

    /**
     * 设置摄像头类型
     */
    @Override
    public void setCameraType(int cameraType) {
        if (rtcVideoEngineSdk != null) {
            rtcVideoEngineSdk.setCameraType(cameraType);
        }
    }

    @Override
    public void setDeviceId(int deviceId) {
        if (rtcVideoEngineSdk != null) {
            rtcVideoEngineSdk.setDeviceId(deviceId);
        }
    }

    @Override
    public void setSRCameraDevice(SRCameraDevice device) {
        if (rtcVideoEngineSdk != null) {
            rtcVideoEngineSdk.setSRCameraDevice(device);
        }
    }

    /**
     * Empty body: the given listener is neither stored nor passed to the engine.
     */
    @Override
    public void setCallBack(RVideoDevCallBack callBack) {

    }
}
