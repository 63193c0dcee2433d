/*
 * Groups string constants, visible only inside this module, that name a settings set and its keys
 * for audio mode and hardware video encoding and decoding.
 */
package com.sr.hj.rtc.api.contant

object SRGlobalConfig {
    internal class SP {
        companion object {
            @JvmField
            var SPDATA: String = "srrtc-settings"

            @JvmField
            var audioMode: String = "AudioMode"
            @JvmField
            var videoHwEncoder: String = "VideoHwEncoder"
            @JvmField
            var videoHwDecoder: String = "VideoHwDecoder"
        }
    }
}
