package org.fenratia.huijian.hd.basemodule.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time as the text that file names use.
 */
public class TimeToolUtil {
    private static TimeToolUtil instance;

    public static synchronized TimeToolUtil getInstance() {
        if (instance == null) {
            instance = new TimeToolUtil();
        }
        return instance;
    }

    /** Now as yyyyMMddHHmmss, e.g. 20230421153005. */
    public String getCurrentData_yyyyMMddHHmmss() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }
}
