/*
 * Appends timestamped log lines to a file. init sets the directory and builds the file name once
 * from the current time, so later writes go to that one file until init runs again. The level
 * methods v, d, i, w and e all feed writeToFile, which opens the file, appends one line and closes
 * it on every call. Nothing is written while logPath is null.
 */
package com.fenratia.srpaas.base.util.log;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogToFile {
    private static String TAG = LogToFile.class
            .getSimpleName();
    private static String fileName = "";
    private static String logPath = null;
    /**
     * The pattern has no colons or spaces, so it works inside file names; it also stamps each
     * line.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd_HH-mm-ss", Locale.US);
    private static Date date = new Date();
    private static final char VERBOSE = 'v';

    private static final char DEBUG = 'd';

    private static final char INFO = 'i';

    private static final char WARN = 'w';

    private static final char ERROR = 'e';
    private static final String NEW_LINE = System.getProperty("line.separator");

    /**
     * 初始化路径
     *
     * @param logPath 路径
     */
    public static void init(final String logPath) {
        // A null or empty argument keeps the earlier path. If none was ever set, fileName begins
        // with "null/", but writeToFile writes nothing because logPath is still null.
        if (logPath != null && !logPath.equals("")) {
            LogToFile.logPath = logPath;
        }
        LogToFile.fileName = LogToFile.logPath + "/log_"
                + dateFormat.format(new Date()) + ".log";
    }

    public static void init(Context context) {
        // Logs go to a logs subfolder of the app's external files directory.
        logPath = getFilePath(context) + "/logs";
        LogToFile.fileName = LogToFile.logPath + "/log_"
                + dateFormat.format(new Date()) + ".log";
    }

    private final static void writeToFile(char mylogtype, String tag, String text) {
        if (logPath != null) {
            date = new Date();
            // Newlines become " <br> " so each entry stays on one line in the file.
            if (text.contains(NEW_LINE)) {
                text = text.replaceAll(NEW_LINE, " <br> ");
            }
            StringBuilder sb = new StringBuilder();
            String time = dateFormat.format(date);
            // For tag "Net" and text "a\nb" at DEBUG, the line is "<time> d Net a <br> b" followed
            // by a newline.
            sb.append(time).append(" ").append(mylogtype)
                    .append(" ").append(tag).append(" ").append(text)
                    .append("\n");
            text = sb.toString();
            File dir = new File(logPath);
            //如果文件夹不存在，则创建新的的文件夹
            if (!dir.exists()) {
                if (!dir.mkdirs()) {//创建文件夹失败
                    return;
                }
            } else {
                // If an existing path is not a directory, it is deleted and this entry is dropped;
                // the next call then recreates the directory.
                if (!dir.isDirectory()) {
                    dir.delete();
                    return;
                }
            }
            BufferedWriter bfwFileWriter = null;
            try {
                if (dir.isDirectory()) {
                    // The file is reopened for each entry, so every write sees the current
                    // fileName.
                    FileOutputStream fout = new FileOutputStream(fileName, true); // true表示追加打开
                    bfwFileWriter = new BufferedWriter(
                            new OutputStreamWriter(fout));
                    bfwFileWriter.write(text);
                }
            } catch (FileNotFoundException fnfe) {
                fnfe.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } finally {
                // Closing flushes the buffered line; IO errors are printed, not rethrown to the
                // caller.
                try {
                    if (bfwFileWriter != null) {
                        bfwFileWriter.close();
                    }
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }

    /**
     * The level methods differ only in the character written after the timestamp.
     */
    public static void v(String tag, String text) {
        writeToFile(VERBOSE, tag, text);
    }

    public static void d(String tag, String text) {
        writeToFile(DEBUG, tag, text);
    }

    public static void i(String tag, String text) {
        writeToFile(INFO, tag, text);
    }

    public static void w(String tag, String text) {
        writeToFile(WARN, tag, text);
    }

    public static void e(String tag, String text) {
        writeToFile(ERROR, tag, text);
    }

    /**
     * 获取文件路径
     */
    private static String getFilePath(Context mContext) {
        // 得到 /storage/emulated/0/Android/data/包名/files/ 的路径
        return mContext.getExternalFilesDir(null).getPath();
    }


    /**
     * Returns the last '/'-separated segment, e.g. "/x/logs" gives "logs"; null or empty input
     * comes back unchanged.
     */
    private static String getLogName(String logPath) {
        if (TextUtils.isEmpty(logPath)) {
            return logPath;
        }
        String log = logPath;
        String[] logArray = logPath.split("/");
        if (logArray != null) {
            int mLength = logArray.length;
            log = logArray[mLength - 1];
        }
        return log;
    }
}
