package cn.com.brivotia.mobile.android.xlog.printer.file.backup;

/** A BackupStrategy that also names the backups: name.bak1 ... name.bakN, N at most getMaxBackupIndex(). */
public abstract class BackupStrategy2 implements BackupStrategy {
    public abstract int getMaxBackupIndex();

    public String getBackupFileName(String fileName, int backupIndex) {
        return fileName + ".bak" + backupIndex;
    }
}
