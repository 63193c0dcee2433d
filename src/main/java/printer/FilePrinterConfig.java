package printer;

import cn.com.brivotia.mobile.android.xlog.flattener.Flattener2;
import cn.com.brivotia.mobile.android.xlog.printer.file.backup.BackupStrategy2;
import cn.com.brivotia.mobile.android.xlog.printer.file.clean.CleanStrategy;
import cn.com.brivotia.mobile.android.xlog.printer.file.naming.FileNameGenerator;
import cn.com.brivotia.mobile.android.xlog.printer.file.writer.Writer;

/** What a FilePrinter writes where: the folder and the parts that name, back up, clean, format and write. */
public class FilePrinterConfig {
    public String folderPath;
    public FileNameGenerator fileNameGenerator;
    public BackupStrategy2 backupStrategy;
    public CleanStrategy cleanStrategy;
    public Flattener2 flattener;
    public Writer writer;
}
