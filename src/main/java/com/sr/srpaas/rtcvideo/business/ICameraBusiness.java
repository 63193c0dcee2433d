/*
 * Declares the camera side of the video engine. Local cameras are opened, closed, switched and
 * captured, and SRCameraDevice entries are listed, selected and queried. SRDeviceStatusOpen
 * entries, alone or in lists, drive open, close and status-change requests that return an int. An
 * RtcVideoEngineServiceCallback is attached through setCallback. Cached values such as the device
 * id, camera type, mode, preview size and open flags are set and read through paired setters and
 * getters.
 */
package com.sr.srpaas.rtcvideo.business;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRCameraVideoAttributeCtrl;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;
import com.sr.srpaas.rtcvideo.impl.callback.RtcVideoEngineServiceCallback;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;

public interface ICameraBusiness {

    void setCallback(RtcVideoEngineServiceCallback callback);

    /****** 打开 *************/
    void openLocalCamera(boolean isSendPartLocalAll, boolean isOpenNotice);
    /*****打开或者关闭本地摄像头操作*****/
    void openOrCloseLocalCamera( boolean isOpenNotice, int userId,List<Integer> mCameraIdList);

    void resetCameraRender(boolean isOpenNotice);
    /**
     * Reads the flag written by setOpenOrCloseCamera, whose parameter is named isOpenCamera.
     */
    boolean getOpenOrCloseCamera();
    void setOpenOrCloseCamera(boolean isOpenCamera);
    /***没有摄像头*****/
    void noCamera();
    /********关闭*********/
    void closeLocalCamera(boolean isSelectCloseNotice, boolean isCloseCamera);
    void stopCapture();
    /***切换本地摄像头*****/
    void changeCamera(CamerasEntry mCamera);

    ArrayList<SRCameraDevice> getSRSdkCameraDevices();

    /** 获取当前选中的摄像头*/
    SRCameraDevice getCurrentSelectCamera(List<SRCameraDevice> R_CameraDevices);
    SRCameraDevice getCurrentSRCameraDevice();
    /** 设置当前选中的摄像头*/
    void setSRCameraDevice(SRCameraDevice currentSRCameraDevice,int type);

    void setDeviceId(int id);
    int getCameraDeviceId();
    void setCameraType(int type);
    int getCameraType();
    String getCameraName();
    int getPreviewBeforeHeight();
    int getPreviewAfterHeight();
    int getPreviewBeforeWidth();
    int getPreviewAfterWidth();
    void setCameraMode(int dCameraMode);
    int getCameraMode();
    /**
     * Takes the height before the width, so callers must keep that order when passing preview
     * sizes.
     */
    void setPreviewBefore(int previewBeforeHeight, int previewBeforeWidth);

    int getCameraCountList();
    List<Integer> getLocalCameraList();
    /**
     * Reads the flag stored by setCacheCameraState, whose parameter is named isCloseCamera.
     */
    boolean getCacheCameraState();
    void setCacheCameraState(boolean isCloseCamera);
    void closeCurrentUsbCamera(SRCameraDevice currentSelectCamera);

    /**
     * Takes an Android Context, an int device id of the same type used by setDeviceId and
     * getCameraDeviceId, and two int heights.
     */
    void startCapture(Context mContext, int mDeviceId, int mTopH, int mBottomH);



    void clearCameraData();

    /**
     * Each method in this group works on SRDeviceStatusOpen entries, singly or as a list, and
     * returns an int result.
     */
    int getOpenVideoDevices(List<SRDeviceStatusOpen> deviceList);

    int closeVideoDevice(SRDeviceStatusOpen device);
    int closeVideoDevices(List<SRDeviceStatusOpen> deviceList);

    int changeCurVideoDeviceVideoSize(int videoSize);
    int changeVideoDeviceStatus(List<SRDeviceStatusOpen> deviceList);
    /**
     * The edit and change variants both take an SRCameraDevice and both return an int.
     */
    int editVideoDeviceSignalSource(SRCameraDevice camerasEntry);
    int changeVideoDeviceSignalSource(SRCameraDevice camerasEntry);

    /**
     * ctrlUsbCameraPTZ and userCtrlCameraPTZ take the same SRCameraPtz argument and both return an
     * int.
     */
    int ctrlUsbCameraPTZ(SRCameraPtz ptz);

    int userCtrlCameraPTZ(SRCameraPtz ptz);

    void setMasterControlVideo(boolean isMasterControl);

    int userCtrlCameraVideoAttribute(SRCameraVideoAttributeCtrl attribute);

    /**
     * Adds an int source id to the single device that openVideoDevice takes on its own.
     */
    int openVideoDeviceWithSrcid(SRDeviceStatusOpen videoDevice, int videoSrcId);

    int openVideoDevice(SRDeviceStatusOpen device);
    String getCameraUniqueId();

    /**
     * registerNetCamera and unRegisterNetCamera form a pair over the same SRCameraDevice type.
     */
    int registerNetCamera(SRCameraDevice device);

    int unRegisterNetCamera(SRCameraDevice device);

    void destroy();

}
