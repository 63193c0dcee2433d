/*
 * Delivers a completed HTTP response on the handler thread. A 2xx body that parses as a JSON
 * object goes to onSucceed. A non-2xx status or a non-JSON body goes to onFailed with the raw body
 * text appended.
 */
package account;

import cn.com.brivotia.mobile.android.xlog.XLog;

import org.json.JSONException;
import org.json.JSONObject;


public final class SuccessNotifier implements Runnable {
    public final CallbackHandler request;
    public final okhttp3.Response response;
    public final String body;

    public SuccessNotifier(CallbackHandler request, okhttp3.Response response, String body) {
        this.request = request;
        this.response = response;
        this.body = body;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // isSuccessful covers codes 200 to 299. For example, a 404 with body "x" produces the
        // failure text "网络请求失败: x".
        if (this.response.isSuccessful()) {
            try {
                this.request.callback.onSucceed(new JSONObject(this.body));
            } catch (JSONException e) {
                this.request.callback.onFailed("Json解析异常: " + this.body);
                XLog.d("接口 " + this.request.url + " Json解析异常: " + this.body);
            }
        } else {
            this.request.callback.onFailed("网络请求失败: " + this.body);
            XLog.d("接口 " + this.request.url + " 网络请求失败: " + this.body);
        }
    }
}
