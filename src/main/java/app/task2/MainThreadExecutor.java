/*
 * Executor that runs each task later on the Android main thread by posting it to a Handler on the
 * main looper.
 */
package app.task2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    @Override
    public final void execute(Runnable runnable) {
        // A new Handler is created per call; the boolean returned by post is ignored, so a
        // rejected post fails silently.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
