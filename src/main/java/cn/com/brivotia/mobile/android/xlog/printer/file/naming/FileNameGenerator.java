package cn.com.brivotia.mobile.android.xlog.printer.file.naming;

/** Names the log file a log goes to. */
public interface FileNameGenerator {
    String generateFileName(int level, long timeMillis);
}
