package cn.com.brivotia.mobile.android.xlog;

import cn.com.brivotia.mobile.android.xlog.interceptor.Interceptor;

import java.util.ArrayList;
import java.util.List;

/** Builder of a LogConfiguration: b is the global tag, o the interceptors, a() builds. */
public class a {
    public String b;
    public List<Interceptor> o;

    public LogConfiguration a() {
        return new LogConfiguration(b == null ? "X-LOG" : b, o == null ? new ArrayList<>() : o);
    }
}
