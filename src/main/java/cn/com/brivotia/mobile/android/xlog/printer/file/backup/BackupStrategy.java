package cn.com.brivotia.mobile.android.xlog.printer.file.backup;

import java.io.File;

/** Decides when a log file is moved aside and a new one begun. */
public interface BackupStrategy {
    boolean shouldBackup(File file);
}
