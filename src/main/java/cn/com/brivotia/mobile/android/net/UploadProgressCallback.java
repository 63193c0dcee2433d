/*
 * Forwards upload progress from the HTTP request to its FileUploadTask as an Integer pair
 * [progress, total], with both narrowed to int.
 */
package cn.com.brivotia.mobile.android.net;

public final class UploadProgressCallback implements InfosecHttpRequest.ProgressCallback {
    public final FileUploadTask task;

    public UploadProgressCallback(FileUploadTask task) {
        this.task = task;
    }

    @Override
    public final void onProgress(long progress, long total, float progressRatio) {
        FileUploadTask.publishUploadProgress(task, new Integer[]{(int) progress, (int) total});
    }
}
