/*
 * Open base class holding shared stream settings as plain mutable fields.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.Delayflag
import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM

open class TermBase {

    var departmentname: String = ""

    var replaceterid = 0

    var expectfps = -1

    /**
     * Holds the close constant's int value rather than the enum itself; delayflag does the same.
     */
    var videoType = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.value

    var delayflag = Delayflag.Delayflag_0.value

    var streamMode = 0

    var cameraVideoId = -1
}
