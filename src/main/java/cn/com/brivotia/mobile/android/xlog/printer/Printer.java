package cn.com.brivotia.mobile.android.xlog.printer;

/** Where XLog sends a log. */
public interface Printer {
    void println(int level, String tag, String message);
}
