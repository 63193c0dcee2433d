package com.fenratia.srpaas.base.util.logger;

import android.util.Log;

/** Error log with the exception's stack. */
public class Logger {
    public static void e(String msg, Throwable throwable) {
        Log.e("Logger", msg, throwable);
    }
}
