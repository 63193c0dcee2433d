/*
 * Carries three timezone settings as text and can render them for logs; because it is
 * Serializable, instances can pass through Java object streams.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim;

import java.io.Serializable;

public class TimezoneInfoBean implements Serializable {
    private String automaticTimezone;
    private String manualTimezone;
    /**
     * Kept as a String rather than a boolean, so callers must compare its text to decide which of
     * the other two fields applies.
     */
    private String useAutomaticTimezone;

    public String getAutomaticTimezone() {
        return this.automaticTimezone;
    }

    public String getManualTimezone() {
        return this.manualTimezone;
    }

    public String getUseAutomaticTimezone() {
        return this.useAutomaticTimezone;
    }

    public void setAutomaticTimezone(String automaticTimezone) {
        this.automaticTimezone = automaticTimezone;
    }

    public void setManualTimezone(String manualTimezone) {
        this.manualTimezone = manualTimezone;
    }

    public void setUseAutomaticTimezone(String useAutomaticTimezone) {
        this.useAutomaticTimezone = useAutomaticTimezone;
    }

    /**
     * Each value is wrapped in single quotes, and a null field prints as 'null'.
     */
    public String toString() {
        return "TimezoneInfoBean{automaticTimezone='" + this.automaticTimezone + '\'' + ", manualTimezone='" + this.manualTimezone + '\'' + ", useAutomaticTimezone='" + this.useAutomaticTimezone + '\'' + '}';
    }
}
