package org.fenratia.huijian.hd.basemodule.util;

import android.os.Handler;
import android.os.Looper;

public class UIThreadUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs the task at once on the main thread, or posts it there from any other thread.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
