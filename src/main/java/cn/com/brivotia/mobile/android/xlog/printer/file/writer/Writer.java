package cn.com.brivotia.mobile.android.xlog.printer.file.writer;

import java.io.File;

/** Appends lines to one open log file at a time. */
public abstract class Writer {
    public abstract boolean open(File file);

    public abstract boolean isOpened();

    public abstract File getOpenedFile();

    public abstract void appendLog(String log);

    public abstract boolean close();
}
