/*
 * Reports per-user audio levels and echo delay changes to a listener.
 */
package com.sr.hj.rtc.api.callback;

import com.sr.hj.rtc.api.model.SRUserAudioLevel;

public interface SRAudioIndication {
    void onUserAudioLevel(SRUserAudioLevel userAudioLevel);
    void onEchoDelayChanged(int echoDelay);
}
