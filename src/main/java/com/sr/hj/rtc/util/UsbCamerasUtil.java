/*
 * Fetches camera devices from the native video-device layer and drops every device whose source id
 * is -1. A null result from the native call becomes an empty list, so the method never returns
 * null.
 */
package com.sr.hj.rtc.util;

import android.util.Log;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.sdk.RTCVideoDeviceNative;

import java.util.ArrayList;
import java.util.Iterator;

public class UsbCamerasUtil {

    private static final String SRCN_Camera_V1_Pro = "SRCN Camera V1 Pro";

    /**
     * 获取所有usb摄像机
     */
    public static ArrayList<SRCameraDevice> getUsbCameras() {
        // The list from the native call is filtered in place through its iterator rather than
        // copied.
        ArrayList<SRCameraDevice> srcids = RTCVideoDeviceNative.INSTANCE.GetCameraDevices();
        if (srcids == null) {
            srcids = new ArrayList<>();
        } else {
            if (srcids.size() > 0) {
                Iterator<SRCameraDevice> it = srcids.iterator();
                while (it.hasNext()) {
                    SRCameraDevice device = it.next();
                    device.getName();
                    // drop devices whose source id is -1
                    if (device.getSrcid() == -1) {
                        it.remove();
                    }
                }

            }

        }
        Log.e("获取usb相机： ", "获取的结果个数： " + srcids.size());
        return srcids;
    }
}
