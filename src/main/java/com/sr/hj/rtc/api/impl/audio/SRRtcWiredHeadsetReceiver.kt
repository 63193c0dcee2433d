/*
 * Watches HEADSET_PLUG broadcasts and asks the owning SRRtcAudioDeviceManager to re-evaluate
 * wired-headset routing on each one. The constructor calls start, so the receiver is registered as
 * soon as it is created. The isReceiver flag makes repeated start or stop calls no-ops. Because
 * HEADSET_PLUG is a sticky broadcast, onReceive also fires right after registration with the
 * current plug state.
 */
package com.sr.hj.rtc.api.impl.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.sr.hj.rtc.util.LoggerUtil

internal class SRRtcWiredHeadsetReceiver constructor(context: Context, manager: SRRtcAudioDeviceManager) :
    BroadcastReceiver() {
    private val audioDeviceManager: SRRtcAudioDeviceManager
    private val mContext: Context
    private var isReceiver = false
    private val Tag = "[SRRtcWiredHeadsetReceiver(AudioDevice)]"
    private var mHasWiredHeadset = false
    init {
        mContext = context
        audioDeviceManager = manager
        start()
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Missing extras default to 0, so a broadcast without a state extra is treated as
        // unplugged.
        val state = intent.getIntExtra("state", 0)
        val microphone = intent.getIntExtra("microphone", 0)
        val name = intent.getStringExtra("name")
        // This is true for the cached sticky delivery that arrives at registration, as opposed to
        // a live plug event.
        val sbInitial = isInitialStickyBroadcast
        LoggerUtil.printLog(
            Tag,
            "FFFFFF::WiredHeadsetReceiver.onReceive: a=" + action + ", s=" + (if (state == 0) "unplugged" else "plugged") + ", m=" + (if (microphone == 1) "mic" else "no mic") + ", n=" + name + ", sb=" + sbInitial
        )
        // Only state 1 sets the flag, and any other value clears it. The manager is notified on
        // every broadcast, including unplugs.
        mHasWiredHeadset = (state == 1)
        audioDeviceManager.updateAudioDeviceToWiredHeadset()
    }

    fun start() {
        if (!isReceiver) {
            isReceiver = true
            val filter = IntentFilter()
            filter.addAction("android.intent.action.HEADSET_PLUG")
            mContext.registerReceiver(this, filter)
            LoggerUtil.printLog(Tag, "FFFFFF::WiredHeadsetReceiver....init....registerReceiver")
        }
    }

    fun stop() {
        if (isReceiver) {
            // The flag is cleared before unregistering, so start can register again even if
            // unregisterReceiver throws, for example when the receiver is not registered.
            isReceiver = false
            try {
                mContext.unregisterReceiver(this)
                LoggerUtil.printLog(Tag, "FFFFFF::WiredHeadsetReceiver....stop....unregisterReceiver")
            } catch (e: Exception) {
                LoggerUtil.printLog(Tag, "WiredHeadsetReceiver....stop...e:${e.message}")
            }
        }
    }
}
