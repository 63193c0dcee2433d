/*
 * Fans out audio device events from SRAudioDeviceMgr to every registered callback in registration
 * order, passing the same type and device list to each. Nothing is stored, so a listener added
 * later is not told about earlier changes.
 */
package com.sr.srpaas.rtcvideo.engine.callback;

import com.sr.hj.rtc.api.SRAudioDeviceMgr;

import java.util.ArrayList;
import java.util.List;

public class SRRtcAudioDeviceCallback implements SRAudioDeviceMgr.Callback {

    private ArrayList<SRAudioDeviceMgr.Callback> mListeners = new ArrayList<>();


    public void addListener(SRAudioDeviceMgr.Callback callback) {
        mListeners.add(callback);
    }

    public void removeListener(SRAudioDeviceMgr.Callback callback) {
        mListeners.remove(callback);
    }


    @Override
    public void onAudioDeviceChanged(int type, List<Integer> devices) {
        if (mListeners != null && !mListeners.isEmpty()) {
            // Listeners sit in a plain ArrayList, so one that adds or removes a listener from
            // inside this loop makes the iterator throw ConcurrentModificationException.
            for (SRAudioDeviceMgr.Callback callback : mListeners) {
                callback.onAudioDeviceChanged(type,devices);
            }
        }
    }

    @Override
    public void onAudioSelectedDeviceChanged(int selectedType) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRAudioDeviceMgr.Callback callback : mListeners) {
                callback.onAudioSelectedDeviceChanged(selectedType);
            }
        }
    }


}
