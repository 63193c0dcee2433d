/*
 * Holds per-meeting control state for the local client as a singleton. This covers the speak state
 * and its cached copy, mic and force-mute flags, a call state, lock, recording and live-stream
 * states, subtitle and room-name display flags, a live setting and an ordered queue of active
 * speakers. Nearly all members are plain getters and setters. The logic sits in
 * updateSpeakerQueue, which keeps the most recent speaker at the front, and getSpeakerQueue, which
 * reads that front. destroy resets the audio and call fields and drops the singleton, so the next
 * getInstance creates a fresh object.
 */
package com.sr.srpaas.rtcvideo.business.model.impl;

import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.sr.srpaas.rtcvideo.business.contant.Configure;
import com.sr.srpaas.rtcvideo.business.model.IMeetControlModel;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

public class MeetControlModelImpl implements IMeetControlModel {

    private String TAG = MeetControlModelImpl.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private static MeetControlModelImpl instance;
    boolean allMuteState = false;
    private int call = 0;
    /**
     * Active speakers by user id, most recent at index 0. While only updateSpeakerQueue changes
     * it, each id appears at most once.
     */
    private List<Integer> speakerQueue = new ArrayList<>();

    private boolean micStates = false;
    private int speakState = Configure.Default.speakState;
    /**
     * Initialized from speakState, which is declared above and so already holds
     * Configure.Default.speakState. destroy restores the same pairing.
     */
    private int cacheLocalSpeak = speakState;
    private boolean cacheLocalMic = false;
    private boolean isForceMute = false;
    private boolean islockconf = false;
    private int recstate = 0;
    private int livestate = 0;
    private String liveplayurl = "";
    private boolean issubtitlestart;//false:no rolltitles,true:rolltitles
    private boolean isdisplaytername;//false:no displaytername，true:displaytername
    private boolean isDisConnectAudio = false;
    private LiveSetting liveSetting;

    private MeetControlModelImpl() {
    }

    /**
     * Lazily creates the shared instance. After destroy nulls it, the next call returns a new
     * object with every field at its initializer.
     */
    public static synchronized MeetControlModelImpl getInstance() {
        if (instance == null) {
            synchronized (MeetControlModelImpl.class) {
                if (instance == null) {
                    instance = new MeetControlModelImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void destroy() {
        // Resets only these fields on the current object. The queue and the lock, record and live
        // states keep their values here, but a caller that goes through getInstance afterwards
        // gets a new object.
        speakState = Configure.Default.speakState;
        cacheLocalSpeak = speakState;
        allMuteState = false;
        cacheLocalMic = false;
        micStates = false;
        call = 0;
        instance = null;
        PubLogUtil.writeToFile(TAG, "MeetControlModelImpl.......destroy.....");
    }

    @Override
    public int getSpeakState() {
        return speakState;
    }

    @Override
    public void setSpeakerState(int state) {
        speakState = state;
        log.E("HeadsetReceiver...给sdk设置扬声器还是听筒.....speakState:" + speakState);
    }

    @Override
    public boolean getCacheLocalMic() {
        return cacheLocalMic;
    }

    @Override
    public void setCacheLocalMic(boolean state) {
        cacheLocalMic = state;
    }

    @Override
    public int getCallPhone() {
        return call;
    }

    @Override
    public void setCallPhone(int state) {
        call = state;
    }

    @Override
    public boolean getMicState() {
        return micStates;
    }

    @Override
    public void setMicState(boolean state) {
        micStates = state;
    }

    @Override
    public void updateSpeakerQueue(int userId, boolean speak) {
        try {
            if (speakerQueue == null) {
                speakerQueue = new ArrayList<Integer>();
            }
            // A speaking user is moved to the front: any earlier entry is removed first so the id
            // is not duplicated, then it is inserted at index 0. A user who stops is removed, and
            // an unknown id or an empty queue leaves the queue unchanged. For example, [3,5] with
            // (5,true) becomes [5,3], and then (3,false) gives [5].
            if (speakerQueue.size() <= 0 && speak) {
                speakerQueue.add(0, userId);
            } else {
                if (speak) {
                    for (int i = 0; i < speakerQueue.size(); i++) {
                        // get returns an Integer and userId is an int, so the comparison unboxes
                        // and compares values, not references.
                        if (speakerQueue.get(i) == userId) {
                            speakerQueue.remove(i);
                            break;
                        }
                    }
                    if (speak) {
                        speakerQueue.add(0, userId);
                    }
                } else {
                    for (int i = 0; i < speakerQueue.size(); i++) {
                        if (speakerQueue.get(i) == userId) {
                            speakerQueue.remove(i);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, and the queue is still logged below.
            e.printStackTrace();
        }
        log.E("HeadsetReceiver...updateSpeakerQueue.......speakerQueue=" + GsonUtil.gsonString(speakerQueue));
    }

    @Override
    public int getSpeakerQueue() {
        // Returns the latest speaker's id, or -1 when the queue is null or empty.
        if (speakerQueue != null && speakerQueue.size() > 0) {
            return speakerQueue.get(0);
        }
        return -1;
    }

    @Override
    public List<Integer> getSpeakerQueueList() {
        // Returns the live list, not a copy, so changes made by the caller alter the queue.
        return speakerQueue;
    }

    @Override
    public int getCacheLocalSpeak() {
        return cacheLocalSpeak;
    }

    @Override
    public void setCacheLocalSpeak(int cacheLocalSpeak) {
        this.cacheLocalSpeak = cacheLocalSpeak;
    }

    @Override
    public boolean isForceMute() {
        return isForceMute;
    }

    @Override
    public void setForceMute(boolean forceMute) {
        isForceMute = forceMute;
    }

    @Override
    public boolean isLockConfState() {
        return islockconf;
    }

    @Override
    public void setLockConfState(boolean lockconf) {
        this.islockconf = lockconf;
    }

    @Override
    public int getMeetingRecord() {
        return recstate;
    }

    @Override
    public void setMeetingRecord(int recordstate) {
        this.recstate = recordstate;
    }


    @Override
    public int getOnliveConfState() {
        return livestate;
    }

    @Override
    public void setOnliveConfState(int livestate) {
        this.livestate = livestate;
    }

    @Override
    public String getLivePalyUrl() {
        return liveplayurl;
    }

    @Override
    public void setLivePalyUrl(String liveplayurl) {
        this.liveplayurl = liveplayurl;
    }

    @Override
    public boolean isPlayOutAudioState() {
        // This getter and its setter read and write the isDisConnectAudio field.
        return isDisConnectAudio;
    }

    @Override
    public void setPlayOutAudioState(boolean isPlayOutAudio) {
        this.isDisConnectAudio = isPlayOutAudio;
    }

    @Override
    public boolean isRollTitiles() {
        return issubtitlestart;
    }


    @Override
    public void setRollTitiles(boolean issubtitlestart) {
        this.issubtitlestart = issubtitlestart;
    }


    @Override
    public boolean isDisplayRoomName() {
        return isdisplaytername;
    }

    @Override
    public void setDisplayRoomName(boolean displaytername) {
        this.isdisplaytername = displaytername;
    }

    @Override
    public void setLiveSettingInfo(LiveSetting liveInfo) {
        this.liveSetting = liveInfo;
    }

}
