package cn.com.brivotia.mobile.android.xlog.internal.printer.file.backup;

import cn.com.brivotia.mobile.android.xlog.printer.file.backup.BackupStrategy2;

import java.io.File;

/** Checks a backup strategy and moves a full log file aside. */
public class BackupUtil {

    public static void verifyBackupStrategy(BackupStrategy2 strategy) {
        if (strategy.getMaxBackupIndex() < 0) {
            throw new IllegalArgumentException("Max backup index should not be less than 0");
        }
    }

    /** Shifts name.bak1.. up by one, dropping the oldest, and renames the file to name.bak1. */
    public static void backup(File file, BackupStrategy2 strategy) {
        String name = file.getName();
        File dir = file.getParentFile();
        int max = strategy.getMaxBackupIndex();
        new File(dir, strategy.getBackupFileName(name, max)).delete();
        for (int i = max - 1; i > 0; i--) {
            new File(dir, strategy.getBackupFileName(name, i)).renameTo(new File(dir, strategy.getBackupFileName(name, i + 1)));
        }
        if (max > 0) {
            file.renameTo(new File(dir, strategy.getBackupFileName(name, 1)));
        }
    }
}
