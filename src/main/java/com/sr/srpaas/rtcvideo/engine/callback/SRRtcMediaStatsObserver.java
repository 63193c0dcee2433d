/*
 * Broadcasts media statistics reports from the SDK to every registered SRMediaStatsObserver, in
 * registration order and with the same report objects. Nothing is aggregated or cached, so a
 * report reaches only the observers present when it arrives. Observers sit in a plain ArrayList,
 * so adding or removing one from inside a callback makes the running loop throw
 * ConcurrentModificationException.
 */
package com.sr.srpaas.rtcvideo.engine.callback;

import com.sr.hj.rtc.api.SRMediaStatsObserver;
import com.sr.hj.rtc.api.contant.SRStreamType;
import com.sr.hj.rtc.api.model.SRAudioRecvStats;
import com.sr.hj.rtc.api.model.SRAudioSendStats;
import com.sr.hj.rtc.api.model.SRScreenRecvStats;
import com.sr.hj.rtc.api.model.SRScreenSendStats;
import com.sr.hj.rtc.api.model.SRSystemStats;
import com.sr.hj.rtc.api.model.SRVideoRecvBweStats;
import com.sr.hj.rtc.api.model.SRVideoRecvStats;
import com.sr.hj.rtc.api.model.SRVideoSendBweStats;
import com.sr.hj.rtc.api.model.SRVideoSendStats;

import java.util.ArrayList;

public class SRRtcMediaStatsObserver implements SRMediaStatsObserver {

    /**
     * Registration and dispatch share this unsynchronized list, so they must not run at the same
     * time on different threads.
     */
    private ArrayList<SRMediaStatsObserver> mListeners = new ArrayList<>();

    /**
     * Duplicates are kept, so an observer added twice receives each report twice.
     */
    public void addListener(SRMediaStatsObserver callback) {
        mListeners.add(callback);
    }

    /**
     * Removes only the first entry equal to callback and does nothing if it is absent.
     */
    public void removeListener(SRMediaStatsObserver callback) {
        mListeners.remove(callback);
    }

    @Override
    public void onAudioRecvStats(SRAudioRecvStats srAudioRecvStats) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRMediaStatsObserver observer : mListeners) {
                observer.onAudioRecvStats(srAudioRecvStats);
            }
        }
    }

    /**
     * List overload: the whole ArrayList goes to each observer as one reference, so an observer
     * that modifies it changes what later observers receive; the single-report overload above is a
     * separate event.
     */
    @Override
    public void onAudioRecvStats(ArrayList<SRAudioRecvStats> arrayList) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRMediaStatsObserver observer : mListeners) {
                observer.onAudioRecvStats(arrayList);
            }
        }
    }

    @Override
    public void onAudioSendStats(SRAudioSendStats srAudioSendStats) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRMediaStatsObserver observer : mListeners) {
                observer.onAudioSendStats(srAudioSendStats);
            }
        }
    }

    @Override
    public void onScreenRecvStats(SRScreenRecvStats srScreenRecvStats) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRMediaStatsObserver observer : mListeners) {
                observer.onScreenRecvStats(srScreenRecvStats);
            }
        }
    }

    @Override
    public void onScreenSendStats(SRScreenSendStats srScreenSendStats) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRMediaStatsObserver observer : mListeners) {
                observer.onScreenSendStats(srScreenSendStats);
            }
        }
    }

    /**
     * System stats are forwarded as is, with no sampling or rate limit applied here.
     */
    @Override
    public void onSystemStats(SRSystemStats srSystemStats) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRMediaStatsObserver observer : mListeners) {
                observer.onSystemStats(srSystemStats);
            }
        }
    }

    /**
     * Bandwidth-estimate reports have their own methods, separate from onVideoRecvStats and
     * onVideoSendStats.
     */
    @Override
    public void onVideoRecvBweStats(SRVideoRecvBweStats srVideoRecvBweStats) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRMediaStatsObserver observer : mListeners) {
                observer.onVideoRecvBweStats(srVideoRecvBweStats);
            }
        }
    }

    @Override
    public void onVideoRecvStats(SRVideoRecvStats srVideoRecvStats) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRMediaStatsObserver observer : mListeners) {
                observer.onVideoRecvStats(srVideoRecvStats);
            }
        }
    }

    /**
     * As with audio, the list form and the single-report form are distinct; an observer overriding
     * only one misses the other.
     */
    @Override
    public void onVideoRecvStats(ArrayList<SRVideoRecvStats> arrayList) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRMediaStatsObserver observer : mListeners) {
                observer.onVideoRecvStats(arrayList);
            }
        }
    }

    @Override
    public void onVideoSendBweStats(SRVideoSendBweStats srVideoSendBweStats) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRMediaStatsObserver observer : mListeners) {
                observer.onVideoSendBweStats(srVideoSendBweStats);
            }
        }
    }

    @Override
    public void onVideoSendStats(SRVideoSendStats srVideoSendStats) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRMediaStatsObserver observer : mListeners) {
                observer.onVideoSendStats(srVideoSendStats);
            }
        }
    }

    /**
     * The overload with SRStreamType is a separate event from the one without it; the stream type
     * is passed through unchanged.
     */
    @Override
    public void onVideoSendStats(SRStreamType srStreamType, SRVideoSendStats srVideoSendStats) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRMediaStatsObserver observer : mListeners) {
                observer.onVideoSendStats(srStreamType,srVideoSendStats);
            }
        }
    }


}
