/*
 * Receives an asynchronous OkHttp call's outcome on the client's worker thread and forwards it to
 * the main-thread handler. A transport failure, or an IOException while reading the body, posts a
 * FailureCallbackRunnable. Otherwise the body is read to a string on the worker thread, so no body
 * I/O happens on the main thread, and a ResponseCallbackRunnable receives the response together
 * with that string.
 */
package account;


import app.task.TaskHelpers;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.io.IOException;

/**
 * HTTP 响应回调,在主线程中回调通知.
 */
public final class NetworkResponseCallback implements okhttp3.Callback {
    public final PlainHttpNetwork owner;
    /**
     * Captured just before enqueue, so the logged time includes queueing and waiting for the
     * response.
     */
    public final long startTimeMillis;
    public final String url;
    public final NetworkInterface.NetworkCallback callback;

    public NetworkResponseCallback(PlainHttpNetwork owner, long startTimeMillis, String url, NetworkInterface.NetworkCallback callback) {
        this.owner = owner;
        this.startTimeMillis = startTimeMillis;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        owner.mainHandler.post(new FailureCallbackRunnable(this, e));
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        if (IMSSdk.enableLogRequestTime) {
            long reqTimeMillis = System.currentTimeMillis() - startTimeMillis;
            TaskHelpers.appendAndLog(new StringBuilder("接口 ").append(url).append(" 请求时间: ").append(reqTimeMillis),"ms");
        }
        okhttp3.ResponseBody body = response.body();
        String result;
        try {
            // Non-2xx responses take this same path, because this class never checks the status.
            result = body == null ? "" : body.string();
        } catch (IOException e) {
            owner.mainHandler.post(new FailureCallbackRunnable(this, e));
            return;
        }
        if (IMSSdk.enableDebugLog){
            XLog.d("接口 " + url + " 响应数据: " + result);
        }
        owner.mainHandler.post(new ResponseCallbackRunnable(this, response, result));
    }
}
