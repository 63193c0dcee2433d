/*
 * Describes one camera device; device_type starts as SR_DEVICE_CAMERA, and signalSources stays
 * null until a list of SRCameraSignalSource is set.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SR_DEVICETYPE

import java.util.ArrayList

class SRCameraDevice {

    var srcid : Int = 0

    var device_type : SR_DEVICETYPE =  SR_DEVICETYPE.SR_DEVICE_CAMERA

    var isSupportH264 = false
    var hw_uniqueid : String? = ""
    var uniqueId : String? = ""
    var name : String? = ""

    var signalSources : ArrayList<SRCameraSignalSource>? = null
}
