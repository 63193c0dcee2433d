/*
 * Wraps one shared OkHttpClient and sends asynchronous GET and JSON POST requests with fixed
 * headers. The client carries a CookieJarManager, so the cookies from a login response, including
 * the MMAUTHTOKEN captured there, go out with later calls to the same host.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.util;

import com.fenratia.srpaas.base.util.log.SRLog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class IMOkHttpUtil {
    SRLog log = new SRLog(IMOkHttpUtil.class.getName(), 0); // 日志类
    private OkHttpClient client = null;
    private Request request;
    private RequestBody body;

    private IMOkHttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder(); // 获取OkHttpClient.Builder对象
        // With retryOnConnectionFailure set, OkHttp retries a request by itself when the
        // connection fails.
        builder.retryOnConnectionFailure(true);
        builder.cookieJar(new CookieJarManager());
        client = builder.build();//创建OkHttpClient对象
    }

    private static IMOkHttpUtil instance = null;

    /**
     * The method is synchronized, so only one instance, and so only one cookie jar, is ever
     * created.
     */
    public static synchronized IMOkHttpUtil getInstance() {
        if (instance == null) {
            instance = new IMOkHttpUtil();
        }
        return instance;
    }

    public void getRequest(String url, Callback callback) {
        //创建一个Request
        Request request = new Request.Builder().url(url).header("X-Requested-With", "XMLHttpRequest").
                header("content-type", "text/html;charset:utf-8").get().build();
        //new call
        Call call = client.newCall(request);
        //请求加入调度
        call.enqueue(callback);
    }

    /**
     * Every POST body is labelled with this JSON media type, and it is created only once, when the
     * class loads.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public void postRequest(String url, String json, Callback callback) {
        //json为String类型的json数据
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder().url(url).header("X-Requested-With", "XMLHttpRequest").
                header("content-type", "text/html;charset:utf-8").post(body).build();
        Call call = client.newCall(request);
        // As with GET, the response comes back only through the callback.
        call.enqueue(callback);
    }

}
