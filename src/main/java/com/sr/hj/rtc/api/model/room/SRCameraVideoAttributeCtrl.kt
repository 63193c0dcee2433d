/*
 * Holds display attributes for one SRCameraDevice: isMirror and isRemoteMirror, both false by
 * default, and a rotation starting at SR_ROTATION_MODE_NONE.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SR_VIDEO_RAW_ROTATION_MODE

class SRCameraVideoAttributeCtrl {

    var camera : SRCameraDevice? = null
    var isMirror : Boolean = false
    var rotation : SR_VIDEO_RAW_ROTATION_MODE = SR_VIDEO_RAW_ROTATION_MODE.SR_ROTATION_MODE_NONE
    var isRemoteMirror : Boolean = false

}
