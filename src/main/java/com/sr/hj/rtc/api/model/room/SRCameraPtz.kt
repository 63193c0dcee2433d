/*
 * Pairs an SRCameraDevice with a PTZ control type, an integer value and a protocol; camera starts
 * null, and both enums start at their NONE entries.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SR_CAMERA_PTZ_CTRL_TYPE
import com.sr.hj.rtc.api.contant.SR_CAMERA_PTZ_PROTOCOL_TYPE

class SRCameraPtz {

    var camera : SRCameraDevice? = null
    var type : SR_CAMERA_PTZ_CTRL_TYPE = SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_NONE
    var value : Int = 0
    var protocol_type:SR_CAMERA_PTZ_PROTOCOL_TYPE = SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_NONE
}
