/*
 * Formats each log record as one line: its time as yyyy-MM-dd HH:mm:ss.SSS in the default time
 * zone, the level, the message with its parameters substituted, and the thrown exception's
 * toString when there is one (no stack trace), ending with a newline.
 */
package logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/** One line a record: time, level, message and the thrown exception, if any. */
public class LogFormatter extends Formatter {
    @Override
    public String format(LogRecord record) {
        StringBuilder line = new StringBuilder(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(record.getMillis())))
                .append(' ').append(record.getLevel()).append(' ').append(formatMessage(record));
        if (record.getThrown() != null) {
            line.append(' ').append(record.getThrown());
        }
        return line.append('\n').toString();
    }
}
