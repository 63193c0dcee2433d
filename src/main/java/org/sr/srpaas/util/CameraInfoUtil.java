/*
 * Stores the selected camera's type, mode, name, unique id and device id in preferences through
 * PreferenceUtil, each setter writing one fixed key that its matching getter reads back. Int reads
 * pass -1 and string reads pass an empty string as the default returned when nothing has been
 * saved under that key.
 */
package org.sr.srpaas.util;

import com.fenratia.srpaas.base.util.EnContext;

import org.fenratia.pub.PreferenceUtil;

public class CameraInfoUtil {


    /**
     * 保存当前相机的Type
     */
    public static void setCameraType(int cameraType) {
        PreferenceUtil.saveIntValue(EnContext.get(), "CurCameraType", cameraType);
    }

    /**
     * 获取保存的相机配置-CameraType
     */
    public static int getCameraType() {
        // Returns -1 until setCameraType has saved a value; the key must match the one used in
        // setCameraType exactly.
        return PreferenceUtil.readIntValue(EnContext.get(), "CurCameraType", -1);
    }

    //-------------------------------------------------------------------------
    /**
     * 保存当前相机的获取模式
     */
    public static void setCameraMode(int cameraMode) {
        // This key begins with a lowercase letter, unlike the other keys here, and getCameraMode
        // reads the same spelling, so any renaming must change both.
        PreferenceUtil.saveIntValue(EnContext.get(), "curCameraMode", cameraMode);
    }

    /**
     * 获取保存的相机配置-CameraMode
     */
    public static int getCameraMode() {
        return PreferenceUtil.readIntValue(EnContext.get(), "curCameraMode", -1);
    }


    //-------------------------------------------------------------------------
    /**
     * 保存当前相机的cameraName
     */
    public static void setCameraName(String cameraName) {
        PreferenceUtil.saveStringValue(EnContext.get(), "CurCameraName", cameraName);
    }

    /**
     * 获取保存的相机配置-CameraName
     */
    public static String getCameraName() {
        // An empty string, not null, is the default when no name has been stored.
        return PreferenceUtil.readStringValue(EnContext.get(), "CurCameraName", "");
    }


    //-------------------------------------------------------------------------
    /**
     * 保存当前相机的唯一ID
     */
    public static void setCameraUniqueId(String cameraUniqueId) {
        PreferenceUtil.saveStringValue(EnContext.get(), "CurCameraUniqueId", cameraUniqueId);
    }

    /**
     * 获取保存的相机配置-唯一ID
     */
    public static String getCameraUniqueId() {
        return PreferenceUtil.readStringValue(EnContext.get(), "CurCameraUniqueId", "");
    }


    //-------------------------------------------------------------------------
    /**
     * 保存当前相机的设备ID
     */
    public static void setCameraDeviceId(int cameraDeviceId) {
        PreferenceUtil.saveIntValue(EnContext.get(), "CurCameraDeviceId", cameraDeviceId);
    }

    /**
     * 获取保存的相机配置-设备ID
     */
    public static int getCameraDeviceId() {
        return PreferenceUtil.readIntValue(EnContext.get(), "CurCameraDeviceId", -1);
    }
}
