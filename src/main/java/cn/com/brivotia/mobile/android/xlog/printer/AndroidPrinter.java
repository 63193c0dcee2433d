package cn.com.brivotia.mobile.android.xlog.printer;

import android.util.Log;

/** Prints to logcat; auto-separating lines is not needed here, so the flag is kept only. */
public class AndroidPrinter implements Printer {
    public final boolean autoSeparate;

    public AndroidPrinter(boolean autoSeparate) {
        this.autoSeparate = autoSeparate;
    }

    @Override
    public void println(int level, String tag, String message) {
        Log.println(level, tag, message);
    }
}
