package account;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 基于明文 HTTP 协议的网络通信接口实现, 不支持 HTTPS 和文件上传.
 */
public final class PlainHttpNetwork extends NetworkInterface {
    /**
     * Stored without validation; getExactHost decides which forms are accepted.
     */
    public final String hostUrl;
    public final ExecutorService executor;
    public final Handler mainHandler;
    /** HTTP 客户端 */
    public final okhttp3.OkHttpClient httpClient;

    /**
     * 创建本实现的实例, 并设置主机(域名)地址. 不支持 HTTPS.
     * <code>
     * {@link PlainHttpNetwork} impl = new {@link PlainHttpNetwork}(context, "http://ip:port");
     * </code>
     * 亦或基于 HTTP 协议:
     * <code>
     * {@link PlainHttpNetwork} impl = new {@link PlainHttpNetwork}(context, "http://domain");
     * </code>
     *
     * @param hostPathURL 主机地址, 可带 http:// 前缀或为 host:port.
     * @see IMSSdk
     */
    public PlainHttpNetwork(Context context, String hostPathURL) {
        hostUrl = hostPathURL;
        // Threads are created on demand and reused when idle, so concurrent blocking calls and
        // downloads each get their own thread.
        executor = Executors.newCachedThreadPool();
        mainHandler = new Handler(context.getMainLooper());

        // 构建 HTTP 客户端配置
        okhttp3.OkHttpClient.Builder okHttp = new okhttp3.OkHttpClient.Builder();
        // A zero or negative value leaves OkHttp's default timeouts in place. A positive value
        // applies to connect, read and write alike. The setting is copied at build time, so later
        // changes to it don't affect this client.
        if (0 < IMSSdk.timeoutMillSeconds) { // 设置超时
            TimeUnit unit = TimeUnit.MILLISECONDS;
            okHttp.connectTimeout(IMSSdk.timeoutMillSeconds, unit);
            okHttp.readTimeout(IMSSdk.timeoutMillSeconds, unit);
            okHttp.writeTimeout(IMSSdk.timeoutMillSeconds, unit);
        }
        httpClient = okHttp.build();
    }

    // DO HTTP METHOD GET
    @Override
    public void doHTTPGet(String reqPath, Map params, NetworkInterface.NetworkCallback asyncBackCall) {
        String url = appendQuery(getExactHost().concat(reqPath), params);

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(url);
        builder.method("GET", null);
        okhttp3.Request request = builder.build();
        long startTimeMillis = System.currentTimeMillis();

        // Returns immediately; NetworkResponseCallback later posts the result to the main handler.
        this.httpClient.newCall(request).enqueue(new NetworkResponseCallback(this, startTimeMillis, url, asyncBackCall));
    }

    @Override
    public JSONObject doHTTPGet(String reqPath, Map params) throws InterruptedException, ExecutionException {
        // Blocks the caller until the task ends. An IOException or JSONException thrown in the
        // task surfaces as ExecutionException, and a non-2xx reply returns null.
        return (JSONObject) executor.submit(new HttpCallTask(this, reqPath, params, 0)).get();
    }

    // DO HTTP METHOD POST
    @Override
    public void doHTTPPost(String reqPath, Map params, NetworkInterface.NetworkCallback asyncBackCall) {
        String url = getExactHost().concat(reqPath);
        okhttp3.FormBody formBody = buildFormBody(params);

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(url);
        builder.method("POST", formBody);

        okhttp3.Request request = builder.build();
        long startTimeMillis = System.currentTimeMillis();
        this.httpClient.newCall(request).enqueue(new NetworkResponseCallback(this, startTimeMillis, reqPath, asyncBackCall));
    }

    @Override
    public JSONObject doHTTPPost(String reqPath, Map params) {
        // Unlike the GET variant, failures are logged and turned into null, so callers can't tell
        // a transport error from a non-2xx reply.
        Future future = executor.submit(new HttpCallTask(this, reqPath, params, 1));
        try {
            return (JSONObject) future.get();
        } catch (ExecutionException | InterruptedException e) {
            XLog.d("接口 " + reqPath + " 网络请求失败", e);
            return null;
        }
    }

    // 下载指定的 URL 到目标文件
    @Override
    public boolean doDownload(String url, String filePath) throws InterruptedException, ExecutionException {
        // Blocks until the submitted task finishes and returns true only if the File it yields is
        // non-empty. Failures inside the task surface as ExecutionException.
        return ((File) executor.submit(new AutoFocusHandler(this, url, filePath, 2)).get()).length() > 0;
    }

    // 下载指定的 URL 到目标文件
    @Override
    public void doDownload(String url, String filePath, File saveDir, NetworkInterface.NetworkDownloadCallback callback) {
        // filePath is resolved relative to saveDir. The call returns at once, and the outcome
        // arrives later on the main handler.
        File f = new File(saveDir, filePath);
        executor.execute(new DownloadTask(this, url, callback, f));
    }

    // doUpload 直接调用回调通知该接口不支持
    @Override
    public void doUpload(String url, String csr, File savedDir, Map dsec, NetworkInterface.NetworkUploadCallback callback) {
        // Fails synchronously on the caller's thread, before returning, without touching the
        // network.
        callback.onFailed("IMSPlainHttpNetworkImpl 不支持文件上传");
    }

    // REQ Exact Host 带 http:// 前缀,但拒绝带 https://
    @Override
    public String getExactHost() {
        String hostPortUrl = hostUrl;
        // A null or empty host yields "", so request URLs become just the path.
        if(TextUtils.isEmpty(hostPortUrl)) {
            return "";
        } else if (hostPortUrl.startsWith("http://")) {
            return hostPortUrl;
        } else if (hostPortUrl.startsWith("https://")) {
            throw new IllegalArgumentException("IMSPlainHttpNetworkImpl 不支持 HTTPS，请使用 http:// 或 host:port");
        }
        return "http://".concat(hostPortUrl);
    }

    // 此实现不添加 SSL Pinning 证书
    @Override
    public String getSSLTrustCert() {
        return null;
    }

    /**
     * 为请求 url 添加指定的参数, 自动使用 ? 或 & 并逐项 URL 编码.
     * @param url 目标 URL.
     * @param params 要附加的参数.
     * @return 附加参数后的完整 URL
     * @throws RuntimeException 若不支持的编码方式
     */
    public static String appendQuery(String url, Map params) {
        if (null != params && !params.isEmpty()) {
            String encoding = "UTF-8";
            StringBuilder sb = new StringBuilder();
            try {
                // 逐个对键和值取 UTF-8 编码,以 & 连接表单数据
                for (Map.Entry k : (Set<Map.Entry>) params.entrySet()) {
                    sb.append(URLEncoder.encode((String) k.getKey(), encoding)).append('=');
                    String value = (String) k.getValue();
                    // A null or empty value still emits the key, so {a=null} gives "a=".
                    if (!TextUtils.isEmpty(value)) {
                        sb.append(URLEncoder.encode(value, encoding));
                    }
                    sb.append('&');
                }
            } catch (UnsupportedEncodingException absurd) {
                throw new RuntimeException("不支持的编码格式: " + encoding, absurd);
            }
            String param = sb.toString();
            // Every entry appends a trailing &, so exactly one is removed. For example, a map
            // iterating a=1 then b="x y" gives "a=1&b=x+y".
            if (param.endsWith("&")) { // 去掉末尾的多余的 &
                param = param.substring(0, param.length() - 1);
            }
            // 当 url 已有 ? 号时,使用 & 号; 否则,使用 ? 号.
            return url.contains("?") ? (url + '&' + param) : (url + '?' + param);
        }
        return url;
    }

    /**
     * 根据集合构建 URL 编码的 Form 表单数据对象.
     *
     * @param params 原始参数数据
     * @return Form 表单对象
     */
    public static okhttp3.FormBody buildFormBody(Map params) {
        // FormBody.Builder percent-encodes names and values as a form needs.
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        // Null params give an empty form body, which is still sent with POST.
        if (null == params) return form.build();

        for (Map.Entry k : (Set<Map.Entry>) params.entrySet()) {
            String n = (String) k.getKey();
            String v = (String) k.getValue();
            // A null value is sent as an empty string, giving "n=".
            v = v != null ? v : "";
            form.add(n, v);
        }
        return form.build();
    } // End of buildFormBody(Map)
}
