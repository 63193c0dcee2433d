/*
 * Reports a failed request on the handler thread. It logs the elapsed time when enabled, turns the
 * IOException into a short Chinese message chosen by its type, and passes that text to the
 * request's callback through onFailed.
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

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;

public final class FailureNotifier implements Runnable {
    public final CallbackHandler request;
    public final IOException error;

    public FailureNotifier(CallbackHandler request, IOException error) {
        this.request = request;
        this.error = error;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (IMSSdk.enableLogRequestTime) {
            // Measured when this runnable runs, so the figure includes the delay of posting to the
            // handler.
            TaskHelpers.appendAndLog(new StringBuilder("接口 ").append(this.request.url).append(" 请求时间: ").append(System.currentTimeMillis() - this.request.startTime), "ms");
        }
        XLog.d("接口 " + this.request.url + " 请求失败" + this.error);
        IOException error = this.error;
        String str;
        // Branch order matters because SocketTimeoutException and the Apache
        // ConnectTimeoutException both extend InterruptedIOException. If the
        // InterruptedIOException test came first, both timeouts would get the generic
        // IO-interrupted message.
        if (error instanceof ConnectTimeoutException) {
            str = "连接服务器超时";
        } else if (error instanceof SocketTimeoutException) {
            str = "请求超时";
        } else if (error instanceof UnknownHostException) {
            str = "域名解析异常";
        } else if (error instanceof SSLHandshakeException) {
            str = "SSL握手异常";
        } else if (error instanceof InterruptedIOException) {
            str = "IO中断异常";
        } else if (error instanceof EOFException) {
            str = "流结束异常";
        } else if (error instanceof UnsupportedEncodingException) {
            str = "编码异常";
        } else if (error instanceof ProtocolException) {
            str = "协议异常";
        } else {
            // Fallback for other IOException types. A message such as "reset" is appended after
            // the failure prefix, giving "网络请求失败，原因: reset". A null or empty message leaves only
            // "网络请求失败".
            str = !TextUtils.isEmpty(error.getMessage()) ? "网络请求失败，原因: ".concat(error.getMessage()) : "网络请求失败";
        }
        XLog.d("接口 " + this.request.url + " 请求失败 callback = " + str);
        // The callback receives only this mapped text, never the exception object.
        this.request.callback.onFailed(str);
    }
}
