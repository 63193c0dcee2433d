package logging;

import cn.com.brivotia.mobile.android.IMSSdk;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

/** Sends each record of the SDK's logger to the server's log upload, one line each. */
public class LogHandler extends Handler {
    @Override
    public void publish(LogRecord record) {
        if (isLoggable(record)) {
            IMSSdk.transferLogRecord(getFormatter().format(record).trim());
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
