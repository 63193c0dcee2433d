/*
 * Relays the network test result from SRNetworkManager to every registered callback in
 * registration order, sharing the same SRNetworkQuality object; because the list is a plain
 * ArrayList, callbacks must not add or remove listeners while the result is being delivered.
 */
package com.sr.srpaas.rtcvideo.engine.callback;

import com.sr.hj.rtc.api.SRNetworkManager;
import com.sr.hj.rtc.api.model.SRNetworkQuality;

import java.util.ArrayList;

public class SRRtcNetworkCallback implements SRNetworkManager.Callback {


    private ArrayList<SRNetworkManager.Callback> mListeners = new ArrayList<>();

    public void addListener(SRNetworkManager.Callback callback) {
        mListeners.add(callback);
    }

    public void removeListener(SRNetworkManager.Callback callback) {
        mListeners.remove(callback);
    }


    @Override
    public void onNetworkTestComplete(SRNetworkQuality srNetworkQuality) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRNetworkManager.Callback callback : mListeners) {
                callback.onNetworkTestComplete(srNetworkQuality);
            }
        }
    }



}
