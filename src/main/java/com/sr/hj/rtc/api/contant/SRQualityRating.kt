/*
 * Maps integer network-quality codes to ratings, from 0 for unknown up to 5 for excellent, plus
 * -301 for no network or not in a channel. fromInt turns a raw code back into its constant.
 */
package com.sr.hj.rtc.api.contant

enum class SRQualityRating (var value: Int) {
    /**
     * 主播网路情况未知。
     */
    Unavailable(0),
    /**
     * 主播网路情况极差，视讯卡顿，全文字。
     * 小于60分
     */
    VeryBad(1),
    /**
     * 主播网络状态较差，视频质量一般，不能流畅的表达主播的语音和面部表情。
     * 60-70分
     */
    Bad(2),
    /**
     * 主播网络状况一般，能够基本保证语音，偶尔出现短暂卡顿。
     * 70-80分
     */
    Poor(3),
    /**
     * 主播网络状况良好，能够流畅表达主播的语音、基本的面部表情。
     * 80-90分
     */
    Good(4),
    /**
     * 主播网络状况极佳，能够完美表达主播的语音、面部表情。
     * 大于90分
     */
    Excellent(5),
    /**
     * 未联网或不在频道中
     */
    NETWORK_ERROR(-301);

    companion object {
        @JvmStatic
        fun fromInt(id: Int): SRQualityRating {
            // Matches by value, so any code outside 0..5 and -301, for example 6, throws an
            // Exception listing every valid value instead of returning null.
            when (id) {
                Unavailable.value -> return Unavailable
                VeryBad.value -> return VeryBad
                Bad.value -> return Bad
                Poor.value -> return Poor
                Good.value -> return Good
                Excellent.value -> return Excellent
                NETWORK_ERROR.value -> return NETWORK_ERROR
                else -> throw Exception("Invalid id `" + id + "`, available ids are " + values().map { it.value })
            }

        }
    }
}
