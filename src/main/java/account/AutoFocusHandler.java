/*
 * Performs one blocking HTTP exchange with the OkHttp client of the owning backend, which is
 * picked by the owner's runtime type. Mode 0 appends url to the owner's exact host, form-encodes
 * the argument map as a POST body and parses the reply text as JSON. Any other mode treats url as
 * a full address and argument as a file path, and streams the GET body into that file. The two
 * paths fail differently: a non-2xx reply gives null in mode 0 but an IOException in the download
 * path.
 */
package account;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * A blocking request run on a network backend's executor. Mode 0 posts the form to the path and
 * answers the JSON reply (null when the call fails); modes 1 (NetworkImpl) and 2 (PlainHttpNetwork)
 * download the URL to the file path and answer the file.
 */
public final class AutoFocusHandler implements Callable<Object> {
    public final NetworkInterface owner;
    public final String url;
    public final Object argument;
    public final int mode;

    public AutoFocusHandler(NetworkInterface owner, String url, Object argument, int mode) {
        this.owner = owner;
        this.url = url;
        this.argument = argument;
        this.mode = mode;
    }

    /**
     * Any owner that is not a NetworkImpl is cast to PlainHttpNetwork.
     */
    private okhttp3.OkHttpClient client() {
        return owner instanceof NetworkImpl ? ((NetworkImpl) owner).httpClient : ((PlainHttpNetwork) owner).httpClient;
    }

    @Override
    public Object call() throws Exception {
        if (mode == 0) {
            long start = System.currentTimeMillis();
            okhttp3.Request request = new okhttp3.Request.Builder().url(owner.getExactHost().concat(url))
                    .post(NetworkImpl.encodeForm((Map) argument)).build();
            // The body is read in full before the status check so that the failure log can include
            // it; try-with-resources closes the response on every path.
            try (okhttp3.Response response = client().newCall(request).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (IMSSdk.enableLogRequestTime) {
                    XLog.d("接口 " + url + " 请求时间: " + (System.currentTimeMillis() - start) + "ms");
                }
                if (IMSSdk.enableDebugLog) {
                    XLog.d("接口 " + url + " 响应数据: " + body);
                }
                if (!response.isSuccessful()) {
                    XLog.d("接口 " + url + " 网络请求失败: " + body);
                    return null;
                }
                return new JSONObject(body);
            }
        }
        // Here argument must be a path string. Missing parent directories are created first
        // because FileOutputStream does not create them.
        File file = new File((String) argument);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // A non-2xx status throws before the FileOutputStream is opened, so an existing file at
        // the path is neither created nor truncated.
        try (okhttp3.Response response = client().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                XLog.d("下载失败: " + response);
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                // Copies in 8 KB chunks until read signals the end of the stream; both streams are
                // closed before the file is returned.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return file;
    }
}
