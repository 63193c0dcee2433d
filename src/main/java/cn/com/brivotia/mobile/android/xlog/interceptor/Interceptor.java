package cn.com.brivotia.mobile.android.xlog.interceptor;

/** Decides whether a log goes on to the printers. */
public interface Interceptor {
    boolean accept(int level, String tag, String message);
}
