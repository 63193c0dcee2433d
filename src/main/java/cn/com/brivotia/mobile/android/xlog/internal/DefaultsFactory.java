/*
 * Each call returns a new default part: a daily file name, a backup at 1 MB keeping one backup,
 * cleaning after seven days, the pipe-separated flattener, and the writer from the account
 * package.
 */
package cn.com.brivotia.mobile.android.xlog.internal;

import account.LogWriter;

import cn.com.brivotia.mobile.android.xlog.flattener.DefaultFlattener;
import cn.com.brivotia.mobile.android.xlog.flattener.Flattener2;
import cn.com.brivotia.mobile.android.xlog.internal.printer.file.backup.BackupStrategyWrapper;
import cn.com.brivotia.mobile.android.xlog.printer.file.backup.BackupStrategy2;
import cn.com.brivotia.mobile.android.xlog.printer.file.backup.FileSizeBackupStrategy;
import cn.com.brivotia.mobile.android.xlog.printer.file.clean.CleanStrategy;
import cn.com.brivotia.mobile.android.xlog.printer.file.clean.FileLastModifiedCleanStrategy;
import cn.com.brivotia.mobile.android.xlog.printer.file.naming.DateFileNameGenerator;
import cn.com.brivotia.mobile.android.xlog.printer.file.naming.FileNameGenerator;
import cn.com.brivotia.mobile.android.xlog.printer.file.writer.Writer;

/** The file printer's defaults for each part left unset. */
public class DefaultsFactory {

    public static FileNameGenerator createFileNameGenerator() {
        return new DateFileNameGenerator();
    }

    /** 1 MB per file. */
    public static BackupStrategy2 createBackupStrategy() {
        // 1024 * 1024 is 1,048,576 bytes. The wrapper fixes the backup index at 1, so a full file
        // becomes name.bak1 and any earlier name.bak1 is deleted first.
        return new BackupStrategyWrapper(new FileSizeBackupStrategy(1024 * 1024));
    }

    /** Files are kept for a week. */
    public static CleanStrategy createCleanStrategy() {
        // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms. Thanks to the L suffix, the product is
        // computed as a long.
        return new FileLastModifiedCleanStrategy(7L * 24 * 60 * 60 * 1000);
    }

    public static Flattener2 createFlattener2() {
        return new DefaultFlattener();
    }

    public static Writer createWriter() {
        // A new LogWriter is returned on each call, so printers built from separate calls do not
        // share a writer.
        return new LogWriter();
    }
}
