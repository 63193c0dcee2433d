/*
 * A singleton holding three audio settings in static fields, so every caller shares one set of
 * values. They are set once when the class loads, from the GlobalRef audio profile: profile 1
 * gives source 0, stream 3 and mode 0, and any other profile gives 7, 0 and 3. Later profile
 * changes do not reach them; only the setters change them.
 */
package com.sr.hj.rtc.api.impl.audio;

import com.sr.hj.rtc.api.contant.GlobalRef;

/**
 * 功能描述:    音频设备兼容
 */
public final class AudioDeviceCompatibility {
    private AudioDeviceCompatibility() {
    }

    public static final AudioDeviceCompatibility INSTANCE = new AudioDeviceCompatibility();

    private static int audioSource = GlobalRef.INSTANCE.getAudioProfile() == 1 ? 0 : 7;  //默认VOIP音频
    private static int streamType = GlobalRef.INSTANCE.getAudioProfile() == 1 ? 3 : 0;
    private static int audioMode = GlobalRef.INSTANCE.getAudioProfile() == 1 ? 0 : 3; // MODE_IN_COMMUNICATION 模式为 3

    public final int getAudioMode() {
        return audioMode;
    }

    public final int getAudioSource() {
        return audioSource;
    }

    public final int getStreamType() {
        return streamType;
    }

    /**
     * Writes the static field, so the new value applies to every user of this class.
     */
    public final void setAudioMode(int audioMode) {
        AudioDeviceCompatibility.audioMode = audioMode;
    }

    public final void setAudioSource(int audioSource) {
        AudioDeviceCompatibility.audioSource = audioSource;
    }

    public final void setStreamType(int streamType) {
        AudioDeviceCompatibility.streamType = streamType;
    }
}
