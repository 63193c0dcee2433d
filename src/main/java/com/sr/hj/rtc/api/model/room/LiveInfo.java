/*
 * Groups a play URL string, a LiveSetting and an int state into one mutable value object with
 * plain accessors and no checks.
 */
package com.sr.hj.rtc.api.model.room;

public final class LiveInfo {
    /**
     * Starts as an empty string rather than null, while livesetinfo stays null until its setter
     * runs.
     */
    private String liveplayurl = "";
    private LiveSetting livesetinfo;
    private int livestate;

    public final String getLiveplayurl() {
        return this.liveplayurl;
    }

    public final LiveSetting getLivesetinfo() {
        return this.livesetinfo;
    }

    public final int getLivestate() {
        return this.livestate;
    }

    public final void setLiveplayurl(String liveplayurl) {
        this.liveplayurl = liveplayurl;
    }

    public final void setLivesetinfo(LiveSetting livesetinfo) {
        this.livesetinfo = livesetinfo;
    }

    public final void setLivestate(int livestate) {
        this.livestate = livestate;
    }
}
