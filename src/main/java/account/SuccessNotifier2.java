/*
 * Posted to the main handler after a download; it hands the task's target file to the callback's
 * onSucceed.
 */
package account;

/**
 * 在主线程中回调下载成功.
 */
public final class SuccessNotifier2 implements Runnable {
    public final DownloadTask task;

    public SuccessNotifier2(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onSucceed(task.targetFile);
    }
}
