/*
 * Describes one camera: an int type code, a name, a mode, a device id, an optional SRCameraDevice
 * and a hand-change flag. uniqueId has no setter of its own. setSrCameraDevice copies uniqueId
 * from the device, so it reflects the last non-null device given.
 */
package org.fenratia.huijian.hd.basemodule.entry.capture;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;

/**
 * 摄像机
 */
public class CamerasEntry {

    private int cameraType;//0 第一屏接设备1 第一屏 2第二屏接设备3第二屏
    private String CameraName;
    private int cameraMode;
    private int devceId;
    private SRCameraDevice srCameraDevice;
    private boolean isHandChange = false;//设备切换
    /**
     * Set only through setSrCameraDevice, and null until a non-null device is passed.
     */
    private String uniqueId;

    public int getCameraMode() {
        return cameraMode;
    }

    public String getCameraName() {
        return CameraName;
    }

    public int getCameraType() {
        return cameraType;
    }

    public int getDevceId() {
        return devceId;
    }

    public SRCameraDevice getSrCameraDevice() {
        return srCameraDevice;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public boolean isHandChange() {
        return isHandChange;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public void setCameraName(String cameraName) {
        CameraName = cameraName;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public void setDevceId(int devceId) {
        this.devceId = devceId;
    }

    public void setIsHandChange(boolean isHandChange) {
        this.isHandChange = isHandChange;
    }

    public void setSrCameraDevice(SRCameraDevice srCameraDevice) {
        this.srCameraDevice = srCameraDevice;
        // A null device clears srCameraDevice but leaves uniqueId untouched. For example, after
        // passing a device with id "A" and then null, getUniqueId still returns "A".
        if (srCameraDevice != null) {
            this.uniqueId = srCameraDevice.getUniqueId();
        }
    }

    /**
     * The leading newline puts each entry on its own line when a list of them is printed. uniqueId
     * is appended inside the quoted name, so a camera named Front with id 42 prints
     * CameraName='Front uniqueId42.
     */
    @Override
    public String toString() {
        return "\nCamerasEntry{" +
                "cameraType=" + cameraType +
                ", CameraName='" + CameraName + " uniqueId" + uniqueId +
                ", cameraMode=" + cameraMode +
                ", devceId=" + devceId +
                ", srCameraDevice=" + srCameraDevice +
                ", isHandChange=" + isHandChange +
                '}';
    }
}
