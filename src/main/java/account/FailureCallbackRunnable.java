/*
 * Reports a failed network request: it optionally logs the time since the request started, maps
 * the IOException to a short message, and passes that message to the request callback's onFailed.
 * The url, startTimeMillis and callback all come from the NetworkResponseCallback it was built
 * with.
 */
package account;

import android.text.TextUtils;

import app.task.TaskHelpers;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class FailureCallbackRunnable implements Runnable {

    public final NetworkResponseCallback request;
    public final IOException exception;

    public FailureCallbackRunnable(NetworkResponseCallback request, IOException exception) {
        this.request = request;
        this.exception = exception;
    }

    @Override
    public final void run() {
        final NetworkResponseCallback request = this.request;

        // 网络耗时日志
        if (IMSSdk.enableLogRequestTime) {
            final long requestTime = System.currentTimeMillis() - request.startTimeMillis;
            TaskHelpers.appendAndLog(
                    new StringBuilder("接口 ").append(request.url).append(" 请求时间: ").append(requestTime), "ms");
        }

        final IOException exception = this.exception;
        XLog.d("接口 " + request.url + " 请求失败" + exception);

        String message;
        // Order matters: SocketTimeoutException is a subclass of InterruptedIOException, so it
        // must be tested first or timeouts would get the interrupted-IO message.
        if (exception instanceof SocketTimeoutException) {
            message = "请求超时";
        } else if (exception instanceof UnknownHostException) {
            message = "域名解析异常";
        } else if (exception instanceof InterruptedIOException) {
            message = "IO中断异常";
        } else if (exception instanceof EOFException) {
            message = "流结束异常";
        } else if (exception instanceof UnsupportedEncodingException) {
            message = "编码异常";
        } else if (exception instanceof ProtocolException) {
            message = "协议异常";
        } else {
            // Any other IOException uses its own message when it has one; e.g. a message "reset"
            // yields "网络请求失败，原因: reset".
            if (!TextUtils.isEmpty(exception.getMessage())) {
                message = "网络请求失败，原因: ".concat(exception.getMessage());
            } else {
                message = "网络请求失败";
            }
        }

        // 请求失败日志
        XLog.d("接口 " + request.url + " 请求失败 callback = " + message);
        request.callback.onFailed(message);
    }
}
