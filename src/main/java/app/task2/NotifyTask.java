/*
 * Pairs a listener with a main-thread executor and a mode that filters which TaskResult outcomes
 * are delivered. dispatch never calls the listener directly; it posts a DispatchRunnable carrying
 * a code chosen by the mode, plus this task and the result.
 */
package app.task2;

import async.OnCompleteListener;
import callbacks.DispatchRunnable;
import camera2.CameraHub;

public final class NotifyTask {
    public final MainThreadExecutor executor;
    public final Object listener;

    public final int mode;
    public final Object lock;

    /**
     * Mode 0 posts only failures (code 9), mode 1 posts only successes (code 10), and any other
     * value posts every result (code 8). For example, in mode 0 a successful result posts nothing.
     */
    public final void dispatch(TaskResult result) {
        switch (mode) {
            case 0:// failure only
                if (!result.isSuccessful()) {
                    executor.execute(new DispatchRunnable(9, this, result));
                }
                break;
            case 1:// success only
                if (result.isSuccessful()) {
                    executor.execute(new DispatchRunnable(10, this, result));
                }
                break;
            default://all
                executor.execute(new DispatchRunnable(8, this, result));
                break;
        }
    }

    /**
     * Listener tasks built with this constructor use mode 2, so every outcome is delivered.
     */
    public NotifyTask(MainThreadExecutor executor, OnCompleteListener listener) {
        this.mode = 2;

        this.lock = new Object();

        this.listener = listener;
        this.executor = executor;
    }

    /**
     * Both switch arms assign the same fields, so mode affects only which results dispatch posts.
     */
    public NotifyTask(MainThreadExecutor executor, CameraHub cameras, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.lock = new Object();

                this.listener = cameras;
                this.executor = executor;
                break;

            default:
                this.lock = new Object();

                this.listener = cameras;
                this.executor = executor;
                break;
        }
    }
}
