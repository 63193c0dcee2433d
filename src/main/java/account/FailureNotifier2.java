/*
 * Carries a failure message to a download callback's onFailed when the main handler runs it.
 * DownloadTask builds one for non-2xx responses and for thrown exceptions.
 */
package account;

import cn.com.brivotia.mobile.android.net.NetworkInterface;

/**
 * 在主线程中回调下载失败.
 */
public final class FailureNotifier2 implements Runnable {
    public final NetworkInterface.NetworkDownloadCallback callback;
    public final String message;

    public FailureNotifier2(NetworkInterface.NetworkDownloadCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.onFailed(message);
    }
}
