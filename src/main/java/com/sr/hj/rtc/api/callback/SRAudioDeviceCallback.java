/*
 * Receives audio device state changes and default-device switches, each identified by device index
 * and device type.
 */
package com.sr.hj.rtc.api.callback;

import com.sr.hj.rtc.api.contant.SRAudioDeviceState;
import com.sr.hj.rtc.api.contant.SRAudioDeviceType;

public interface SRAudioDeviceCallback {
    void onAudioDeviceStateChanged(int deviceIndex, SRAudioDeviceType deviceType, SRAudioDeviceState deviceState);

    void onAudioDefaultDeviceChanged(int deviceIndex, SRAudioDeviceType deviceType);
}
