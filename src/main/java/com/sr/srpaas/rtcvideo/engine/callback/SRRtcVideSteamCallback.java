/*
 * Fans out each video-stream event it receives as an SRVideoStreamMgr.Callback to every listener
 * registered through addListener, in registration order, passing the arguments on unchanged. The
 * listener list is copy-on-write, so each dispatch loop walks a snapshot taken when the loop
 * starts. A listener added or removed during an event, from another thread or from inside a
 * callback, only affects later events. An exception thrown by one listener propagates out of the
 * loop, and the listeners after it miss that event.
 */
package com.sr.srpaas.rtcvideo.engine.callback;

import com.sr.hj.rtc.api.SRVideoStreamMgr;
import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRVideoError;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SRRtcVideSteamCallback implements SRVideoStreamMgr.Callback {

    /**
     * Each add or remove copies the backing array, while reads and iteration take no lock. This
     * keeps dispatch cheap when events are frequent and registration changes are rare.
     */
    private List<SRVideoStreamMgr.Callback> mListeners = new CopyOnWriteArrayList<>();

    /**
     * Duplicates are not filtered. Adding the same listener twice makes it receive every event
     * twice until it is removed twice.
     */
    public void addListener(SRVideoStreamMgr.Callback listener) {
        mListeners.add(listener);
    }

    /**
     * Removes only the first entry equal to the argument. Removing a listener that was never added
     * does nothing.
     */
    public void removeListener(SRVideoStreamMgr.Callback listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onFirstVideoDataReceived(long srAvatarId, int srStreamType) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            for (SRVideoStreamMgr.Callback listener : mListeners) {
                listener.onFirstVideoDataReceived(srAvatarId, srStreamType);
            }
        }
    }

    @Override
    public void onFirstVideoFrameRendered(long srAvatarId, int srStreamType) {

        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            for (SRVideoStreamMgr.Callback listener : mListeners) {
                listener.onFirstVideoFrameRendered(srAvatarId, srStreamType);
            }
        }
    }

    @Override
    public void onUserVideoMute(long srAvatarId, int srStreamType) {

        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            for (SRVideoStreamMgr.Callback listener : mListeners) {
                listener.onUserVideoMute(srAvatarId, srStreamType);
            }
        }
    }

    @Override
    public void onUserVideoStart(long srAvatarId, int srStreamType, SRVideoProfileType profileType) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            for (SRVideoStreamMgr.Callback listener : mListeners) {
                listener.onUserVideoStart(srAvatarId, srStreamType, profileType);
            }
        }
    }

    @Override
    public void onUserVideoStop(long srAvatarId, int srStreamType) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            for (SRVideoStreamMgr.Callback listener : mListeners) {
                listener.onUserVideoStop(srAvatarId, srStreamType);
            }
        }
    }

    @Override
    public void onUserVideoStream(long uid, int streamType, int width, int height, byte[] yBuffer, byte[] uBuffer, byte[] vBuffer, int yStride, int uStride, int vStride) {
        // The Y, U and V plane arrays are handed to each listener as the same references, not
        // copies. A listener that writes into a buffer changes the frame data that later listeners
        // in the loop see. Width, height and the three strides describe how to read those planes.
        for (SRVideoStreamMgr.Callback listener : mListeners) {
            listener.onUserVideoStream(uid,streamType,width,height,yBuffer,uBuffer,vBuffer,yStride,uStride,vStride);
        }
    }

    @Override
    public void onUserVideoSubscribe(long srAvatarId, int srStreamType, SRMediaSubscribeResult result) {

        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            for (SRVideoStreamMgr.Callback listener : mListeners) {
                listener.onUserVideoSubscribe(srAvatarId, srStreamType, result);
            }
        }
    }

    @Override
    public void onUserVideoUnmute(long srAvatarId, int srStreamType) {

        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            for (SRVideoStreamMgr.Callback listener : mListeners) {
                listener.onUserVideoUnmute(srAvatarId, srStreamType);
            }
        }
    }

    @Override
    public void onVideoSnapshotCompleted(long srAvatarId, int srStreamType, boolean result, String path) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            for (SRVideoStreamMgr.Callback listener : mListeners) {
                // The snapshot success flag and path are relayed exactly as received. Each
                // listener must check result itself before using path.
                listener.onVideoSnapshotCompleted(srAvatarId, srStreamType, result, path);
            }
        }
    }

    @Override
    public void onVideoStartResult(int streamType, SRResult result) {

        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            for (SRVideoStreamMgr.Callback listener : mListeners) {
                listener.onVideoStartResult(streamType, result);
            }
        }
    }

    @Override
    public void onVideoStreamErrorConfirm(int streamType, SRVideoError error) {

        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            for (SRVideoStreamMgr.Callback listener : mListeners) {
                listener.onVideoStreamErrorConfirm(streamType, error);
            }
        }
    }

}
