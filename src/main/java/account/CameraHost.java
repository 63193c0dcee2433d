/*
 * Sends a GET for uri, appended to the owner's exact host, through the owner's OkHttp client and
 * blocks until the reply arrives. The body is read as text (empty when absent) and logged when
 * debug logging is on. It is parsed as JSON only for a 2xx status.
 */
package account;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/** A blocking GET of a path on the NetworkImpl host, answering the JSON reply (null on an HTTP error). */
public final class CameraHost implements Callable<Object> {
    public final NetworkImpl owner;
    public final String uri;

    public CameraHost(NetworkImpl owner, String uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public Object call() throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(owner.getExactHost().concat(uri)).get().build();
        try (okhttp3.Response response = owner.httpClient.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (IMSSdk.enableDebugLog) {
                XLog.d("接口 " + uri + " 响应数据: " + body);
            }
            return response.isSuccessful() ? new JSONObject(body) : null;
        }
    }
}
