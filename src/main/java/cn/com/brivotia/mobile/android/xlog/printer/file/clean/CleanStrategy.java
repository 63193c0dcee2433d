package cn.com.brivotia.mobile.android.xlog.printer.file.clean;

import java.io.File;

/** Decides which old log files are deleted. */
public interface CleanStrategy {
    boolean shouldClean(File file);
}
