/*
 * Every message goes to the Android log at info level under the given tag.
 */
package com.sr.hj.rtc.util;

import android.util.Log;

/**
 * SDK日志
 */
public class LoggerUtil {

    public static void printLog(String tag, String msg) {
        Log.i(tag, msg);
    }
}
