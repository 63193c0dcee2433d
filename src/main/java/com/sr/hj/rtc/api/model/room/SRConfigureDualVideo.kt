/*
 * Holds dual-video sharing settings as mutable fields, and offers two checks against another
 * instance that each compare just one flag instead of full equality.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SREngineShareActorType

class SRConfigureDualVideo {
    var isWaterMark = false
    var shareLimitTimes = 0
    var isAllowMark = false
    var allow_share_actor = SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_ALLIN
    var sharedaudio = 0
    var isPauseSendDualVideo = false
    var avtype = 0
    fun isEqualsAllowMark(o: Any): Boolean {
        if (this === o) return true
        // The argument must be non-null; a different runtime class returns false before the cast,
        // so the cast below cannot fail.
        if (javaClass != o.javaClass) return false
        val that = o as SRConfigureDualVideo
        return isAllowMark == that.isAllowMark
    }

    fun isEqualsPauseSendDualVideo(o: Any): Boolean {
        if (this === o) return true
        if (javaClass != o.javaClass) return false
        val that = o as SRConfigureDualVideo
        return isPauseSendDualVideo == that.isPauseSendDualVideo
    }
}
