/*
 * A lazily made single instance that formats the current time as a compact stamp.
 */
package org.fenratia.huijian.hd.basemodule.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps for file names.
 */
public class TimeToolUtil {
    /**
     * Volatile so that double-checked locking hands other threads a fully built instance.
     */
    private static volatile TimeToolUtil instance;

    public static TimeToolUtil getInstance() {
        if (instance == null) {
            synchronized (TimeToolUtil.class) {
                if (instance == null) {
                    instance = new TimeToolUtil();
                }
            }
        }
        return instance;
    }

    /** Now as yyyyMMddHHmmss, e.g. 20240105093000. */
    public String getCurrentData_yyyyMMddHHmmss() {
        // A new formatter each call, since SimpleDateFormat is not thread-safe; Locale.US keeps
        // the digits ASCII, and the default time zone applies.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
