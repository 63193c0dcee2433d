/*
 * Adapts the SDK audio-device API onto two backends. The first is a SRRtcAudioDeviceManager built
 * from the application context at construction, which handles routing, speaker, device selection
 * and playout volume. The second is the native RTCAudioDeviceNative singleton, which handles
 * levels, record and playout volume setting, and microphone mute. setCallback stores the listener
 * and registers this object with the native layer. The listener reaches the device manager only
 * when start runs, so setCallback must come before start for the manager to see it.
 */
package com.sr.hj.rtc.api.impl

import com.sr.hj.rtc.api.SRAudioDeviceMgr
import com.sr.hj.rtc.api.callback.SRAudioDeviceCallback
import com.sr.hj.rtc.api.contant.AudioDevice
import com.sr.hj.rtc.api.contant.GlobalRef
import com.sr.hj.rtc.api.contant.SRAudioDeviceState
import com.sr.hj.rtc.api.contant.SRAudioDeviceType
import com.sr.hj.rtc.api.contant.SRResult
import com.sr.hj.rtc.api.impl.audio.SRRtcAudioDeviceManager
import com.sr.hj.rtc.sdk.RTCAudioDeviceNative.INSTANCE as RTCAudioDeviceNative
import com.sr.hj.rtc.util.LoggerUtil
import com.sr.hj.rtc.util.ThreadUtils

internal class SRRtcAudioDeviceMgrImpl : SRAudioDeviceMgr, SRAudioDeviceCallback {
    private var mCallback: SRAudioDeviceMgr.Callback? = null
    private val Tag: String = "SRRtcAudioDeviceMgrImpl音频设备管理"
    private var mDeviceMgr: SRRtcAudioDeviceManager? = null

    init {
        // mDeviceMgr is assigned only here and never reset, so every later mDeviceMgr!! relies on
        // this assignment having succeeded.
        mDeviceMgr = SRRtcAudioDeviceManager.create(GlobalRef.applicationContext)

    }
    /**
     * Native device events reach this method and the next one only after setCallback has
     * registered this object, and they are only logged, not passed on to mCallback.
     */
    override fun onAudioDeviceStateChanged(
        deviceId: Int,
        deviceType: SRAudioDeviceType,
        deviceState: SRAudioDeviceState
    ) {
        LoggerUtil.printLog(Tag, "onAudioDeviceStateChanged....deviceID=$deviceId")
    }
    override fun onAudioDefaultDeviceChanged(defaultDeviceId: Int, deviceType: SRAudioDeviceType) {
        LoggerUtil.printLog(Tag, "onAudioDefaultDeviceChanged....deviceID=$defaultDeviceId")
    }
    /**
     * mCallBack is a non-nullable parameter, so when called from Kotlin the check below returns
     * OK.
     */
    override fun setCallback(mCallBack: SRAudioDeviceMgr.Callback): SRResult {
        mCallback = mCallBack
        LoggerUtil.printLog(Tag, "setCallback....srAudioDeviceMgr....mCallBack=${mCallBack}")
        RTCAudioDeviceNative.setCallback(this)
        if (mCallback != null) {
            return SRResult.OK
        } else {
            return SRResult.FAILED
        }
    }

    override fun enablePlayoutDeviceSelection(enabled: Boolean): SRResult {
        mDeviceMgr!!.enableAudioDeviceSelection(enabled)
        return SRResult.OK
    }

    override fun getPlayoutDeviceVolume(): Int {
        return mDeviceMgr!!.playoutDeviceVolume
    }

    override fun getPlayoutLevel(): Int {
        // Levels and record volume come straight from the native layer rather than the device
        // manager, and each native result is unwrapped through its value field.
        return RTCAudioDeviceNative.getPlayoutLevel((0).toShort()).value
    }

    override fun getRecordDeviceVolume(): Int {
        return RTCAudioDeviceNative.getRecordDeviceVolume(0).value
    }

    override fun getRecordingLevel(): Int {
        return RTCAudioDeviceNative.getRecordingLevel((0).toShort()).value
    }

    override fun isLoudspeakerOn(): Boolean {
        // Only an exact match with Speakerphone's value counts as on, so any other selected device
        // reports false.
        return mDeviceMgr!!.selectedAudioDevice == AudioDevice.Speakerphone.value
    }

    override fun setAvailablePlayoutDevices(deviceList: List<Int>): SRResult {
        mDeviceMgr!!.setAvailablePlayoutDevices(deviceList)
        return SRResult.OK
    }

    override fun setLoudspeakerStatus(enabled: Boolean): SRResult {
        // This changes the manager's default device rather than calling selectAudioDevice: true
        // maps to Speakerphone and false to Earpiece.
        val devices =
            if (enabled) AudioDevice.Speakerphone.value else AudioDevice.Earpiece.value
        mDeviceMgr!!.setDefaultAudioDevice(devices)
        return SRResult.OK
    }

    override fun setMicrophoneMuteStatus(mute: Boolean): SRResult {
        return RTCAudioDeviceNative.setMicrophoneMuteStatus(mute)
    }

    override fun setPlayoutDataMuteStatus(mute: Boolean): SRResult {
        return SRResult.OK
    }

    override fun setPlayoutDevice(device: AudioDevice): SRResult {
        // The manager's SRResult is passed through, so a rejected selection reaches the caller.
        return mDeviceMgr!!.selectAudioDevice(device.value)
    }

    override fun setPlayoutDeviceVolume(volume: Int): SRResult {
        return RTCAudioDeviceNative.setPlayoutDeviceVolume(volume)
    }

    override fun setRecordDeviceVolume(volume: Int): SRResult {
        return RTCAudioDeviceNative.setRecordDeviceVolume(volume)
    }

    override fun startAudioPlayback(): SRResult {
        return SRResult.OK
    }

    override fun startAudioRecording(): SRResult {
        return SRResult.OK
    }

    override fun stopAudioPlayback(): SRResult {
        return SRResult.OK
    }

    override fun stopAudioRecording(): SRResult {
        return SRResult.OK
    }

    fun stop() {
        mDeviceMgr!!.stop()
    }

    fun start(delay: Int, debug: Int) {
        // The manager starts asynchronously on the UI thread. The lambda reads mCallback when it
        // runs, so a callback set before the post executes is still passed along.
        ThreadUtils.runOnUiThread {
            mDeviceMgr!!.start(delay, debug, mCallback)
        }
    }

    fun setAudioFocusChange(status: Int) {
        // status is forwarded unchanged to the manager.
        mDeviceMgr!!.setAudioFocusChange(status)
    }

    fun releaseDeviceManager() {
        mDeviceMgr!!.stop()
    }
}
