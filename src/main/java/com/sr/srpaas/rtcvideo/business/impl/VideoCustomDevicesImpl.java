/*
 * Relays camera plug and unplug events from the engine's custom video device manager to an
 * ICustomVideoDevicesCallBack. The constructor registers this object with the manager, and
 * OnCameraChange reduces the change type to a plugged-in flag before passing the device on.
 */
package com.sr.srpaas.rtcvideo.business.impl;

import com.sr.hj.rtc.api.SRVideoCustomDeviceMgr;
import com.sr.hj.rtc.api.callback.SRVideoCustomDeviceCallback;
import com.sr.hj.rtc.api.contant.SR_DEVICE_CHANGE_TYPE;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.srpaas.rtcvideo.business.ICustomVideoDevicesCallBack;
import com.sr.srpaas.rtcvideo.engine.api.RtcEngine;

public class VideoCustomDevicesImpl implements SRVideoCustomDeviceCallback {
    private SRVideoCustomDeviceMgr mSRRtcVideoCustomDeviceMgr;
    private ICustomVideoDevicesCallBack mICustomVideoDevicesCallBack;

    /**
     * The field is always null at this point, so the manager is always fetched from the engine.
     * Events that arrive before setCustomVideoDevicesCallBack are dropped.
     */
    public VideoCustomDevicesImpl() {
        if (mSRRtcVideoCustomDeviceMgr == null) {
            mSRRtcVideoCustomDeviceMgr = RtcEngine.getIns().getRtcEngine().getVideoCustomDeviceMgr();
        }
        mSRRtcVideoCustomDeviceMgr.setCallBack(this);
    }

    public void setCustomVideoDevicesCallBack(ICustomVideoDevicesCallBack callBack) {
        mICustomVideoDevicesCallBack = callBack;
    }

    @Override
    public void OnCameraChange(SR_DEVICE_CHANGE_TYPE type, SRCameraDevice device) {
        boolean isInsert = false;
        // change type 0 means the camera was plugged in
        if (type.getValue() == 0) {
            isInsert = true;
        } else {
            isInsert = false;
        }
        if (mICustomVideoDevicesCallBack != null) {
            mICustomVideoDevicesCallBack.OnCameraChange(isInsert, device);
        }
    }
}
