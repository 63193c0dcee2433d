/*
 * Exposes the native engine as one Kotlin object: three loader functions each try
 * System.loadLibrary on a different library name and report success as a Boolean, and the external
 * functions bind to whichever library was loaded. Most external calls return an SRResult;
 * putMediaData and getCurrentConnectNum return an Int, getIsReConnect returns a Boolean and
 * queryDeviceRating returns an SRDeviceRating.
 */
package com.sr.hj.rtc.sdk

import com.sr.hj.rtc.api.SRMediaStatsObserver
import com.sr.hj.rtc.api.callback.SRAudioIndication
import com.sr.hj.rtc.api.callback.SREngineCallback
import com.sr.hj.rtc.api.callback.SRRtcCallbackImpl
import com.sr.hj.rtc.api.contant.SRDeviceRating
import com.sr.hj.rtc.api.contant.SRResult
import com.sr.hj.rtc.api.model.SRChannelConfiguration
import com.sr.hj.rtc.api.model.SRChannelExtendInfo
import com.sr.hj.rtc.api.model.SRConfiguration
import com.sr.hj.rtc.api.model.SRExtendConfig
import com.sr.hj.rtc.api.model.SRMediaFormat
import com.sr.hj.rtc.api.model.SRScreenConfig
import com.sr.hj.rtc.util.LoggerUtil

/**
 * 引擎的本地接口。加载库后才能调用external方法：手机和3C用硬编码或软编码的库，盒子用盒子的库。
 */
object RTCEngineNative {

    fun loadNativeLibrary(): Boolean = load("srrtcengine")

    fun loadNativeLibrarySoft(): Boolean = load("srrtcengine_soft")

    fun loadNativeLibraryBox(): Boolean = load("srrtcengine_box")

    /**
     * Catching Throwable also covers UnsatisfiedLinkError, which is an Error rather than an
     * Exception, so a missing or incompatible library yields false instead of a crash.
     */
    private fun load(name: String): Boolean {
        return try {
            // On Android, a name such as srrtcengine resolves to the file libsrrtcengine.so.
            System.loadLibrary(name)
            true
        } catch (e: Throwable) {
            LoggerUtil.printLog("RTCEngineNative", "loadLibrary $name failed: ${e.message}")
            false
        }
    }

    /**
     * Only extendConfig may be null here; config and both callbacks must be non-null objects.
     */
    external fun initSRRtcEngine(config: SRConfiguration, extendConfig: SRExtendConfig?, callback: SRRtcCallbackImpl, engineCallback: SREngineCallback): SRResult

    external fun destroy(): SRResult

    external fun joinChannel(token: String, channelId: String, userId: Long, config: SRChannelConfiguration, extendInfo: SRChannelExtendInfo): SRResult

    external fun leaveChannel(): SRResult

    external fun endChannel(): SRResult

    external fun setParameters(options: String?): SRResult

    external fun startAudio(): SRResult

    external fun stopAudio(): SRResult

    external fun muteAudio(): SRResult

    external fun unmuteAudio(): SRResult

    external fun subscribeAudio(userId: Long): SRResult

    external fun unsubscribeAudio(userId: Long): SRResult

    external fun setAudioIndication(indication: SRAudioIndication?, interval: Int): SRResult

    external fun sendAudioControlMessage(message: ByteArray?): SRResult

    external fun mutePlayOut(): SRResult

    external fun unmutePlayOut(): SRResult

    external fun callout(roomNumber: String, videoMute: Boolean): SRResult

    external fun dropCall(accNumber: String): SRResult

    external fun startScreen(config: SRScreenConfig): SRResult

    external fun stopScreen(): SRResult

    external fun updateScreenConfig(config: SRScreenConfig): SRResult

    external fun subscribeScreen(userId: Long, regionId: Int): SRResult

    external fun unsubscribeScreen(userId: Long): SRResult

    /**
     * Unlike the calls around it, this returns a plain Int, and the element count is passed
     * separately from the array.
     */
    external fun putMediaData(data: IntArray, length: Int, format: SRMediaFormat?): Int

    external fun setMediaStatsObserver(observer: SRMediaStatsObserver?): SRResult

    /**
     * processor and mediaData are typed Any?, so no class check happens on the Kotlin side.
     */
    external fun setMediaProcessor(type: Int, processor: Any?, mediaData: Any?): SRResult

    external fun queryDeviceRating(): SRDeviceRating

    external fun setCurrentConnectNum(num: Int): SRResult

    external fun getCurrentConnectNum(): Int

    external fun setIsReConnect(isReConnect: Boolean): SRResult

    external fun getIsReConnect(): Boolean

    external fun setProbeInfo(token: String, rtcServer: String, playUrlIsSingleLoop: Boolean, preConnectTime: Long): SRResult
}
