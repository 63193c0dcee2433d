package com.example.sslvpn_android_sdk;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's log: every line goes to logcat and, once flag is set and setLogFilePath has named a
 * file, is appended to that file too (DPConnect/log/sslvpn.log, which the app reads back).
 */
public class LogTool {
    public static volatile boolean flag = false;
    private static File logFile;

    public static synchronized void setLogFilePath(String dir, String name) {
        logFile = new File(dir, name);
    }

    public static void Log(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
        File file = logFile;
        if (!flag || file == null) {
            return;
        }
        synchronized (LogTool.class) {
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                        + " " + tag + ": " + msg + "\n");
            } catch (Exception e) {
                Log.e("LogTool", "write failed", e);
            }
        }
    }

    public static void printStackTrace(Throwable e) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        Log(Log.ERROR, "Exception", trace.toString());
    }
}
