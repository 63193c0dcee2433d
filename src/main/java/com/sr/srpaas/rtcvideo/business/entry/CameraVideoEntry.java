/*
 * Plain holder for one camera entry: a type code, a device id and the SDK's SRCameraDevice, set
 * through the constructor or setters with no checks.
 */
package com.sr.srpaas.rtcvideo.business.entry;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;

/**
 * Describe:摄像头画面显示的9个等分布局的实体类
 */
public class CameraVideoEntry {

    /**
     * The 1 and 2 codes equal Configure.CameraMode.CAMERA_INLAY and CAMERA_USB.
     */
    private int cameraType;// 0--没有摄像头 1--内置摄像头 2--外置摄像头
    private int cameraDeviceId;
    private SRCameraDevice srCameraDevice;

    public int getCameraDeviceId() {
        return cameraDeviceId;
    }

    public int getCameraType() {
        return cameraType;
    }

    public SRCameraDevice getSrCameraDevice() {
        return srCameraDevice;
    }

    public void setCameraDeviceId(int cameraDeviceId) {
        this.cameraDeviceId = cameraDeviceId;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public void setSrCameraDevice(SRCameraDevice srCameraDevice) {
        this.srCameraDevice = srCameraDevice;
    }

    /**
     * Leaves cameraType 0, which the field comment gives as no camera, cameraDeviceId 0 and
     * srCameraDevice null.
     */
    public CameraVideoEntry() {

    }

    public CameraVideoEntry(int cameraType, int cameraDeviceId, SRCameraDevice srCameraDevice) {
        this.cameraType = cameraType;
        this.cameraDeviceId = cameraDeviceId;
        this.srCameraDevice = srCameraDevice;
    }
}
