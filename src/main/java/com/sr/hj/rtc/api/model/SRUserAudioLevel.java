/*
 * Holds an audio level reading for one user id, with an int level and an active flag. All three
 * start at 0 or false until set, and no range is enforced on the level.
 */
package com.sr.hj.rtc.api.model;

/**
 * 用户音频能量
 * CheckStyle: ignore TypeName check for next 1 line
 */
public final class SRUserAudioLevel {
    private long userId;
    private int level;
    private boolean active;

    public final boolean getActive() {
        return this.active;
    }

    public final int getLevel() {
        return this.level;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }
}
