/*
 * Relays every SRRtcCallback event to all registered listeners, so the RTC channel sees one
 * callback object while several parts of the app subscribe. Each override checks for listeners,
 * then calls the same method with the same arguments on each one in registration order. Nothing is
 * stored, filtered or moved to another thread, so listeners run on the caller's thread. Because
 * mListeners is a CopyOnWriteArrayList, a listener may add or remove listeners during dispatch
 * without breaking the running loop.
 */
package com.sr.srpaas.rtcvideo.engine.callback;

import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.contant.SRAudioCallType;
import com.sr.hj.rtc.api.contant.SRAudioMixingState;
import com.sr.hj.rtc.api.contant.SRFailoverState;
import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult;
import com.sr.hj.rtc.api.contant.SRQualityRating;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRUserLeaveReason;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.model.RCustomData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SRRtcChannelCallback implements SRRtcCallback {

    /**
     * Copy-on-write: each add or remove copies the backing array, while each for-each loop below
     * walks a snapshot taken when it starts, so changes made mid-dispatch apply from the next
     * event on.
     */
    private List<SRRtcCallback> mListeners = new CopyOnWriteArrayList<>();


    /**
     * Duplicates are kept, so a callback added twice receives each event twice. Null is not
     * rejected here, and a null entry would throw NullPointerException when the next event reaches
     * it.
     */
    public void addListener(SRRtcCallback callback) {
        mListeners.add(callback);
    }

    /**
     * Removes only the first entry equal to callback and does nothing if it is absent. A listener
     * removed while an event is being delivered can still receive that event from the running
     * snapshot.
     */
    public void removeListener(SRRtcCallback callback) {
        mListeners.remove(callback);
    }

    /**
     * The usersId array is handed to every listener as the same object, not a copy, so a listener
     * that writes into it changes what later listeners see.
     */
    @Override
    public void onActiveSpeakerListUpdated(long[] usersId) {
        // With no listeners the event is dropped; nothing is queued for listeners that register
        // later.
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onActiveSpeakerListUpdated(usersId);
            }
        }
    }

    /**
     * userId and the mixing state go out unchanged; a null enum value is passed through without a
     * check.
     */
    @Override
    public void onAudioMixingStateChanged(long userId, SRAudioMixingState audioMixingState) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onAudioMixingStateChanged(userId,audioMixingState);
            }
        }
    }

    /**
     * An exception thrown by one listener leaves this loop, so listeners after it in the list miss
     * this result.
     */
    @Override
    public void onAudioStartResult(SRResult srResult) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onAudioStartResult(srResult);
            }
        }
    }

    /**
     * callId and srResult reach each listener as a pair; this class does not match callout
     * requests to their results.
     */
    @Override
    public void onCalloutResult(String callId, SRResult srResult) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onCalloutResult(callId,srResult);
            }
        }
    }

    /**
     * countDown is forwarded as given; no timer runs here, so every tick a listener sees comes
     * from the caller.
     */
    @Override
    public void onChannelCountDown(long countDown) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onChannelCountDown(countDown);
            }
        }
    }

    /**
     * The failover state is not remembered, so a listener added afterwards cannot learn the
     * current state from this class.
     */
    @Override
    public void onChannelFailover(SRFailoverState srFailoverState) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onChannelFailover(srFailoverState);
            }
        }
    }

    /**
     * Unlike the onChannelJoinConfirm in SRRtcEngineCallback, this one carries no channel id, so
     * listeners cannot tell channels apart from its arguments.
     */
    @Override
    public void onChannelJoinConfirm(SRResult srResult) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onChannelJoinConfirm(srResult);
            }
        }
    }

    /**
     * No joined flag is kept, so join and leave events reach listeners in whatever order the
     * caller emits them.
     */
    @Override
    public void onChannelLeaveIndication(SRResult srResult) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onChannelLeaveIndication(srResult);
            }
        }
    }

    /**
     * The first-data and first-frame methods forward only userId and keep no per-user record, so a
     * repeated call for the same user is delivered again rather than suppressed.
     */
    @Override
    public void onFirstAudioDataReceived(long userId) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onFirstAudioDataReceived(userId);
            }
        }
    }

    @Override
    public void onFirstScreenDataReceived(long userId) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onFirstScreenDataReceived(userId);
            }
        }
    }

    /**
     * Screen rendering and video rendering are separate methods; a listener that wants both must
     * override both.
     */
    @Override
    public void onFirstScreenFrameRendered(long userId) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onFirstScreenFrameRendered(userId);
            }
        }
    }

    @Override
    public void onFirstVideoDataReceived(long userId) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onFirstVideoDataReceived(userId);
            }
        }
    }

    @Override
    public void onFirstVideoFrameRendered(long userId) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onFirstVideoFrameRendered(userId);
            }
        }
    }

    /**
     * Argument order type, rtt, loss is kept; the two SRQualityRating values are not combined or
     * ranked here.
     */
    @Override
    public void onNetworkQuality(long type, SRQualityRating rtt, SRQualityRating loss) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onNetworkQuality(type,rtt,loss);
            }
        }
    }

    /**
     * The start results for audio, screen, sound card monitor and video each go only to their own
     * listener method; none is routed to another.
     */
    @Override
    public void onScreenStartResult(SRResult srResult) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onScreenStartResult(srResult);
            }
        }
    }

    @Override
    public void onSoundCardMonitorStartResult(SRResult srResult) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onSoundCardMonitorStartResult(srResult);
            }
        }
    }

    /**
     * The call type enum is relayed per user; no earlier value is kept for comparison.
     */
    @Override
    public void onUserAudioCallTypeChanged(long userId, SRAudioCallType srAudioCallType) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserAudioCallTypeChanged(userId,srAudioCallType);
            }
        }
    }

    /**
     * customData is the same RCustomData object for every listener, so a change made by one
     * listener is visible to the next.
     */
    @Override
    public void onUserAudioControlMessageReceived(long userId, RCustomData customData) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserAudioControlMessageReceived(userId,customData);
            }
        }
    }

    /**
     * Mute and unmute, start and stop events for audio, screen and video are relayed one by one
     * with no state, so this class cannot report whether a user is currently muted or sending.
     */
    @Override
    public void onUserAudioMute(long userId) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserAudioMute(userId);
            }
        }
    }

    @Override
    public void onUserAudioStart(long userId) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserAudioStart(userId);
            }
        }
    }

    @Override
    public void onUserAudioStop(long userId) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserAudioStop(userId);
            }
        }
    }

    /**
     * Subscribe results are passed per user and per media kind; audio, screen and video
     * subscriptions each have their own method.
     */
    @Override
    public void onUserAudioSubscribe(long userId, SRMediaSubscribeResult srMediaSubscribeResult) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserAudioSubscribe(userId,srMediaSubscribeResult);
            }
        }
    }

    @Override
    public void onUserAudioUnmute(long userId) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserAudioUnmute(userId);
            }
        }
    }

    /**
     * userName is passed as received, null or empty included.
     */
    @Override
    public void onUserJoinIndication(long userId, String userName) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserJoinIndication(userId,userName);
            }
        }
    }

    /**
     * The leave reason enum is forwarded unchanged alongside userId.
     */
    @Override
    public void onUserLeaveIndication(long userId, SRUserLeaveReason srUserLeaveReason) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserLeaveIndication(userId,srUserLeaveReason);
            }
        }
    }

    @Override
    public void onUserScreenMute(long userId) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserScreenMute(userId);
            }
        }
    }

    @Override
    public void onUserScreenStart(long userId) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserScreenStart(userId);
            }
        }
    }

    @Override
    public void onUserScreenStop(long userId) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserScreenStop(userId);
            }
        }
    }

    /**
     * Same fan-out as the audio and video subscribe methods, with the screen result object shared
     * by all listeners.
     */
    @Override
    public void onUserScreenSubscribe(long userId, SRMediaSubscribeResult srMediaSubscribeResult) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserScreenSubscribe(userId,srMediaSubscribeResult);
            }
        }
    }

    @Override
    public void onUserScreenUnmute(long userId) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserScreenUnmute(userId);
            }
        }
    }

    @Override
    public void onUserVideoMute(long userId) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserVideoMute(userId);
            }
        }
    }

    /**
     * Only video start carries a profile type; the audio and screen start events forward userId
     * alone.
     */
    @Override
    public void onUserVideoStart(long userId, SRVideoProfileType srVideoProfileType) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserVideoStart(userId,srVideoProfileType);
            }
        }
    }

    @Override
    public void onUserVideoStop(long userId) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserVideoStop(userId);
            }
        }
    }

    @Override
    public void onUserVideoSubscribe(long userId, SRMediaSubscribeResult srMediaSubscribeResult) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserVideoSubscribe(userId,srMediaSubscribeResult);
            }
        }
    }

    @Override
    public void onUserVideoUnmute(long userId) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserVideoUnmute(userId);
            }
        }
    }

    /**
     * Forwarded whether success is true or false, and path is not checked, so listeners must read
     * success before using path.
     */
    @Override
    public void onVideoSnapshotCompleted(boolean success, long userId, String path) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onVideoSnapshotCompleted(success,userId,path);
            }
        }
    }

    @Override
    public void onVideoStartResult(SRResult srResult) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onVideoStartResult(srResult);
            }
        }
    }

    /**
     * The no-argument onWhiteboardStart and onWhiteboardStop and their String overloads are
     * separate events; each forwards only to its own overload, so a listener must override both
     * forms to see every start or stop.
     */
    @Override
    public void onWhiteboardAvailable() {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onWhiteboardAvailable();
            }
        }
    }

    @Override
    public void onWhiteboardStart() {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onWhiteboardStart();
            }
        }
    }

    @Override
    public void onWhiteboardStop() {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onWhiteboardStop();
            }
        }
    }

    /**
     * Availability events have no argument and carry nothing for listeners but the fact that they
     * fired.
     */
    @Override
    public void onWhiteboardUnavailable() {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onWhiteboardUnavailable();
            }
        }
    }

    /**
     * protocol is passed through as given, null included.
     */
    @Override
    public void onWhiteboardStart(String protocol) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onWhiteboardStart(protocol);
            }
        }
    }

    @Override
    public void onWhiteboardStop(String protocol) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onWhiteboardStop(protocol);
            }
        }
    }


}
