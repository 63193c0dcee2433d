package cn.com.brivotia.mobile.android.xlog.flattener;

/** Turns one log into the line a file printer writes. */
public interface Flattener {
    CharSequence flatten(long timeMillis, int level, String tag, String message);
}
