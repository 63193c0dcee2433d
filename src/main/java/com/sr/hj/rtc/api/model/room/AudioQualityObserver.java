/*
 * Holds a single int quality_level with a plain getter and setter; it starts at zero and any int
 * is accepted.
 */
package com.sr.hj.rtc.api.model.room;

public final class AudioQualityObserver {
    private int quality_level;

    public final int getQuality_level() {
        return this.quality_level;
    }

    public final void setQuality_level(int quality_level) {
        this.quality_level = quality_level;
    }
}
