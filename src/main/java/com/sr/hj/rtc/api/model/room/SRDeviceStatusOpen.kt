/*
 * Holds mutable options for opening a capture device: mirroring, preview, expected resolution and
 * frame rate, rotation, and an optional camera.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM
import com.sr.hj.rtc.api.contant.SR_VIDEO_RAW_ROTATION_MODE

class SRDeviceStatusOpen {
    var isMirror = false
    var isPreview = false
    var isRemoteMirror = false
    var expectCaptureResolution = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE
    var expectCaptureFps = 0
    var rotation = SR_VIDEO_RAW_ROTATION_MODE.SR_ROTATION_MODE_NONE

    var isSendConferenceOn = false
    var camera: SRCameraDevice? = null
}
