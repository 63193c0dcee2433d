/*
 * Bridges an OkHttp asynchronous call to a NetworkInterface.NetworkCallback. It reads the response
 * body on OkHttp's callback thread, then posts either a FailureNotifier or a SuccessNotifier to
 * the owner's mainHandler, so the callback always runs on that handler's thread.
 */
package account;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.xlog.XLog;

import app.task.TaskHelpers;

import java.io.IOException;


public final class CallbackHandler implements okhttp3.Callback {
    public final NetworkImpl owner;
    /**
     * Wall-clock milliseconds captured by the caller; elapsed time is computed against
     * System.currentTimeMillis both here and in FailureNotifier.
     */
    public final long startTime;
    public final String url;
    public final NetworkInterface.NetworkCallback callback;

    public CallbackHandler(NetworkImpl owner, long startTime, String url, NetworkInterface.NetworkCallback callback) {
        this.owner = owner;
        this.startTime = startTime;
        this.url = url;
        this.callback = callback;
    }

    @Override // okhttp3.Callback
    public final void onFailure(okhttp3.Call call, IOException iOException) {
        // The IOException is handed over unchanged; FailureNotifier maps its type to a message on
        // the handler thread.
        this.owner.mainHandler.post(new FailureNotifier(this, iOException));
    }

    @Override // okhttp3.Callback
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        if (IMSSdk.enableLogRequestTime) {
            TaskHelpers.appendAndLog(new StringBuilder("接口 ").append(this.url).append(" 请求时间: ").append(System.currentTimeMillis() - this.startTime), "ms");
        }
        String body;
        try {
            // string() blocks while the body downloads, so it is read here rather than on the
            // handler thread. A read failure is reported like a transport failure. HTTP error
            // statuses still go to SuccessNotifier, which checks isSuccessful.
            body = response.body().string();
        } catch (IOException e) {
            this.owner.mainHandler.post(new FailureNotifier(this, e));
            return;
        }
        if (IMSSdk.enableDebugLog) {
            XLog.d("接口 " + this.url + " 响应数据: " + body);
        }
        this.owner.mainHandler.post(new SuccessNotifier(this, response, body));
    }
}
