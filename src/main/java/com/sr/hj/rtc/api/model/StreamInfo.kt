/*
 * Mutable record of one stream's device, camera, encode profile and state flags, each with a
 * default.
 */
package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRVideoProfileType

/**
 * RTC流信息
 */
class  StreamInfo
{

    //RTC设备ID
    var deviceId: String=""

    //RTC摄像头设备ID
    var cameraId:String=""

    //流编码分辨率类型 可参考SRVideoProfileType
    var profile:SRVideoProfileType= SRVideoProfileType.HD1080P

    // Stays 0 unless the caller assigns an id.
    var streamId:Int=0

    //是否启动，默认为true
    var started:Boolean =true

    //是否静音，默认为true
    var muted:Boolean=true

    //重启状态
    var restartFlag:Boolean=true

}
