/*
 * Selects whether raw video is delivered as YUV frames (0) or as a bitstream (1), and converts a
 * raw int back into that mode.
 */
package com.sr.hj.rtc.api.contant

enum class SR_CFG_VIDEO_RAWDATA_STREAM_MODE(var value: Int) {
    /* 0：YUV 模式。 */
    SR_CFG_VIDEO_RAWDATA_YUV(0),
    /* 1：码流模式。 */
    SR_CFG_VIDEO_RAWDATA_STREAM(1);

    companion object {
        @JvmStatic
        fun fromInt(id: Int): SR_CFG_VIDEO_RAWDATA_STREAM_MODE {
            // Any value other than 0 or 1 throws an Exception naming both valid values.
            when (id) {
                SR_CFG_VIDEO_RAWDATA_STREAM_MODE.SR_CFG_VIDEO_RAWDATA_YUV.value -> return SR_CFG_VIDEO_RAWDATA_STREAM_MODE.SR_CFG_VIDEO_RAWDATA_YUV
                SR_CFG_VIDEO_RAWDATA_STREAM_MODE.SR_CFG_VIDEO_RAWDATA_STREAM.value -> return SR_CFG_VIDEO_RAWDATA_STREAM_MODE.SR_CFG_VIDEO_RAWDATA_STREAM
                else -> throw Exception("Invalid id `$id`, available ids are ${values().map { it.value }}")
            }
        }
    }
}
