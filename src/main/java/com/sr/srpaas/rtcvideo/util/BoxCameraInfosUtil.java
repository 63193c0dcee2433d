/*
 * Decides how many built-in cameras to list on the current platform and builds a CamerasEntry for
 * each. getCameraCountList starts from the system camera count and applies platform overrides, and
 * getBoxCameraCount replaces that count with fixed values on box models. getWithInCamrea combines
 * the two and appends one entry per camera to the caller's list, naming box cameras and skipping
 * an HDMI input that is not connected.
 */
package com.sr.srpaas.rtcvideo.util;

import android.hardware.Camera;
import android.os.Build;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class BoxCameraInfosUtil {
    private static String TAG = BoxCameraInfosUtil.class.getName();
    private static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Fixed built-in camera counts that getBoxCameraCount uses for each box model.
     */
    public static final int AM10_C4E15_INSIDE_CAMERA_COUNT = 2;
    public static final int AM10_SMN9600_INSIDE_CAMERA_COUNT = 2;
    public static final int AM10_5C_INSIDE_CAMERA_COUNT = 0;
    public static final int AM10_4C_INSIDE_CAMERA_COUNT = 0;

    /**
     * 获取内置相机个数
     */
    public static int getBoxCameraCount(int cameraCount) {
        if (PlatFormTypeUtil.is5C()) { //5C
            cameraCount = AM10_5C_INSIDE_CAMERA_COUNT;
        }
        if (PlatFormTypeUtil.isAm10()) {
            cameraCount = AM10_4C_INSIDE_CAMERA_COUNT;
        }
        if (PlatFormTypeUtil.is4E15()) {
            cameraCount = AM10_C4E15_INSIDE_CAMERA_COUNT;
        }
        if (PlatFormTypeUtil.isSMN9600()) {
            cameraCount = AM10_SMN9600_INSIDE_CAMERA_COUNT;
        }
        return cameraCount;
    }

    public static int getCameraCountList() {
        log.E("CameraBusinessImpl..init===getCameraCountList=======start===" + BaseAppConfigure.cameraCaptureSdk);
        //获取相机的个数
        int count = Camera.getNumberOfCameras();
        log.E("CameraBusinessImpl..init==内置相机个数...getCameraCountList: " + count + " 设备型号： " + Build.MODEL + "  count:" + count);
        log.E(".CameraBusinessImpl.......是否是am10：" + PlatFormTypeUtil.isAm10());
        // Checks run in order: Am10 gives 0, then HikTV or CU360 with two or more system cameras
        // gives 1, then 5C gives 0. For example, a CU360 reporting 3 cameras yields 1.
        if (PlatFormTypeUtil.isAm10()) {
            return 0;
        }
        if ((PlatFormTypeUtil.isHikTV() || PlatFormTypeUtil.isCU360() || PlatFormTypeUtil.isAm10()) && count >= 2) {
            log.E("CameraBusinessImpl...........===默认===1");
            return 1;
        }
        if (PlatFormTypeUtil.is5C()) {
            return 0;
        }
        return count;
    }

    /**
     * 获取r内置相机的个数
     */
    public static List<CamerasEntry> getWithInCamrea(List<CamerasEntry> camerasEntryList) {
        // On box platforms the count is replaced by getBoxCameraCount. camerasEntryList must be
        // non-null, because entries are appended to it and the same list is returned.
        int count = getCameraCountList();
        if (PlatFormTypeUtil.isBox()) {
            count = getBoxCameraCount(count);
        }
        log.E("getAllCameras 内置相机count: " + count + " camerasEntryList: " + camerasEntryList.size());
        if (count > 0) {
            String cameraName = "";
            for (int i = 0; i < count; i++) {
                CamerasEntry camerasEntry = new CamerasEntry();
                // Names are assigned only on box platforms; elsewhere every entry keeps
                // cameraName's initial value.
                if (PlatFormTypeUtil.isBox()) {
                    // 3c的第一个为HDMI 其他都为CAMERA_
                    if (PlatFormTypeUtil.is3c() && i == 0) {
                        // On 3c, index 0 is the HDMI input and is listed only while HdmiUtil
                        // reports it connected. Skipping it keeps each other entry's type equal to
                        // its index, so CAMERA_1 has type 1.
                        if (HdmiUtil.getInstance().getHdmiStatus()) {
                            cameraName = "CAMERA_HDMI";
                        } else {  //没有接hdmi不显示
                            continue;
                        }
                    } else {  //用户 摄像头
                        cameraName = "CAMERA_" + i;
                    }
                }
                // The camera type is the loop index, and every built-in entry gets mode 1.
                camerasEntry.setCameraType(i);
                camerasEntry.setCameraName(cameraName);
                camerasEntry.setCameraMode(1);
                camerasEntryList.add(camerasEntry);
            }
        }
        return camerasEntryList;
    }

}
