/*
 * Maps a camera device name to a PTZ control protocol value from the RTC library's
 * SR_CAMERA_PTZ_PROTOCOL_TYPE enum, and holds a few device name constants next to it.
 */
package org.fenratia.huijian.hd.basemodule.configure;

import com.sr.hj.rtc.api.contant.SR_CAMERA_PTZ_PROTOCOL_TYPE;

import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * Camera设备型号
 */
public class PtzCameraSetProrol {
    public static final String AM10_OTHER_CAMERA = "amlvideo2";
    public static final String DEFAULT_3A_WellDo = "WellDo 4.0";

    private static final String SRCN_Camera_V1_Pro = "SRCN Camera V1 Pro";
    public static final String HD_Camera = "HD Camera";

    public static final int PTZ_CONTROL_KEY_VALUE = 0x00000039;

    /**
     * 设备对应的ptz控制协议
     *
     * @param name 设备名称
     */
    public static int getPtzCameraProtolType(String name) {
        // NONE is the fallback, returned for an empty or null name and for any name that matches
        // neither known device.
        int type = SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_NONE.getValue();
        if (!StringUtil.isEmptyOrNull(name)) {
            // For example, "SRCN Camera V1 Pro" yields the COM1 VISCA value and "HD Camera" yields
            // the USB value.
            if (StringUtil.isEqual(name, SRCN_Camera_V1_Pro)) {
                type = SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM1_VISCA.getValue();
            } else if (StringUtil.isEqual(name, HD_Camera)) {
                type = SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB.getValue();
            }
        }
        return type;
    }

}
