/*
 * Maps the public echo-cancellation setting onto the RTC engine's enum. Off and Software map
 * directly, and anything else, including null, becomes the engine's default type.
 */
package com.sr.hj.rtc.util;

import com.sr.hj.rtc.api.contant.SRAudioAecType;
import com.sr.hj.rtc.api.contant.SRRTCAudioAecType;

public final class AudioAec {
    public static final AudioAec INSTANCE = new AudioAec();

    private AudioAec() {

    }

    public static final SRRTCAudioAecType toRTCAudioAecType(SRAudioAecType srAudioAecType) {
        // A null setting falls back to the default instead of failing in the switch, so callers
        // may pass an unset value.
        if (srAudioAecType == null) {
            return SRRTCAudioAecType.kAudioAecDefault;
        }
        switch (srAudioAecType) {
            case Off:
                return SRRTCAudioAecType.kAudioAecOff;
            case Software:
                return SRRTCAudioAecType.kAudioAecSoftware;
            default:
                return SRRTCAudioAecType.kAudioAecDefault;
        }
    }
}
