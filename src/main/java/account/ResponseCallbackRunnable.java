/*
 * Hands a finished OkHttp response to the request's callback, calling exactly one of onSucceed or
 * onFailed. The body arrives as an already-read string, so run does not read from the response
 * stream.
 */
package account;

import cn.com.brivotia.mobile.android.xlog.XLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delivers a completed response. It counts as success only when response.isSuccessful() is true and the body
 * parses as a JSON object.
 */
public final class ResponseCallbackRunnable implements Runnable {

    public final String body;
    public final okhttp3.Response response;
    public final NetworkResponseCallback request;

    public ResponseCallbackRunnable(NetworkResponseCallback request, okhttp3.Response response, String body) {
        this.request = request;
        this.response = response;
        this.body = body;
    }

    @Override
    public final void run() {
        final boolean success = response.isSuccessful();
        final String body = this.body;
        final NetworkResponseCallback request = this.request;
        if (success) {
            try {
                request.callback.onSucceed(new JSONObject(body));
            } catch (JSONException e) {
                // A 2xx response whose body is not a JSON object, an empty body included, is
                // reported through onFailed with the raw text.
                request.callback.onFailed("Json解析异常: " + body);
                XLog.d("接口 " + request.url + " Json解析异常: " + body);
            }
        } else {
            // Any status outside 200–299 fails with the body text, and the body is not parsed.
            request.callback.onFailed("网络请求失败: " + body);
            XLog.d("接口 " + request.url + " 网络请求失败: " + body);
        }
    }
}
