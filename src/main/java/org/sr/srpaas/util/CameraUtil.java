/*
 * Builds the list of cameras offered for capture. Built-in cameras come first, each named from
 * string resources by its index and marked with mode 1. Only when
 * BaseAppConfigure.cameraCaptureSdk is set are USB cameras from UsbCamerasUtil appended after
 * them, with mode 2. The two getAllCameras methods differ in where the built-in count comes from
 * and in how the result is logged. Both fill one new list in place and pass it through
 * PlatFormTypeUtil.getSupportUsbCamera before returning, and one lazily created instance is shared
 * through getInstance.
 */
package org.sr.srpaas.util;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.util.UsbCamerasUtil;
import com.sr.srpaas.rtcvideo.util.BoxCameraInfosUtil;
import com.sr.srpaas.rtcvideo.util.HdmiUtil;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class CameraUtil {

    private SRLog log=new SRLog(CameraUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    private static CameraUtil instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static CameraUtil getInstance() {
        if (instance == null) {
            instance = new CameraUtil();
        }
        return instance;
    }


    /**
     * 获取内置相机
     *
     * @param camerasEntryList
     * @return
     */
    private List<CamerasEntry> getWithInCamera(List<CamerasEntry> camerasEntryList) {
        // The built-in count for the Context overload comes from BoxCameraInfosUtil, whereas
        // getWithInCamrea asks SRVideoPresenter's box camera device.
        int cameraCount = BoxCameraInfosUtil.getCameraCountList();
        return getCameraList(cameraCount, camerasEntryList);
    }

    public List<CamerasEntry> getWithInCamrea(List<CamerasEntry> camerasEntryList) {
        int cameraCount = SRVideoPresenter.getInstance().getBoxCameraDevice().getCameraCountList();
        return getCameraList(cameraCount, camerasEntryList);
    }

    /**
     * Appends to and returns the list it is given. On box platforms the raw count is first mapped
     * through getBoxCameraCount. The loop index becomes the camera type, so types follow index
     * position even when an index is skipped.
     */
    private List<CamerasEntry> getCameraList(int count, List<CamerasEntry> camerasEntryList) {
        if (PlatFormTypeUtil.isBox()) {
            count = BoxCameraInfosUtil.getBoxCameraCount(count);
        }
        log.E("getAllCameras "+"内置相机count: "+count+" camerasEntryList: "+camerasEntryList.size());
        // A count of zero or below adds nothing and the list is returned unchanged.
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                CamerasEntry camerasEntry = new CamerasEntry();
                String cameraname = "";
                if (PlatFormTypeUtil.isBox()) {
                    // On a 3c box, index 0 is named as HDMI and added only while HdmiUtil reports
                    // HDMI status true; otherwise it is skipped. For example, count 3 with HDMI
                    // off yields two entries, types 1 and 2, named with the other-camera string
                    // plus 1 and plus 2.
                    if (PlatFormTypeUtil.is3c() && i == 0) {//hj3c 第一个相机为HDMI的相机
                        if (HdmiUtil.getInstance().getHdmiStatus()) {
                            cameraname = EnContext.get().getResources().getString(R.string.srpaas_camera_other) + EnContext.get().getResources().getString(R.string.srpaas_camera_hdmi);
                        } else {
                            continue;
                        }
                    } else {
                        log.E("getAllCameras.........."+EnContext.get().getResources().getString(R.string.srpaas_camera_other) + i);
                        cameraname = EnContext.get().getResources().getString(R.string.srpaas_camera_other) + i;
                    }
                } else {
                    // Outside box platforms, names are fixed by index: 0 back, 1 the
                    // srpaas_camera_font string, 2 the srpaas_camera_m string, 3 HDMI, and 4 or
                    // more the other-camera string followed by the index.
                    switch (i) {
                        case 0:
                            cameraname = EnContext.get().getResources().getString(R.string.srpaas_camera_back);
                            break;
                        case 1:
                            cameraname = EnContext.get().getResources().getString(R.string.srpaas_camera_font);
                            break;
                        case 2:
                            cameraname = EnContext.get().getResources().getString(R.string.srpaas_camera_m);
                            break;
                        case 3:
                            cameraname = EnContext.get().getResources().getString(R.string.srpaas_camera_hdmi);
                            break;
                        default:
                            cameraname = EnContext.get().getResources().getString(R.string.srpaas_camera_other) + i;
                            break;
                    }
                }
                camerasEntry.setCameraType(i);
                camerasEntry.setCameraName(cameraname);
                // Mode 1 marks a built-in entry; addUsbCamera uses 2 for USB entries.
                camerasEntry.setCameraMode(1);
                camerasEntryList.add(camerasEntry);
            }
        }
        return camerasEntryList;
    }

    /**
     * 获取相机
     *
     * @param context
     * @return
     */
    public List<CamerasEntry> getAllCameras(Context context) {

        // A null context gives null rather than an empty list; beyond this check the context is
        // not used.
        if (context == null) {
            log.E("getAllCameras():context   is  null !!!");
            return null;
        }
        List<CamerasEntry> camerasEntryList = new ArrayList<>();
        // Built-in cameras are listed in both branches; the flag only decides whether USB cameras
        // are appended after them.
        if (BaseAppConfigure.cameraCaptureSdk) {
            //内置相机
            camerasEntryList = getWithInCamera(camerasEntryList);
            //添加 usb camera
            camerasEntryList = addUsbCamera(camerasEntryList);
        } else {
            //内置相机
            camerasEntryList = getWithInCamera(camerasEntryList);
        }

        log.E("getAllCameras(end):" + camerasEntryList.toString());
        return PlatFormTypeUtil.getSupportUsbCamera(camerasEntryList);
    }


    /**
     * 获取相机
     *
     * @return
     */
    public List<CamerasEntry> getAllCameras() {
        List<CamerasEntry> camerasEntryList = new ArrayList<>();
        if (BaseAppConfigure.cameraCaptureSdk) {
            //内置相机
            camerasEntryList = getWithInCamrea(camerasEntryList);
            //添加 usb camera
            camerasEntryList = addUsbCamera(camerasEntryList);
        } else {
            //内置相机
            camerasEntryList = getWithInCamrea(camerasEntryList);
        }

        log.E("getAllCameras(end):" + GsonUtil.gsonString(camerasEntryList));
        return PlatFormTypeUtil.getSupportUsbCamera(camerasEntryList);
    }


    /**
     * A null USB list is treated like an empty one, and either way the list comes back unchanged.
     */
    private List<CamerasEntry> addUsbCamera(List<CamerasEntry> camerasEntryList) {
        //获取外接USB相机
        List<SRCameraDevice> usbCameras = UsbCamerasUtil.getUsbCameras();
        if (usbCameras == null) {
            usbCameras = new ArrayList<>();
        }
        if (usbCameras.size() <= 0) {
            log.E("uvcCameraCapture==getAllCameras获取外接相机"+"==外接相机==null");
            return camerasEntryList;
        }
        // These saved values are only logged; they do not affect the entries built below.
        String uniqueId = CameraInfoUtil.getCameraUniqueId();
        int cameraMode = CameraInfoUtil.getCameraMode();
        String cameraName = CameraInfoUtil.getCameraName();
        log.E( "getAllCameras():" + "cameraName" + cameraName
                + " uniqueId: " + uniqueId + " cameraMode: " + cameraMode);

        // Null devices are skipped. Each USB entry takes its type from the device's srcid, not
        // from its position, and keeps the device object itself on the entry.
        for (SRCameraDevice srCameraDevice : usbCameras) {
            if (srCameraDevice == null) {
                continue;
            }
            CamerasEntry camerasEntry = new CamerasEntry();
            camerasEntry.setCameraType(srCameraDevice.getSrcid());
            camerasEntry.setCameraName(srCameraDevice.getName());
            camerasEntry.setCameraMode(2);
            camerasEntry.setSrCameraDevice(srCameraDevice);
            camerasEntryList.add(camerasEntry);
        }
        return camerasEntryList;
    }
}
