/*
 * Declares in-meeting control actions. These include muting, hand raising, renaming, removing
 * participants, sending messages, live streaming, recording and locking the conference, most of
 * them returning an int. Boolean and int getters expose meeting state, and several setters (force
 * mute, local speak, call phone, lock state) pair with getters of matching names. A meeting-engine
 * callback is attached through setCallback, and media statistics are started and stopped by a pair
 * of calls.
 */
package com.sr.srpaas.rtcvideo.business;

import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.sr.hj.rtc.api.model.room.SRMediaPScreenInfo;
import com.sr.srpaas.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public interface IMeetControlBusiness {

    int isMutePlayOutAudio(boolean isOtherAudio);

    int setLockVideo(boolean isLock, int type, int userId);

    /**
     * handUp takes a raise-or-lower flag. rspWhoHandUp answers one user with a boolean, and
     * putAllHandDown takes no user, so it applies to every user.
     */
    int handUp(boolean isHandUp);

    int rspWhoHandUp(int userId, boolean isResponse);

    int putAllHandDown();

    /**
     * Passes commands to the engine as an array of strings.
     */
    int SetUserCmdToEngine(String[] cmdArray);


    int allMuteOrUnAllMute(boolean isAllowAll);

    int allMuteOrUnForceMute(boolean iForcetMute);

    int changeName(String name, int userId);

    int delParticipants(int userId);

    int sendConfMessage(ArrayList<Integer> userIds, String message);

    void setForceMute(boolean isForce);

    int resetAudioDevice();

    int openOrCloseMicAudio(int userId, RConstants.eRDevSate emDSMod);

    int setAudioNsStatus(int isOpen);

    int getSpeakerQueue();

    void setCacheLocalSpeak(int localSpeakState);

    int getCacheLocalSpeak();

    int getOnliveConfState();

    int setMasterId(int masterId);

    /**
     * Takes the address as separate ip and port strings, plus a boolean HTTP flag and a long
     * timeout.
     */
    int setProbeInfo(String ip, String port, boolean bHttp, long htttpTimeOut);

    /**
     * An int state selects start or stop, and the SRMediaPScreenInfo list type is the same one
     * setStartOrStopRecordingMeet takes.
     */
    int startOrStopOnlive(LiveSetting setting, int state, List<SRMediaPScreenInfo> mediaPScreenInfo);



    String getLivePalyUrl();


    void setLockConfState(boolean isLockConfState);

    /**
     * Recording takes an int flag rather than a boolean; getMeetingRecord returns an int of the
     * same kind.
     */
    int setStartOrStopRecordingMeet(int isRecord, List<SRMediaPScreenInfo>sriMeetMediaPScreenInfo);


    int getMeetingRecord();

    boolean isDisplayRoomName();

    boolean isHandUp();

    /**
     * Returns an int, whereas setLockConfState returns void, and isLockConfState reads the lock
     * flag.
     */
    int setlockOrUnLockConf(boolean isLockConf);




    boolean isLockConfState();

    boolean isPlayOutAudioState();

    boolean isRollTitiles();

    int getSpeakState();

    void setCallPhone(int callphone);

    int getCallPhone();

    boolean isForceMute();

    void setCallback(RtcMeetEngineServiceCallback callback);

    void startMediaStats();

    void stopMediaStats();

    void destroy();


}
