/*
 * Holds a device id and a device name, both empty by default.
 */
package com.sr.hj.rtc.api.model

/**
 * =========================================================================
 *
 *  @brief    语音设备信息
 */
class  SRRtcDeviceInfo {
    var deviceId:String = ""
    var deviceName:String = ""
}
