/*
 * Implements the XLog file writer contract. open appends to the given file through a buffered
 * writer, each appendLog writes one line and flushes it so the file is current after every call,
 * and close releases the writer; isOpened reports whether a writer is held.
 */
package account;

import cn.com.brivotia.mobile.android.xlog.printer.file.writer.Writer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** The SDK's log file writer: appends each log as a line and flushes it at once. */
public class LogWriter extends Writer {
    private File file;
    private BufferedWriter out;

    @Override
    public boolean open(File file) {
        try {
            // Append mode keeps the existing lines. file is set only after the writer exists, so a
            // failed open leaves both fields unchanged.
            out = new BufferedWriter(new FileWriter(file, true));
            this.file = file;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean isOpened() {
        return out != null;
    }

    @Override
    public File getOpenedFile() {
        return file;
    }

    @Override
    public void appendLog(String log) {
        try {
            out.write(log);
            out.newLine();
            out.flush();
        } catch (IOException ignored) {
        }
    }

    @Override
    public boolean close() {
        if (out == null) {
            return true;
        }
        try {
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Clearing both fields in finally makes the writer count as closed even when close
            // fails.
            out = null;
            file = null;
        }
    }
}
