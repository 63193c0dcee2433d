/*
 * Both fields may be left null, and build() fills in defaults.
 */
package cn.com.brivotia.mobile.android.xlog;

import cn.com.brivotia.mobile.android.xlog.interceptor.Interceptor;

import java.util.ArrayList;
import java.util.List;

/** Builder of a LogConfiguration. */
public class LogConfigurationBuilder {
    public String tag;
    public List<Interceptor> interceptors;

    public LogConfiguration build() {
        // An unset tag becomes "X-LOG" and unset interceptors become an empty list, so XLog.d
        // always has a list to iterate.
        return new LogConfiguration(tag == null ? "X-LOG" : tag, interceptors == null ? new ArrayList<>() : interceptors);
    }
}
