/*
 * Formats a log line as pipe-separated fields and supplies the level letters that ClassicFlattener
 * also uses.
 */
package cn.com.brivotia.mobile.android.xlog.flattener;

import android.util.Log;

/** "time|level|tag|message", with the time in milliseconds. */
public class DefaultFlattener implements Flattener2 {
    @Override
    public CharSequence flatten(long timeMillis, int level, String tag, String message) {
        return timeMillis + "|" + levelName(level) + "|" + tag + "|" + message;
    }

    static String levelName(int level) {
        // Any level other than verbose, debug, info or warn, ERROR and ASSERT included, prints as
        // "E".
        return level == Log.VERBOSE ? "V" : level == Log.DEBUG ? "D" : level == Log.INFO ? "I"
                : level == Log.WARN ? "W" : "E";
    }
}
