/*
 * Wraps the room engine's audio controls for the UI. Most methods fetch a manager from the
 * RRtcVideoEngine singleton, make one call and turn its RResult into a boolean, which is false
 * when the result is null. One shared instance also keeps speakerQueue, a most-recent-first
 * history of playout devices filled by updateSpeakerQueue. getSpeakerQueue reads that history to
 * pick the next device, and changeSpeaker applies it. onDestroy drops the history and the
 * instance, so the next getInstance builds a fresh object.
 */
package org.sr.present.business.audio;

import android.app.Activity;

import com.sr.srpaas.rrtcvideo.RLayoutMgr;
import com.sr.srpaas.rrtcvideo.RRoomControlMgr;
import com.sr.srpaas.rrtcvideo.RRtcVideoEngine;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.postman.WebSocketUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants.eRAudioNoiseStatus;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants.eRDevSate;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants.eRPlayoutType;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.SharedPreferencesUtil;

public class AudioSubPresenter implements IAudioSubPresenter {

    SRLog log = new SRLog("AudioSubPresenter", BaseAppConfigure.LOG_LEVE);

    private static AudioSubPresenter mInstance;

    /**
     * History of playout devices, with the most recent first and each device at most once while it
     * is changed only through updateSpeakerQueue. It is null after onDestroy until
     * updateSpeakerQueue recreates it.
     */
    private volatile List<eRPlayoutType> speakerQueue = new ArrayList<eRPlayoutType>();

    private AudioSubPresenter() {
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the second
     * null check stops two threads from both constructing one.
     */
    public static AudioSubPresenter getInstance() {
        if (mInstance == null) {
            synchronized (AudioSubPresenter.class) {
                if (mInstance == null) {
                    mInstance = new AudioSubPresenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null when the engine or its layout manager is missing, so the two layout callers can
     * return quietly instead of throwing.
     */
    private RLayoutMgr getLayoutManager() {
        if (RRtcVideoEngine.getInstance() == null || RRtcVideoEngine.getInstance().getLayoutMgr() == null) {
            return null;
        }
        return RRtcVideoEngine.getInstance().getLayoutMgr();
    }

    @Override
    public boolean changeMicState(boolean isOn) {
        int userId = SRVideoPresenter.getInstance().getCurrentUserId();
        log.E("开关麦克风：isOn： " + isOn + "  userId:" + userId);
        RResult rResult;
        if (isOn) {
            rResult = RRtcVideoEngine.getInstance().getRoomControlMgr().muteAudio(userId);
        } else {
            rResult = RRtcVideoEngine.getInstance().getRoomControlMgr().unMuteAudio(userId);
        }
        // The result is forwarded even when it failed or is null, so WebSocketUtil.muteTerm gets
        // to see every attempt.
        WebSocketUtil.muteTerm(rResult, isOn, true);
        log.E("开关麦克风:      result      " + GsonUtil.gsonString(rResult)
                + "  结果: " + (rResult != null && rResult.isbSuccess()));
        return rResult != null ? rResult.isbSuccess() : false;
    }

    @Override
    public boolean changeSpeaker() {
        // The target is not read from the current device but chosen from the history by
        // getSpeakerQueue, for example Earpiece when the history holds only Speakerphone.
        eRPlayoutType status = getSpeakerQueue();
        RResult result = RRtcVideoEngine.getInstance().getAudioDeviceMgr().setPlayoutDevice(status);
        log.E("切换扬声器结果: " + status + "     result      " + result);
        return result != null ? result.isbSuccess() : false;
    }

    @Override
    public boolean getMicState() {
        int userId = SRVideoPresenter.getInstance().getCurrentUserId();
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr != null) {
            RUserInfo currentMember = roomControlMgr.getUserInfo(userId);
            log.E("getMicState   currentMember: " + GsonUtil.gsonString(currentMember));
            // A user the manager does not know counts as Dev_No, so only an explicit Dev_Open
            // state leads to the false branch; a missing room control manager skips the check and
            // returns true.
            eRDevSate micState = currentMember == null ? eRDevSate.Dev_No : currentMember.getAudioState();
            log.E("获取麦克风状态：  " + (micState != null ? "" + micState.getValue() : "micState为空"));
            if (micState != null && micState == eRDevSate.Dev_Open) {
                return false;
            }
        }
        return true;
    }

    @Override
    public eRPlayoutType getSpeakerStatus() {
        return RRtcVideoEngine.getInstance().getAudioDeviceMgr().getPlayoutDevice();
    }

    @Override
    public boolean isForceMute() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        // Without a manager or room details, the room is reported as not force-muted.
        RRoomDetailInfo mRRoomDetailInfo = roomControlMgr == null ? null : roomControlMgr.getRoomDetailInfo();
        if (mRRoomDetailInfo == null) {
            return false;
        }
        return mRRoomDetailInfo.isForceMute();
    }

    @Override
    public boolean isLoudspeakerOn() {
        return RRtcVideoEngine.getInstance().getAudioDeviceMgr().isLoudspeakerOn();
    }

    @Override
    public void onDestroy() {
        // Clearing before nulling empties any list reference already handed out; resetting
        // mInstance makes getInstance build a new presenter next time.
        speakerQueue.clear();
        speakerQueue = null;
        mInstance = null;
    }

    @Override
    public void onRoomInitAudio(Activity mActivity) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr != null) {
            roomControlMgr.startAudio();
        }
    }

    @Override
    public void openOrCloseMute(int userId, boolean isMute) {
        if (getLayoutManager() == null) return;
        getLayoutManager().openOrCloseMute(userId, isMute);
    }

    @Override
    public boolean recordRoom(boolean isREC) {
        RResult result;
        if (isREC) {
            result = RRtcVideoEngine.getInstance().getRoomControlMgr().startRoomRecord();
        } else {
            result = RRtcVideoEngine.getInstance().getRoomControlMgr().stopRoomRecord();
        }
        log.E("会议录制： isREC:   " + isREC + "result：  " + result);
        return result != null ? result.isbSuccess() : false;
    }

    @Override
    public void setActiveVoice(int userId) {
        if (getLayoutManager() == null) return;
        getLayoutManager().setActiveVoice(userId);
    }

    @Override
    public boolean setAudioConnectStatus(boolean connect) {
        RRoomControlMgr roomControlManager = RRtcVideoEngine.getInstance().getRoomControlMgr();
        RResult rResult = null;
        // With no room control manager, rResult stays null, so the method returns false and
        // nothing is stored.
        if (connect) {
            if (roomControlManager != null)
                rResult = roomControlManager.mutePlayOutAudio();
        } else {
            if (roomControlManager != null)
                rResult = roomControlManager.unMutePlayOutAudio();
        }
        // The connect flag is persisted only after a successful engine call, so the stored value
        // never records a failed switch.
        if (rResult != null && rResult.isbSuccess()) {
            SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "connect_audio", connect);
            return true;
        }
        return false;
    }

    @Override
    public boolean setAudioNoiseStatus(eRAudioNoiseStatus noiseStatus) {
        RRoomControlMgr roomControlManager = RRtcVideoEngine.getInstance().getRoomControlMgr();
        RResult rResult = roomControlManager == null ? null : roomControlManager.setAudioNoiseStatus(noiseStatus);
        // noiseStatus is dereferenced here unconditionally, so a null argument throws before any
        // engine result is forwarded.
        log.E("设置音频降噪：  " + noiseStatus.getValue()
                + "        " + GsonUtil.gsonString(rResult));
        WebSocketUtil.setAudioNoiseStatus(rResult, noiseStatus);
        return rResult != null ? rResult.isbSuccess() : false;
    }

    @Override
    public boolean setLoudspeakerStatus(boolean isOn) {
        RResult rResult = RRtcVideoEngine.getInstance().getAudioDeviceMgr().setLoudspeakerStatus(isOn);
        log.E("开启扬声器rResult: " + rResult);
        return rResult != null ? rResult.isbSuccess() : false;
    }

    @Override
    public synchronized void updateSpeakerQueue(eRPlayoutType status, boolean insert) {
        // Recreates the history after onDestroy has set it to null.
        if (speakerQueue == null)
            speakerQueue = new ArrayList<>();
        try {
            if (speakerQueue == null)
                speakerQueue = new ArrayList<>();
            // Inserting into an empty list just places the status first.
            if (speakerQueue.size() <= 0 && insert) {
                speakerQueue.add(0, status);
            } else {
                // An insert moves an existing entry to the front: with [Earpiece, Speakerphone],
                // inserting Speakerphone removes it at index 1 and yields [Speakerphone,
                // Earpiece]. Without insert, only the first matching entry is removed, and an
                // absent status changes nothing.
                if (insert) {
                    for (int i = 0; i < speakerQueue.size(); i++) {
                        if (speakerQueue.get(i) == status) {
                            speakerQueue.remove(i);
                            break;
                        }
                    }
                    if (insert)
                        speakerQueue.add(0, status);
                } else {
                    for (int i = 0; i < speakerQueue.size(); i++) {
                        if (speakerQueue.get(i) == status) {
                            speakerQueue.remove(i);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        log.E("FFFFFF：：保存操作   speakerQueue：" + GsonUtil.gsonString(speakerQueue));
    }

    @Override
    public eRPlayoutType getSpeakerQueue() {
        // The current device is read first because it is the answer whenever the history cannot
        // decide.
        eRPlayoutType speakerStatus = getSpeakerStatus();
        log.E("FFFFFF::获取的扬声器状态列表00：" + speakerStatus);
        // With one entry, the opposite of that entry is returned: [Speakerphone] gives Earpiece,
        // and [Earpiece] gives Speakerphone.
        if (speakerQueue != null && speakerQueue.size() > 0) {
            if (speakerQueue.size() == 1 && speakerQueue.get(0) == eRPlayoutType.Speakerphone) {
                log.E("FFFFFF::获取的扬声器状态列表44.....从扬声器切换成听筒...");
                return eRPlayoutType.Earpiece;
            } else if (speakerQueue.size() == 1 && speakerQueue.get(0) == eRPlayoutType.Earpiece) {
                log.E("FFFFFF::获取的扬声器状态列表55.....从听筒切换成扬声器...");
                return eRPlayoutType.Speakerphone;
            } else if (speakerQueue.size() >= 2) {
                log.E("FFFFFF::获取的扬声器状态列表66：" + speakerQueue.get(1));
                return speakerQueue.get(1);
            }
            // Reached only for a single entry that is neither Speakerphone nor Earpiece, in which
            // case the current device is kept.
            log.E("FFFFFF::获取的扬声器状态列表77：" + GsonUtil.gsonString(speakerQueue));
            return speakerStatus;
        }
        // With no history, the current device is toggled between Speakerphone and Earpiece; any
        // other device is returned unchanged.
        if (speakerStatus == eRPlayoutType.Speakerphone) {
            log.E("FFFFFF::获取的扬声器状态列表11.....从扬声器切换成听筒...");
            return eRPlayoutType.Earpiece;
        } else if (speakerStatus == eRPlayoutType.Earpiece) {
            log.E("FFFFFF::获取的扬声器状态列表22.....从听筒切换成扬声器...");
            return eRPlayoutType.Speakerphone;
        }
        log.E("FFFFFF::获取的扬声器状态列表33........" + speakerStatus);
        return speakerStatus;
    }

}
