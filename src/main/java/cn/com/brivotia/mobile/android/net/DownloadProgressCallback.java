/*
 * Forwards download progress from the HTTP request to its DownloadTask as an Integer pair
 * [progress, total], with both narrowed to int.
 */
package cn.com.brivotia.mobile.android.net;

public final class DownloadProgressCallback implements InfosecHttpRequest.ProgressCallback {
    public final DownloadTask task;

    public DownloadProgressCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void onProgress(long progress, long total, float progressRatio) {
        DownloadTask.publishUpdate(task, new Integer[]{(int) progress, (int) total});
    }
}
