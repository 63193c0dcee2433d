/*
 * Declares the audio operations the presenter layer exposes: room audio start and teardown, mic
 * and mute state, playout and loudspeaker switching, recording, noise suppression, and a speaker
 * history for picking the next playout device.
 */
package org.sr.present.business.audio;

import android.app.Activity;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants.eRAudioNoiseStatus;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants.eRPlayoutType;

public interface IAudioSubPresenter {
    void onRoomInitAudio(Activity mActivity);

    void onDestroy();

    boolean changeMicState(boolean isOn);

    boolean getMicState();

    boolean isForceMute();

    boolean setAudioConnectStatus(boolean connect);

    boolean setAudioNoiseStatus(eRAudioNoiseStatus noiseStatus);

    boolean changeSpeaker();

    boolean setLoudspeakerStatus(boolean isOn);

    boolean isLoudspeakerOn();

    boolean recordRoom(boolean isREC);

    void openOrCloseMute(int userId, boolean isMute);

    void setActiveVoice(int userId);

    eRPlayoutType getSpeakerStatus();

    void updateSpeakerQueue(eRPlayoutType status, boolean insert);

    /**
     * Returns the device to switch to next, not the queue itself.
     */
    Enum<eRPlayoutType> getSpeakerQueue();
}
