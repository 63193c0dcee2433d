/*
 * Reports whether the device offers an H264 hardware encoder or decoder. Each public check first
 * rejects devices whose Build.MODEL exactly matches an entry in a fixed list. It then scans the
 * platform codec list for a codec of the requested direction. The codec must list the type's value
 * among its supported types and have a name that starts with one of the known vendor prefixes. The
 * first match is logged and ends the scan with true; only H264 can ever match.
 */
package com.sr.hj.rtc.api.impl.video

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build

import com.sr.hj.rtc.api.contant.SRVideoHwCodecType
import com.sr.hj.rtc.util.LoggerUtil

import java.util.Arrays

internal class SRVideoHwHelper{
    private val TAG = "SRVideoHwHelper"

    /**
     * H264硬件编码Black List列表
     */
    private val H264_HW_ENCODE_BLACKLIST = arrayOf(
        "SAMSUNG-SGH-I337",
        "Nexus 7",
        "Nexus 4",
        "P6-C00",
        "HM 2A",
        "XT105",
        "XT109",
        "XT1060",
        "vivo Y67A", "PAFM00"
    )

    /**
     * H264硬件解码Black List列表
     */
    private val H264_HW_DECODE_BLACKLIST = arrayOf(
        "SAMSUNG-SGH-I337",
        "Nexus 7",
        "Nexus 4",
        "P6-C00",
        "HM 2A",
        "XT105",
        "XT109",
        "XT1060",
        "vivo Y67A", "PAFM00"
    )

    //支持的H264硬件编解码器前缀列表
    private val supportedH264HwCodecPrefixes = arrayOf(
        "OMX.qcom.",  //高通
        "OMX.Exynos.",  //三星
        "OMX.MTK.",  //联发科平台
        "OMX.IMG.TOPAZ.",  //IMG平台
        "OMX.hisi.",  //华为
        "OMX.k3.",
        "OMX.amlogic.",
        "OMX.rk."
    )

    //判断是否存在对应硬编解码器
    private fun findCodecForType(type : SRVideoHwCodecType, encoder: Boolean): Boolean {
        // If the list cannot be read, the result is false, as if no codec were found.
        val codecInfos = getCodecInfos()
        if (codecInfos == null) {
            // Cannot retrieve media codec info.
            LoggerUtil.printLog(TAG,"Cannot retrieve codec info.")
            return false
        }
        for (info in codecInfos) {
            if (info == null) {
                continue
            }
            // When encoder is true only encoders pass; when false only decoders pass.
            if (encoder && !isEncoder(info) || !encoder && isEncoder(info)) {
                continue
            }
            val types = info.supportedTypes
            for (s in types) {
                // type.value must equal a supported type string exactly, and the name check must
                // also pass.
                if (type.value.equals(s) && isHardwareSupported(info, type)) {
                    val b1 = StringBuilder().append("Found available ")
                        .append(if (encoder) "encoder" else "decoder")
                        .append(": ").append(info.name).toString()
                    LoggerUtil.printLog(TAG,b1)
                    return true
                }
            }
        }
        return false
    }

    //获取当前所有支持的编解码器
    private fun  getCodecInfos(): Array<MediaCodecInfo?>? {
        val codec_list = MediaCodecList(0)
        return codec_list.codecInfos
    }

    //判断是否为编码器
    private fun isEncoder(codecInfo: MediaCodecInfo?): Boolean {
        // A null codec counts as a decoder here.
        return codecInfo != null && codecInfo.isEncoder
    }

    //根据制定的编解码类型判断其是否被硬件支持
    private fun isHardwareSupported(
        codecInfo: MediaCodecInfo,
        type: SRVideoHwCodecType
    ): Boolean {
        val name = codecInfo.name
        // Every type other than H264 returns false.
        return when (type) {
            SRVideoHwCodecType.H264 -> {
                for (codecPrefix in supportedH264HwCodecPrefixes) {
                    // Case-sensitive prefix test; for example, a name "OMX.qcom.video.encoder.avc"
                    // matches "OMX.qcom.".
                    if (name.startsWith(codecPrefix)) {
                        return true
                    }
                }
                false
            }
            else -> {
                false
            }
        }
    }

    //判断是否有H264编码器
    public fun hasH264HwEncoder(): Boolean {
        // The model check runs before the codec scan, so a listed device returns false even if it
        // has a matching codec.
        if (Arrays.asList(*H264_HW_ENCODE_BLACKLIST).contains(Build.MODEL)) {
            return false
        }
        return findCodecForType(SRVideoHwCodecType.H264, true)
    }

    //判断是否有H264解码器
    public fun hasH264HwDecoder(): Boolean {
        if (Arrays.asList(*H264_HW_DECODE_BLACKLIST).contains(Build.MODEL)) {
            return false
        }
        return findCodecForType(SRVideoHwCodecType.H264, false)
    }

}
