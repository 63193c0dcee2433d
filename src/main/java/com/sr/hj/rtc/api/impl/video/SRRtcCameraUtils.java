/*
 * Finds Android camera ids through the system camera service and turns device names into ids.
 * getCameraId(boolean) scans the service's id list for the first lens facing the requested way,
 * and verifyCameraId checks an id against that list. getCameraId(String) cuts an id out of a
 * device name, and getCurrentSelectCamera picks a device by unique id, falling back to the first
 * entry. The camera service is fetched from the global application context on each call, and
 * nothing is kept between calls.
 */
package com.sr.hj.rtc.api.impl.video;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.text.TextUtils;

import com.sr.hj.rtc.api.contant.GlobalRef;
import com.sr.hj.rtc.api.impl.SRRtcVideoCustomDeviceMgrImpl;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import com.sr.hj.rtc.util.LoggerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于获取系统摄像头
 */
public class SRRtcCameraUtils {

    /**
     * Fully qualified class name, used as the log tag by getCurrentSelectCamera.
     */
    private static String Tag = SRRtcCameraUtils.class.getName();


    /**
     * 根据是否为前置摄像头来获取对应的camera
     *
     * @param front:true 前置摄像头 false 后置摄像头
     */
    public static String getCameraId(boolean front) {
        CameraManager mCameraManager = (CameraManager) GlobalRef.INSTANCE.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        // Holds the result for either facing, not only front; it stays empty when no manager is
        // available, no lens matches, or a lookup throws.
        String frontCameraId = "";

        if (null != mCameraManager) {
            try {
                // Ids are checked in the order the service lists them, and the loop stops at the
                // first match, so with two front lenses the first one listed wins. External lenses
                // match neither branch.
                for (String cameraId : mCameraManager.getCameraIdList()) {
                    CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraId);
                    // The characteristic can be absent, so the boxed value is null-checked before
                    // the comparisons unbox it.
                    Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    if (null != facing &&((facing == CameraCharacteristics.LENS_FACING_FRONT && front)
                            || (facing == CameraCharacteristics.LENS_FACING_BACK && !front))) {
                        frontCameraId = cameraId;
                        break;
                    }
                }
            } catch (Throwable throwable) {
                // Any failure is only logged, and the method then returns the empty string.
                LoggerUtil.printLog("SRRtcCameraUtils","getCameraId error: " + throwable.getMessage());
            }
        }
        return frontCameraId;
    }

    /**
     * 获取当前摄像机.
     */
    private static int getCameraType() {
        return 0;
    }

    private static String getCameraUniqueId() {
        return "";
    }

    /**
     * 选择摄像机.
     */
    private static SRCameraDevice getCurrentSelectCamera(List<SRCameraDevice> infos) {
        SRCameraDevice defDevice = null;
        try {
            LoggerUtil.printLog(Tag, "getCurrentSelectCamera: 获取当前选择的相机");
            if (infos != null && infos.size() > 0) {
                String usbCamera = getCameraUniqueId();
                int scrid = getCameraType();
                LoggerUtil.printLog(Tag, "getCurrentSelectCamera====scrid:"
                        + scrid + " cameraUniqueId: " + usbCamera);
                // An empty cached id skips the search and leaves the first-entry fallback below.
                if (!TextUtils.isEmpty(usbCamera)) {
                    for (SRCameraDevice srCameraDevice : infos) {
                        if (srCameraDevice == null) {
                            continue;
                        }
                        LoggerUtil.printLog(Tag, "usbCamera====srCameraDevice=="
                                + srCameraDevice.getSrcid()
                                + " : " + srCameraDevice.getName() + " getUniqueId: "
                                + srCameraDevice.getUniqueId() + " 缓存的:" + usbCamera);
                        if (srCameraDevice.getUniqueId() != null && srCameraDevice.getUniqueId().equals(usbCamera)) {
                            defDevice = srCameraDevice;
                            break;
                        }
                    }
                }

                // With no id match, the first entry is taken even if that entry is null.
                if (defDevice == null) {
                    defDevice = infos.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defDevice;

    }

    /**
     * 获取SRsourceInfoDeviceMgr列表.
     */
    public static ArrayList<SRSourceInfo> getSRDeviceInfoList(SRRtcVideoCustomDeviceMgrImpl mSRRtcVideoCustomDeviceMgr) {
        // Returns a new list with one fixed entry: srcid 0, named "Android Camera", not live,
        // priority 0.
        ArrayList<SRSourceInfo> srSourceInfos = new ArrayList<>();
        if (srSourceInfos.size() == 0) {
            SRSourceInfo srSourceInfo = new SRSourceInfo();
            srSourceInfo.setSrcid(0);
            srSourceInfo.setName("Android Camera");
            srSourceInfo.setOnLive(false);
            srSourceInfo.setPriority(0);
            srSourceInfos.add(srSourceInfo);
        }
        return srSourceInfos;
    }

    /**
     * 验证要开启的id是否存在
     * 
     * @param cameraId
     * @return
     */
    public static boolean verifyCameraId(String cameraId) {
        // Reports true when the camera service is unavailable or listing ids throws. It reports
        // false only when the list was read and no id equals cameraId, which includes a null
        // cameraId.
        CameraManager mCameraManager = (CameraManager) GlobalRef.INSTANCE.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        if (null != mCameraManager) {
            try {
                String[] cameraIds = mCameraManager.getCameraIdList();
                for (String id : cameraIds) {
                    if (id.equals(cameraId)) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

    /**
     * 从设备名称中截取摄像头id（逗号之前，第一个空格之后的部分）
     */
    public static String getCameraId(String name) {
        String camera = "";

        // Example: "camera 1, facing front" has its comma at index 8, giving "camera 1"; the first
        // space at index 6 leaves " 1", which is trimmed to "1". A comma or space at index 0 is
        // not treated as a separator, and a null name throws NullPointerException.
        int comma = name.indexOf(',');
        if (comma > 0) {
            camera = name.substring(0, comma);
        }else{
            camera = name;
        }
        int blank = camera.indexOf(' ');
        if (blank > 0) {
            camera = camera.substring(blank);
        }
        return camera.trim();
    }


}
