/*
 * Fans out engine-level SREngineCallback events to registered listeners, forwarding each with its
 * channelId so listeners can tell channels apart. The CopyOnWriteArrayList lets listeners register
 * or unregister during dispatch, with changes applying to the next event.
 */
package com.sr.srpaas.rtcvideo.engine.callback;

import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.contant.SRResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SRRtcEngineCallback implements SREngineCallback {

    private List<SREngineCallback> mListeners = new CopyOnWriteArrayList<>();


    public void addListener(SREngineCallback callback) {
        mListeners.add(callback);
    }

    public void removeListener(SREngineCallback callback) {
        mListeners.remove(callback);
    }


    /**
     * Listeners are called in registration order; an exception in one stops delivery to the rest.
     */
    @Override
    public void onChannelJoinConfirm(SRResult srResult, int channelId) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SREngineCallback callback : mListeners) {
                callback.onChannelJoinConfirm(srResult,channelId);
            }
        }
    }

    @Override
    public void onChannelLeaveIndication(String reason, int channelId) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SREngineCallback callback : mListeners) {
                callback.onChannelLeaveIndication(reason,channelId);
            }
        }
    }


}
