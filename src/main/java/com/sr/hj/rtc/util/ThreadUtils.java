package com.sr.hj.rtc.util;

import android.os.Handler;
import android.os.Looper;

/**
 * ThreadUtils is a helper class with methods for running code on the UI thread.
 */
public class ThreadUtils {
    private static final Object sLock = new Object();
    private static Handler sUiThreadHandler;


    /**
     * Logs a message when not called on the UI thread.
     */
    public static void checkIsOnUiThread() {
        // Only logs. Execution continues off the UI thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            LoggerUtil.printLog("ThreadUtils", "Not on ui thread!");
        }
    }

    private static Handler getUiThreadHandler() {
        // The handler is created lazily under sLock, so concurrent first calls share a single
        // instance.
        synchronized (sLock) {
            if (sUiThreadHandler == null) {
                sUiThreadHandler = new Handler(Looper.getMainLooper());
            }
            return sUiThreadHandler;
        }
    }

    /**
     * Run the supplied Runnable on the UI thread: directly if already there, otherwise posted
     * to the main looper without waiting for it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (!runningOnUiThread()) {
            // Posting returns at once, so side effects of runnable are not yet visible to the
            // caller.
            getUiThreadHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Returns true if the current thread is the UI thread.
     */
    public static boolean runningOnUiThread() {
        // A thread without a looper has a null myLooper and is reported as not the UI thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
