package com.fenratia.srpaas.base.util.log;

import android.util.Log;

/**
 * Tagged logger of the meeting SDK. A message goes to logcat when DebugType's switch is on and its
 * level (V 0, D 1, I 2, W 3, E 4) is at least the level given at construction (5 silences the
 * logger), and to the log file through SRLogToWrite when that is set up.
 */
public class SRLog {
    private static final int[] PRIORITY = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};
    private final String tag;
    private final int level;

    public SRLog(String tag) {
        this(tag, 0);
    }

    public SRLog(String tag, int level) {
        this.tag = tag;
        this.level = level;
    }

    public static SRLog getLogger(String tag) {
        return new SRLog(tag);
    }

    public void V(String msg) {
        print(0, msg);
    }

    public void D(String msg) {
        print(1, msg);
    }

    public void d(String msg) {
        print(1, msg);
    }

    public void debug(String msg) {
        print(1, msg);
    }

    public void I(String msg) {
        print(2, msg);
    }

    public void W(String msg) {
        print(3, msg);
    }

    public void w(String msg) {
        print(3, msg);
    }

    public void E(String msg) {
        print(4, msg);
    }

    private void print(int msgLevel, String msg) {
        if (!DebugType.isSRLog || msgLevel < level) {
            return;
        }
        String text = String.valueOf(msg);
        Log.println(PRIORITY[msgLevel], tag, text);
        SRLogToWrite.writeToFile(tag, text);
    }

    /**
     * Process-wide switches: setSRLog turns the SDK's logging on or off, setLogger records whether
     * the app's own debug logging is on and hands the value back.
     */
    public static class DebugType {
        static boolean isSRLog = true;
        static boolean isLogger;

        public static void setSRLog(boolean isOpen) {
            isSRLog = isOpen;
        }

        public static boolean setLogger(boolean isOpen) {
            isLogger = isOpen;
            return isOpen;
        }
    }
}
