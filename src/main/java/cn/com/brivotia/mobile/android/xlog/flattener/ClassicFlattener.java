/*
 * Formats a log line with a readable timestamp in the device's time zone and the level letter that
 * DefaultFlattener supplies.
 */
package cn.com.brivotia.mobile.android.xlog.flattener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** "yyyy-MM-dd HH:mm:ss.SSS level/tag: message". */
public class ClassicFlattener implements Flattener2 {
    @Override
    public CharSequence flatten(long timeMillis, int level, String tag, String message) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timeMillis));
        return time + " " + DefaultFlattener.levelName(level) + "/" + tag + ": " + message;
    }
}
