package org.sr.srpaas.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.srpaas.base.util.EnContext;

/**
 * Keeps when the current meeting's clock started, so the meeting time survives the screen being
 * rebuilt. initStartTime clears it; the first getStartMeetGap after that starts the clock.
 */
public class SRPaasTimeSpUtil {
    private static final String KEY = "start_meet_time";
    private static SRPaasTimeSpUtil instance;

    public static synchronized SRPaasTimeSpUtil getInstance() {
        if (instance == null) {
            instance = new SRPaasTimeSpUtil();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return EnContext.get().getSharedPreferences("srpaas_time", Context.MODE_PRIVATE);
    }

    public void initStartTime() {
        sp().edit().putLong(KEY, 0L).apply();
    }

    /**
     * Milliseconds since the meeting clock started.
     */
    public long getStartMeetGap() {
        long now = System.currentTimeMillis();
        long start = sp().getLong(KEY, 0L);
        if (start <= 0L) {
            start = now;
            sp().edit().putLong(KEY, start).apply();
        }
        return now - start;
    }
}
