/*
 * Describes one screen by ip, port and stream type; a new instance has an empty ip, port zero and
 * SR_CFG_VIDEO_CLOSE.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM

class RealScreen(){
    /**
     * 屏幕ip
     */
    var screenIp: String = ""
    /**
     * 屏幕端口
     */
    var screenPort = 0
    /**
     * 端口类型
     */
    var video_type = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE
}
