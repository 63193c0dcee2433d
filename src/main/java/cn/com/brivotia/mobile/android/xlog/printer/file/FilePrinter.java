package cn.com.brivotia.mobile.android.xlog.printer.file;

import cn.com.brivotia.mobile.android.xlog.internal.printer.file.backup.BackupUtil;
import cn.com.brivotia.mobile.android.xlog.printer.Printer;

import java.io.File;

import printer.FilePrinterConfig;

/**
 * Writes each log as one flattened line to a file in the configured folder. The file is named by
 * the generator, moved aside when the backup strategy says so, and old files are removed by the
 * clean strategy when a new file is opened.
 */
public class FilePrinter implements Printer {
    private final FilePrinterConfig config;

    public FilePrinter(FilePrinterConfig config) {
        this.config = config;
    }

    @Override
    public synchronized void println(int level, String tag, String message) {
        long now = System.currentTimeMillis();
        String fileName = config.fileNameGenerator.generateFileName(level, now);
        File current = config.writer.getOpenedFile();
        if (!config.writer.isOpened() || !current.getName().equals(fileName)) {
            config.writer.close();
            clean();
            File dir = new File(config.folderPath);
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            if (!config.writer.open(new File(dir, fileName))) {
                return;
            }
            current = config.writer.getOpenedFile();
        }
        if (config.backupStrategy.shouldBackup(current)) {
            config.writer.close();
            BackupUtil.backup(current, config.backupStrategy);
            if (!config.writer.open(new File(config.folderPath, fileName))) {
                return;
            }
        }
        config.writer.appendLog(config.flattener.flatten(now, level, tag, message).toString());
    }

    private void clean() {
        File[] files = new File(config.folderPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (config.cleanStrategy.shouldClean(file)) {
                file.delete();
            }
        }
    }
}
