package cn.com.brivotia.mobile.android.xlog;

import cn.com.brivotia.mobile.android.xlog.interceptor.Interceptor;

import java.util.List;

/** What XLog logs under: the global tag and the interceptors that may drop a log. */
public class LogConfiguration {
    public final String tag;
    public final List<Interceptor> interceptors;

    public LogConfiguration(String tag, List<Interceptor> interceptors) {
        this.tag = tag;
        this.interceptors = interceptors;
    }
}
