/*
 * Controls externally managed video capture devices: it opens and closes them from status records,
 * registers network cameras, switches signal sources, and adjusts picture attributes and
 * pan-tilt-zoom. Device changes are reported to the callback set through setCallBack.
 */
package com.sr.hj.rtc.api;

import com.sr.hj.rtc.api.callback.SRVideoCustomDeviceCallback;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRCameraVideoAttributeCtrl;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;

import java.util.ArrayList;
import java.util.List;

public interface SRVideoCustomDeviceMgr {

	void setCallBack(SRVideoCustomDeviceCallback callBack);
	SRResult OpenVideoDevice(SRDeviceStatusOpen openstatus);//打开采集设备
	SRResult OpenVideoDeviceWithSrcid(SRDeviceStatusOpen openstatus,int srcid);//打开采集设备
	SRResult CloseVideoDevice(SRDeviceStatusOpen closecmd);//关闭设备
	SRResult RegisterNetCamera(SRCameraDevice device);//注册网络摄像机
	SRResult UnRegisterNetCamera(SRCameraDevice device);//取消注册网络摄像机
	SRResult ChangeVideoDeviceSignalSource(SRCameraDevice device);//切换设备的信号源
	SRResult EditVideoDeviceSignalSource(SRCameraDevice device);//编辑设备视频的名称
	/**
	 * One SRResult covers the whole batch of status records.
	 */
	SRResult ChangeVideoDeviceStatus(List<SRDeviceStatusOpen> deviceSatusList);//根据设备id改状态
	SRResult GetOpenVideoDevices(List<SRDeviceStatusOpen>  devices);//获取已经打开的设备列表
	SRResult UserCtrlCameraVideoAttribute(SRCameraVideoAttributeCtrl AtttribCtrl);//调节设备视频属性
	SRResult UserCtrlCameraPTZ(SRCameraPtz camerapar);//控制设备云台
	SRResult CloseVideoDevices(List<SRDeviceStatusOpen> deviceSatusList);//批量关闭摄像机
	/**
	 * Returns the camera list directly, unlike GetOpenVideoDevices, which returns only a status
	 * code.
	 */
	ArrayList<SRCameraDevice> GetCameraDevices();

	void resetData();

}
