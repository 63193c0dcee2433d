/*
 * Relays camera device change notifications to every SRVideoCustomDeviceCallback registered
 * through addListener, in registration order. It uses a copy-on-write list, so listeners can be
 * added or removed while a notification is being dispatched; the running loop keeps its snapshot.
 */
package com.sr.srpaas.rtcvideo.engine.callback;

import androidx.annotation.NonNull;

import com.sr.hj.rtc.api.callback.SRVideoCustomDeviceCallback;
import com.sr.hj.rtc.api.contant.SR_DEVICE_CHANGE_TYPE;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SRRtcVideoCustomDeviceCallback implements SRVideoCustomDeviceCallback {

    private List<SRVideoCustomDeviceCallback> mListeners = new CopyOnWriteArrayList<>();

    public void addListener(SRVideoCustomDeviceCallback listener) {
        mListeners.add(listener);
    }

    public void removeListener(SRVideoCustomDeviceCallback listener) {
        mListeners.remove(listener);
    }

    @Override
    public void OnCameraChange(@NonNull SR_DEVICE_CHANGE_TYPE sr_device_change_type, @NonNull SRCameraDevice srCameraDevice) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            for (SRVideoCustomDeviceCallback listener : mListeners) {
                // The change type and device object are the same instances for every listener, and
                // the @NonNull hints are not checked here.
                listener.OnCameraChange(sr_device_change_type, srCameraDevice);
            }
        }
    }
}
