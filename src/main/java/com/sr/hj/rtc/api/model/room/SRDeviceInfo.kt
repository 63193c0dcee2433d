/*
 * Pairs a device type, defaulting to camera, with a nullable source list.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SR_DEVICETYPE

class SRDeviceInfo {
    var type = SR_DEVICETYPE.SR_DEVICE_CAMERA
    var srcinfos: ArrayList<SRSourceInfo>? = null
}
