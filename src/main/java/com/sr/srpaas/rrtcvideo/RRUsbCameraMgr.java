/*
 * Relays USB camera change events from a VideoCustomDevicesImpl to an optional UsbCameraCallback.
 * The constructor creates the device helper and registers this object as its listener.
 * OnCameraChange then passes the open flag and the SRCameraDevice on to whatever callback
 * setUsbCameraCallback last stored.
 */
package com.sr.srpaas.rrtcvideo;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.srpaas.rrtcvideo.callback.UsbCameraCallback;
import com.sr.srpaas.rtcvideo.business.ICustomVideoDevicesCallBack;
import com.sr.srpaas.rtcvideo.business.impl.VideoCustomDevicesImpl;

public class RRUsbCameraMgr implements ICustomVideoDevicesCallBack  {
    private UsbCameraCallback mUsbCameraCallback;
    private VideoCustomDevicesImpl mVideoCustomDevices;
    public RRUsbCameraMgr() {
        if (mVideoCustomDevices == null) {
            mVideoCustomDevices = new VideoCustomDevicesImpl();
        }
        mVideoCustomDevices.setCustomVideoDevicesCallBack(this);
    }

    public void setUsbCameraCallback(UsbCameraCallback usbCameraCallback) {
        mUsbCameraCallback = usbCameraCallback;
    }

    @Override
    public void OnCameraChange(boolean isOpen, SRCameraDevice srCameraDevice) {
        // Events that arrive before a callback is set, or after null is set, are dropped.
        if (mUsbCameraCallback!=null) mUsbCameraCallback.OnCameraChange(isOpen,srCameraDevice);
    }
}
