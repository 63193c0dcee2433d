/*
 * Callback receiving an integer type code and the affected SRCameraDevice.
 */
package org.fenratia.huijian.hd.basemodule.listener;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;

public interface OnDeviceChangeListener {
    void OnCameraChangeCallBack(int type, SRCameraDevice deviceId);
}
