package com.sr.hj.rtc.api.callback;

import com.sr.hj.rtc.api.contant.SR_DEVICE_CHANGE_TYPE;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;

/**
 * Its single abstract method lets a lambda be passed to setCallBack.
 */
public interface SRVideoCustomDeviceCallback {

	/**
	 * 视频设备变化通知
	 *
	 * @param type 设备状态变化类型
	 * @param device 变化的设备
	 */
	void OnCameraChange(SR_DEVICE_CHANGE_TYPE type, SRCameraDevice device);
}
