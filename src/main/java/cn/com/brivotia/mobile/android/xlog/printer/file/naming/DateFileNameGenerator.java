/*
 * Names files by calendar day in the device's default time zone and ignores the level.
 */
package cn.com.brivotia.mobile.android.xlog.printer.file.naming;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One file a day, named yyyy-MM-dd. */
public class DateFileNameGenerator implements FileNameGenerator {
    @Override
    public String generateFileName(int level, long timeMillis) {
        // When the date changes the name changes, and FilePrinter then closes the old file, cleans
        // and opens the new one.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }
}
