/*
 * Downloads one URL to a file on a background thread, then reports the outcome through the owner's
 * main-thread handler. run builds a GET request, executes it synchronously on the owner's shared
 * OkHttp client, creates missing parent directories and copies the body into the target file.
 * Success posts a SuccessNotifier2; a non-2xx status or a thrown exception posts a
 * FailureNotifier2. In each of these cases the callback runs on the handler's thread rather than
 * on the download thread.
 */
package account;

import android.os.Handler;

import cn.com.brivotia.mobile.android.net.NetworkInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 用于下载的任务,在后台线程中运行.
 */
public final class DownloadTask implements Runnable {
    public final PlainHttpNetwork owner;
    public final String url;
    public final NetworkInterface.NetworkDownloadCallback callback;
    public final File targetFile;

    public DownloadTask(PlainHttpNetwork owner, String url, NetworkInterface.NetworkDownloadCallback callback, File targetFile) {
        this.owner = owner;
        this.url = url;
        this.callback = callback;
        this.targetFile = targetFile;
    }

    @Override
    public void run() {
        final NetworkInterface.NetworkDownloadCallback callback = this.callback;
        final File toBeSaved = targetFile;
        final Handler mHandler = owner.mainHandler;

        FileOutputStream out = null;
        InputStream in = null;
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(url);
            okhttp3.Request request = builder.build();
            okhttp3.Response response = owner.httpClient.newCall(request).execute();
            // For a non-2xx status the body is never read and the target file is neither created
            // nor truncated. The message includes the Response's toString.
            if (!response.isSuccessful()) {
                final String errMsg = "服务器返回错误的响应码: " + response;
                mHandler.post(new FailureNotifier2(callback, errMsg));
                return;
            }
            if (!toBeSaved.getParentFile().exists()) {
                toBeSaved.getParentFile().mkdirs();
            }

            in = response.body().byteStream();
            out = new FileOutputStream(toBeSaved);
            byte[] buffer = new byte[1024];
            int c;
            // The loop ends when read returns -1 at end of stream. Each chunk of up to 1024 bytes
            // is written as soon as it is read.
            while ((c = in.read(buffer)) > 0) {
                out.write(buffer, 0, c);
            }
            out.flush();

            mHandler.post(new SuccessNotifier2(this));
        } catch (Exception e) {
            // Falls back to a fixed message when the exception has none, so onFailed never
            // receives null from this path.
            String errMesg = (null == e.getMessage() ? "下载失败" : e.getMessage());
            mHandler.post(new FailureNotifier2(callback, errMesg));
        } finally {
            if (in != null) { try { in.close(); } catch (IOException ignore) {} }
            if (out != null) { try { out.close(); } catch (IOException ignore) {} }
        }
    }
}
