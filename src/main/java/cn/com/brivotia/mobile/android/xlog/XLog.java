package cn.com.brivotia.mobile.android.xlog;

import android.util.Log;

/**
 * The SDK's log facade: debug messages under the global tag "infosec".
 */
public class XLog {
    private static final String TAG = "infosec";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
