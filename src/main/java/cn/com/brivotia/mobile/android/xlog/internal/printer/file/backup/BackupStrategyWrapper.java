/*
 * Adapts a single-decision strategy such as FileSizeBackupStrategy by forwarding its decision and
 * fixing the backup count.
 */
package cn.com.brivotia.mobile.android.xlog.internal.printer.file.backup;

import cn.com.brivotia.mobile.android.xlog.printer.file.backup.BackupStrategy;
import cn.com.brivotia.mobile.android.xlog.printer.file.backup.BackupStrategy2;

import java.io.File;

/** Lets a plain BackupStrategy stand where a BackupStrategy2 is needed, with one backup file. */
public class BackupStrategyWrapper extends BackupStrategy2 {
    private final BackupStrategy backupStrategy;

    public BackupStrategyWrapper(BackupStrategy backupStrategy) {
        this.backupStrategy = backupStrategy;
    }

    @Override
    public boolean shouldBackup(File file) {
        return backupStrategy.shouldBackup(file);
    }

    @Override
    public int getMaxBackupIndex() {
        // With index 1, BackupUtil.backup deletes name.bak1, skips its shifting loop and renames
        // the full file to name.bak1, so only the latest backup survives.
        return 1;
    }
}
