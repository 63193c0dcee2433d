/*
 * Contract for meeting-control state: force-mute and microphone flags, speaker state and queue,
 * and live, lock, recording, phone and rolling-title values. It also takes live-setting info and
 * holds a play URL. Most members are getter/setter pairs. Mic and speaker state each have both a
 * current and a cache pair.
 */
package com.sr.srpaas.rtcvideo.business.model;

import com.sr.hj.rtc.api.model.room.LiveSetting;

import java.util.List;

public interface IMeetControlModel {
    void destroy();

    boolean isForceMute();

    void setForceMute(boolean forceMute);

    boolean getMicState();

    void setMicState(boolean enableMic);

    /**
     * Returns a single int, while getSpeakerQueueList returns the queue as a list of Integer
     * values.
     */
    int getSpeakerQueue();

    void setOnliveConfState(int onliveConfState);

    int getOnliveConfState();

    boolean isLockConfState();

    void setLockConfState(boolean lockConfState);

    List<Integer> getSpeakerQueueList();

    /**
     * Takes a suid and a mute flag and returns nothing, so callers read the outcome through
     * getSpeakerQueue or getSpeakerQueueList.
     */
    void updateSpeakerQueue(int suid, boolean isMute);

    void setSpeakerState(int speakerState);

    boolean isPlayOutAudioState();

    void setPlayOutAudioState(boolean playOutAudioState);

    int getSpeakState();

    void setCacheLocalMic(boolean enableMic);

    boolean getCacheLocalMic();

    void setCacheLocalSpeak(int speakerState);

    int getCacheLocalSpeak();

    boolean isDisplayRoomName();

    void setDisplayRoomName(boolean mDisplayRoomName);

    int  getMeetingRecord();

    void setMeetingRecord(int meetingRecord);

    int getCallPhone();

    void setCallPhone(int phoneNubmer);

    boolean isRollTitiles();

    void setRollTitiles(boolean rollTitiles);

    /**
     * Takes a whole LiveSetting object, yet only the play URL has its own getter and setter here.
     */
    void setLiveSettingInfo(LiveSetting liveSettingInfo);

    String getLivePalyUrl();

    void setLivePalyUrl(String livePalyUrl);

}
