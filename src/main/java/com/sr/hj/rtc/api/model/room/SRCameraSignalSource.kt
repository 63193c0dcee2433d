/*
 * Describes one entry of SRCameraDevice.signalSources; type starts at
 * SR_CAMERA_SIGNALSOURCE_TYPE_SDI, and both names start as empty strings.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SRCameraSignalSourceType

class SRCameraSignalSource {

    var controlPtzType:Int = 0
    var controlAddress:Int = 0
    var type: SRCameraSignalSourceType = SRCameraSignalSourceType.SR_CAMERA_SIGNALSOURCE_TYPE_SDI
    var signalName : String? = ""
    var signalEditName : String? = ""
}
