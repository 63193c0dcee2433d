package org.fenratia.huijian.hd.basemodule.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    private static String format(String pattern, Calendar calendar) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate_yyyyMMdd() {
        return format("yyyy-MM-dd", Calendar.getInstance());
    }

    /** Tomorrow as "yyyy-MM-dd". */
    public static String getTomorrowDay_yyyyMMdd() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return format("yyyy-MM-dd", calendar);
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time, 0 when it can't be read. */
    public static long getTime_yyyyMMdd_HHmmssToLong(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Whether a "yyyy-MM-dd ..." time is of today. */
    public static boolean isToday(String time) {
        return time != null && time.startsWith(getCurrentDate_yyyyMMdd());
    }
}
