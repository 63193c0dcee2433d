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

/**
 * Forwards each channel event to every registered listener, in the order they were added.
 * Arguments are passed on unchanged, and every listener gets the same objects. If a listener
 * throws, the exception propagates and the listeners after it are not called for that event.
 */
public class SRRtcChannelCallback implements SRRtcCallback {

    /**
     * Copy-on-write, so each dispatch walks a snapshot. A listener may add or remove listeners
     * inside a callback, and the change applies from the next event. Each add or remove copies the
     * whole array.
     */
    private List<SRRtcCallback> mListeners = new CopyOnWriteArrayList<>();


    /**
     * Duplicates are kept, so a listener added twice gets every event twice. Null must not be
     * added, because dispatch calls a method on every entry.
     */
    public void addListener(SRRtcCallback callback) {
        mListeners.add(callback);
    }

    /**
     * Removes only the first entry equal to the argument. A listener that was never added is
     * ignored.
     */
    public void removeListener(SRRtcCallback callback) {
        mListeners.remove(callback);
    }

    /**
     * Every listener receives the same array, so changes one makes to it are seen by the listeners
     * called after it.
     */
    @Override
    public void onActiveSpeakerListUpdated(long[] ints) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onActiveSpeakerListUpdated(ints);
            }
        }
    }

    @Override
    public void onAudioMixingStateChanged(long l, SRAudioMixingState audioMixingState) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onAudioMixingStateChanged(l,audioMixingState);
            }
        }
    }

    @Override
    public void onAudioStartResult(SRResult srResult) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onAudioStartResult(srResult);
            }
        }
    }

    @Override
    public void onCalloutResult(String s, SRResult srResult) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onCalloutResult(s,srResult);
            }
        }
    }

    @Override
    public void onChannelCountDown(long l) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onChannelCountDown(l);
            }
        }
    }

    @Override
    public void onChannelFailover(SRFailoverState srFailoverState) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onChannelFailover(srFailoverState);
            }
        }
    }

    @Override
    public void onChannelJoinConfirm(SRResult srResult) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onChannelJoinConfirm(srResult);
            }
        }
    }

    @Override
    public void onChannelLeaveIndication(SRResult srResult) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onChannelLeaveIndication(srResult);
            }
        }
    }

    @Override
    public void onFirstAudioDataReceived(long l) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onFirstAudioDataReceived(l);
            }
        }
    }

    @Override
    public void onFirstScreenDataReceived(long l) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onFirstScreenDataReceived(l);
            }
        }
    }

    @Override
    public void onFirstScreenFrameRendered(long l) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onFirstScreenFrameRendered(l);
            }
        }
    }

    @Override
    public void onFirstVideoDataReceived(long l) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onFirstVideoDataReceived(l);
            }
        }
    }

    @Override
    public void onFirstVideoFrameRendered(long l) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onFirstVideoFrameRendered(l);
            }
        }
    }

    /**
     * Both ratings are passed on in the order received, and this class gives them no meaning of
     * its own.
     */
    @Override
    public void onNetworkQuality(long l, SRQualityRating srQualityRating, SRQualityRating srQualityRating1) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onNetworkQuality(l,srQualityRating,srQualityRating1);
            }
        }
    }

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

    @Override
    public void onUserAudioCallTypeChanged(long l, SRAudioCallType srAudioCallType) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserAudioCallTypeChanged(l,srAudioCallType);
            }
        }
    }

    /**
     * Every listener receives the same custom data object.
     */
    @Override
    public void onUserAudioControlMessageReceived(long l, RCustomData customData) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserAudioControlMessageReceived(l,customData);
            }
        }
    }

    @Override
    public void onUserAudioMute(long l) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserAudioMute(l);
            }
        }
    }

    @Override
    public void onUserAudioStart(long l) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserAudioStart(l);
            }
        }
    }

    @Override
    public void onUserAudioStop(long l) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserAudioStop(l);
            }
        }
    }

    @Override
    public void onUserAudioSubscribe(long l, SRMediaSubscribeResult srMediaSubscribeResult) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserAudioSubscribe(l,srMediaSubscribeResult);
            }
        }
    }

    @Override
    public void onUserAudioUnmute(long l) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserAudioUnmute(l);
            }
        }
    }

    @Override
    public void onUserJoinIndication(long l, String s) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserJoinIndication(l,s);
            }
        }
    }

    @Override
    public void onUserLeaveIndication(long l, SRUserLeaveReason srUserLeaveReason) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserLeaveIndication(l,srUserLeaveReason);
            }
        }
    }

    @Override
    public void onUserScreenMute(long l) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserScreenMute(l);
            }
        }
    }

    @Override
    public void onUserScreenStart(long l) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserScreenStart(l);
            }
        }
    }

    @Override
    public void onUserScreenStop(long l) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserScreenStop(l);
            }
        }
    }

    @Override
    public void onUserScreenSubscribe(long l, SRMediaSubscribeResult srMediaSubscribeResult) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserScreenSubscribe(l,srMediaSubscribeResult);
            }
        }
    }

    @Override
    public void onUserScreenUnmute(long l) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserScreenUnmute(l);
            }
        }
    }

    @Override
    public void onUserVideoMute(long l) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserVideoMute(l);
            }
        }
    }

    @Override
    public void onUserVideoStart(long l, SRVideoProfileType srVideoProfileType) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserVideoStart(l,srVideoProfileType);
            }
        }
    }

    @Override
    public void onUserVideoStop(long l) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserVideoStop(l);
            }
        }
    }

    @Override
    public void onUserVideoSubscribe(long l, SRMediaSubscribeResult srMediaSubscribeResult) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserVideoSubscribe(l,srMediaSubscribeResult);
            }
        }
    }

    @Override
    public void onUserVideoUnmute(long l) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onUserVideoUnmute(l);
            }
        }
    }

    /**
     * All three values are passed on unchanged and in the same order.
     */
    @Override
    public void onVideoSnapshotCompleted(boolean b, long l, String s) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onVideoSnapshotCompleted(b,l,s);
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
     * The no-argument whiteboard events and the String overloads below are separate callbacks. A
     * listener gets only the one the engine invokes, and this class never turns one into the
     * other.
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

    @Override
    public void onWhiteboardUnavailable() {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onWhiteboardUnavailable();
            }
        }
    }

    /**
     * String overload, dispatched on its own; it does not also trigger the no-argument
     * onWhiteboardStart.
     */
    @Override
    public void onWhiteboardStart(String s) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onWhiteboardStart(s);
            }
        }
    }

    @Override
    public void onWhiteboardStop(String s) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRRtcCallback callback : mListeners) {
                callback.onWhiteboardStop(s);
            }
        }
    }


}
