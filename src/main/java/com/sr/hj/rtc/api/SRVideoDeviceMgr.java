package com.sr.hj.rtc.api;

import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.SRRtcDeviceInfo;

/**
 * Focus and exposure points share one normalized preview space, so (0.5, 0.5) is the preview
 * centre at any preview resolution. Check isCameraFocusSupported or isCameraExposureSupported
 * first, since the setters return a failure on unsupported devices. setDeviceOrientation takes an
 * int index, but getCameraController takes a String device id.
 */
public interface SRVideoDeviceMgr {

    /**
     * 改变视频采集设备的旋转角度。
     *
     * @param deviceIndex 指定要操作的视频采集设备，通过{@see getCaptureDeviceList()} 获取视频采集设备列表，并通过 {@see SRRtcDeviceInfo} 获取视频采集设备信息。
     * @param degree  视频旋转角度，必须为 0 | 90 | 180 | 270 之一。
     *
     * @return
     *     - SR_SUCCESS：方法调用成功
     *
     *     - 码流层面，旋转角度必须在 0 90 180 270 之内，否则 SR_INVALID_ARGUMENT。
     *     API 层面，deviceIndex 必须是有效且已经被打开的 RTC 视频设备的 id，否则 SR_RTC_DEVICE_INTERNAL_ERROR。
     *     视频渲染设备内部错误，具体为未打开，属于平台实现导致的问题，需要查看具体平台下实现的日志查看具体结果。
     */

    SRResult setDeviceOrientation(int deviceIndex ,int degree);

    /**
     * 允许/禁止视频采集镜像。
     *
     * @param isEnabled 设置是否开启视频采集镜像。
     *
     * - true：开启视频采集镜像。
     * - false：关闭视频采集镜像。
     *
     */
    SRResult setMirrorCorrection(boolean isEnabled);

    /**
     * 获取视频采集设备列表。
     */
    SRRtcDeviceInfo[] getCaptureDeviceList();

    /**
     * 用于获取关于用户相机控制设备相关事宜，例如查询相机是否支持对焦、曝光调整等。
     */
    public CameraController getCameraController(String deviceId);
    /**
     * 相机控制接口类
     */
    public interface CameraController {
        /**
         * 是否支持相机对焦功能。
         *
         * @return true：支持相机对焦功能 false：不支持相机对焦功能
         */
        boolean isCameraFocusSupported();

        /**
         * 设置相机聚焦位置，基于现在预览分辨率下，以预览画面左上角为（0.0，0.0）右下角为（1.0，1.0）的坐标系中的相对位置，配置相机聚焦的位置
         *
         * @param x 要聚焦的位置的横坐标
         * @param y 要聚焦的位置的纵坐标
         * @return
         * SR_SUCCESS：示例已经打开，设备不支持聚焦，该接口会返回一个失败。  SR_NO_PERMISSION：没有权限。  SR_NOT_INITIALIZED：未初始化。
         */
        SRResult setCameraFocusPointInPreview(float x, float y);

        /**
         * 是否支持相机曝光功能。
         *
         * @return true：支持相机曝光功能 false：不支持相机曝光功能
         */
        boolean isCameraExposureSupported();

        /**
         * 设置相机曝光位置，基于现在预览分辨率下，以预览画面左上角为（0.0，0.0）右下角为（1.0，1.0）的坐标系中的相对位置，配置相机曝光的位置
         *
         * @param x 要调整曝光的位置的横坐标
         * @param y 要调整曝光的位置的纵坐标
         * @return
         * SR_SUCCESS：示例已经打开，设备不支持聚焦或曝光，该接口会返回一个失败。  SR_NO_PERMISSION：没有权限。  SR_NOT_INITIALIZED：未初始化。
         */
        SRResult setCameraExposurePointInPreview(float x, float y);
    }
}
