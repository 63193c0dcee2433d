/*
 * Lists the camera pan, tilt, zoom and preset commands, with the integer command code each one
 * carries.
 */
package com.sr.hj.rtc.api.contant;

/**
 * SR camera ptz control type
 */
public enum SR_CAMERA_PTZ_CTRL_TYPE {
    /**
     * Codes come in separate blocks, 0x01 to 0x07, 0x19 to 0x1b and 0x2d to 0x2f, with gaps
     * between them, so the ordinal is not the code. For example, ZOOMSTOP has ordinal 8 but code
     * 0x19 (25).
     */
    SR_CAMERA_PTZ_CTRL_TYPE_NONE(0x00),

    SR_CAMERA_PTZ_CTRL_TYPE_TILT_STOP(0x01),/** 云台上下转停止 */
    SR_CAMERA_PTZ_CTRL_TYPE_TILT_UP(0x02),/** 云台上转 */
    SR_CAMERA_PTZ_CTRL_TYPE_TILT_DOWN(0x03),/** 云台下转 */

    SR_CAMERA_PTZ_CTRL_TYPE_PAN_STOP(0x04),/** 云台左右转停止 */
    SR_CAMERA_PTZ_CTRL_TYPE_PAN_LEFT(0x05),/** 云台左转 */
    SR_CAMERA_PTZ_CTRL_TYPE_PAN_RIGHT(0x06),/** 云台右转  */

    SR_CAMERA_PTZ_CTRL_TYPE_HOME(0x07),/** HOME */

    SR_CAMERA_PTZ_CTRL_TYPE_ZOOMSTOP(0x19),/** 停止变倍 */
    SR_CAMERA_PTZ_CTRL_TYPE_ZOOMOUT(0x1a),/** 拉近 */
    SR_CAMERA_PTZ_CTRL_TYPE_ZOOMIN(0x1b),/** 拉远 */

    SR_CAMERA_PTZ_CTRL_TYPE_GOTO_PRESET(0x2d),/** 调取 */
    SR_CAMERA_PTZ_CTRL_TYPE_SET_PRESET(0x2e),/** 设置 */
    /**
     * The semicolon after the last constant's comment ends the constant list, before the fields
     * begin.
     */
    SR_CAMERA_PTZ_CTRL_TYPE_CLEAR_PRESET(0x2f),/** 删除 */;

    private int value;

    SR_CAMERA_PTZ_CTRL_TYPE(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
