/*
 * getInstance fixes the folder path on its first call; init then puts the instance in as the
 * default uncaught-exception handler and remembers the one before. On a crash the thread name and
 * stack trace go to a file, then the exception passes on to the earlier handler.
 */
package org.fenratia.pub;

import android.content.Context;

import com.fenratia.srpaas.base.util.BaseUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception's stack trace to crash_<time>.log under the storage root plus the
 * given path, then hands the exception to the handler that was in place before.
 */
public class CrashHandlerExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandlerExceptionHandler instance;
    private final String path;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandlerExceptionHandler(String path) {
        this.path = path;
    }

    /**
     * The path counts only on the first call; later calls get the first instance with its path.
     */
    public static synchronized CrashHandlerExceptionHandler getInstance(String path) {
        if (instance == null) {
            instance = new CrashHandlerExceptionHandler(path);
        }
        return instance;
    }

    public void init(Context context) {
        // Stops a second init from recording this instance as the earlier handler, which would
        // make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File dir = new File(BaseUtil.getSDPath() + path);
        // Stamped to the second, so two crashes in the same second write the same file name and
        // the later one replaces the earlier.
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
        // If the folder neither exists nor can be made, nothing is written, but the exception is
        // still passed on.
        if (dir.isDirectory() || dir.mkdirs()) {
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_" + time + ".log")))) {
                writer.println(thread.getName());
                ex.printStackTrace(writer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (defaultHandler != null) {
            // Passing on lets the earlier handler deal with the crash as it would have; with none
            // before, the method just returns.
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
