/*
 * Holds an int code plus a brief and a detailed reason string, both strings starting empty rather
 * than null.
 */
package com.sr.hj.rtc.api.model.room;

public final class SRConferenceAbnormal {
    private String brief_reason = "";
    /**
     * The class maps no code to its reason strings; callers set all three independently.
     */
    private int cur_error;
    private String detail_reason = "";

    public final String getBrief_reason() {
        return this.brief_reason;
    }

    public final int getCur_error() {
        return this.cur_error;
    }

    public final String getDetail_reason() {
        return this.detail_reason;
    }

    public final void setBrief_reason(String brief_reason) {
        this.brief_reason = brief_reason;
    }

    public final void setCur_error(int cur_error) {
        this.cur_error = cur_error;
    }

    public final void setDetail_reason(String detail_reason) {
        this.detail_reason = detail_reason;
    }
}
