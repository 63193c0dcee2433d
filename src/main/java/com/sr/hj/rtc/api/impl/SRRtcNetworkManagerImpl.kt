/*
 * Runs a native network test: startNetworkTest hands the token and this object to
 * RTCNetworkNative. The native layer later calls onNetworkTestComplete, which turns the raw
 * numbers into an SRNetworkQuality for the callback saved at start. stopNetworkTest stops the
 * native test and then drops that callback.
 */
package com.sr.hj.rtc.api.impl

import android.text.TextUtils
import com.sr.hj.rtc.api.SRNetworkManager
import com.sr.hj.rtc.api.callback.SRRtcNetworkMgrCallback
import com.sr.hj.rtc.api.contant.SRQualityRating
import com.sr.hj.rtc.api.contant.SRResult
import com.sr.hj.rtc.api.model.SRNetworkQuality
import com.sr.hj.rtc.sdk.RTCNetworkNative.INSTANCE as RTCNetworkNative

internal class SRRtcNetworkManagerImpl: SRNetworkManager, SRRtcNetworkMgrCallback {
    var mCallback: SRNetworkManager.Callback? = null
    override fun startNetworkTest(token: String, callback: SRNetworkManager.Callback):SRResult {
        // The callback is saved even when the token is empty. An empty token skips the native call
        // and returns OK, so no completion ever arrives.
        mCallback = callback
        if(!TextUtils.isEmpty(token)){
            return RTCNetworkNative.startNetworkTest(token, this)
        }
       return SRResult.OK
    }

    override fun stopNetworkTest():SRResult {
        val srResult: SRResult
        // The native stop runs before the callback is cleared, and its result is what the caller
        // receives.
        srResult = RTCNetworkNative.stopNetworkTest()
        mCallback = null
        return srResult
    }
    // Falls back to Unavailable when no rating has the given value
    fun ToQualityRating(rating: Int): SRQualityRating {
        var quality = SRQualityRating.Unavailable
        val qualityRatings: Array<SRQualityRating> = SRQualityRating.values()
        // The scan runs in declaration order and keeps the first value match. The count > 0 guard
        // stops the do-while from indexing an empty array.
        var position = 0
        val count: Int = qualityRatings.size
        if (count > 0) {
            do {
                val index = qualityRatings[position++]
                if (index.value == rating) {
                    quality = index
                    break
                }
            } while (position < count)
        }

        return quality
    }
    /**
     * Loss and rtt are copied unchanged, and only quality is mapped. If the completion arrives
     * after stopNetworkTest has cleared mCallback, the !! throws a NullPointerException.
     */
    override fun onNetworkTestComplete(quality: Int, txLoss: Float, rxLoss: Float, rtt: Int) {
        val srNetworkQuality = SRNetworkQuality()
        srNetworkQuality.rating = ToQualityRating(quality)
        srNetworkQuality.txLoss = txLoss
        srNetworkQuality.rxLoss = rxLoss
        srNetworkQuality.rtt = rtt
        mCallback!!.onNetworkTestComplete(srNetworkQuality)
    }
}
