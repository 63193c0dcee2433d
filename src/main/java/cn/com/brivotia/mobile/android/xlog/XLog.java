package cn.com.brivotia.mobile.android.xlog;

import android.util.Log;

import cn.com.brivotia.mobile.android.xlog.interceptor.Interceptor;
import cn.com.brivotia.mobile.android.xlog.printer.Printer;

/**
 * The SDK's log facade: debug messages under the global tag "infosec" until init() gives the
 * configuration and printers, then through the interceptors to each printer.
 */
public class XLog {
    private static final String TAG = "infosec";
    private static volatile LogConfiguration configuration;
    private static volatile Printer[] printers;

    public static void init(LogConfiguration logConfiguration, Printer... printerArray) {
        configuration = logConfiguration;
        printers = printerArray;
    }

    public static void d(String msg) {
        LogConfiguration config = configuration;
        Printer[] targets = printers;
        if (config == null || targets == null) {
            Log.d(TAG, msg);
            return;
        }
        for (Interceptor interceptor : config.interceptors) {
            if (!interceptor.accept(Log.DEBUG, config.tag, msg)) {
                return;
            }
        }
        for (Printer printer : targets) {
            printer.println(Log.DEBUG, config.tag, msg);
        }
    }

    public static void d(String msg, Throwable tr) {
        d(msg + '\n' + Log.getStackTraceString(tr));
    }
}
