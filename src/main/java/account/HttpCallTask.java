/*
 * Runs one blocking GET or POST against the owner's host on an executor thread and returns the
 * parsed JSON body. Mode 0 selects GET, with params in the query string; any other value selects
 * POST, with params in a form body. Both paths optionally log the elapsed time and the raw body.
 * They parse the body only for 2xx responses and return null otherwise. Transport and parse errors
 * propagate out of call, so Future.get wraps them in ExecutionException.
 */
package account;


import app.task.TaskHelpers;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP 请求任务, 在后台线程中执行.
 */
public final class HttpCallTask implements Callable {
    /**
     * Only 0 is checked, so 1 or any other nonzero value means POST.
     */
    public final int mode; // 0 : Get, 1 : Post
    public final PlainHttpNetwork owner;
    public final String path;
    public final Map params;

    public HttpCallTask(PlainHttpNetwork owner, String path, Map params, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.path = path;
        this.params = params;
    }

    @Override
    public Object call() throws IOException, JSONException {
        if (mode == 0) {
            return doHTTPGet();
        } else {
            return doHTTPPost();
        }
    }

    private JSONObject doHTTPGet() throws IOException, JSONException {
        // The elapsed time covers building the URL and executing the call up to the response
        // headers, not reading the body.
        long reqStartTimeMillis = System.currentTimeMillis();
        String url = PlainHttpNetwork.appendQuery(owner.getExactHost().concat(path), params);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(url);
        builder.method("GET", null);
        okhttp3.Request request = builder.build();
        okhttp3.Response response = owner.httpClient.newCall(request).execute();
        if (IMSSdk.enableLogRequestTime) {
            long reqTimeMillis = System.currentTimeMillis() - reqStartTimeMillis;
            TaskHelpers.appendAndLog(new StringBuilder("接口 ").append(path).append(" 请求时间: ").append(reqTimeMillis),"ms");
        }
        okhttp3.ResponseBody body = response.body();
        // A missing body becomes the empty string. On a 2xx response, new JSONObject then throws a
        // JSONException, which propagates.
        String result = body == null ? "" : body.string();
        if (IMSSdk.enableDebugLog) {
            XLog.d("接口 " + path + " 响应数据: " + result);
        }
        // Non-2xx bodies are read and logged but not parsed, so an error page that isn't JSON
        // yields null rather than an exception.
        if (response.isSuccessful()) {
            return new JSONObject(result);
        } else {
            XLog.d("接口 " + path + " doHTTPGet 网络请求失败");
            return null;
        }
    }

    private JSONObject doHTTPPost() throws IOException, JSONException {
        long reqStartTimeMillis = System.currentTimeMillis();
        // POST sends params in the body, so the URL is just host plus path, unlike the GET branch.
        String url = owner.getExactHost().concat(path);
        okhttp3.FormBody formBody = PlainHttpNetwork.buildFormBody(params);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(url);
        builder.method("POST", formBody);
        okhttp3.Request request = builder.build();
        JSONObject jsonObject = null;
        okhttp3.Response response = owner.httpClient.newCall(request).execute();
        if (IMSSdk.enableLogRequestTime) {
            long reqTimeMillis = System.currentTimeMillis() - reqStartTimeMillis;
            TaskHelpers.appendAndLog(new StringBuilder("接口 ").append(path).append(" 请求时间: ").append(reqTimeMillis),"ms");
        }
        okhttp3.ResponseBody body = response.body();
        String result = body == null ? "" : body.string();
        if (IMSSdk.enableDebugLog) { // 打印响应数据
            XLog.d("接口 " + path + " 响应数据: " + result);
        }
        if (response.isSuccessful()) {
            jsonObject = new JSONObject(result);
        } else {
            XLog.d("接口 " + path + " doHTTPPost 网络请求失败");
        }
        return jsonObject;
    }
}
