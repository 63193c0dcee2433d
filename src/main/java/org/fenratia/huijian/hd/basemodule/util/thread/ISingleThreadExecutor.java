/*
 * Keeps one lazily created shared instance that runs submitted tasks one at a time, in submission
 * order, on a single background worker thread.
 */
package org.fenratia.huijian.hd.basemodule.util.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ISingleThreadExecutor {

    private Executor executor;

    private static ISingleThreadExecutor instance;

    private ISingleThreadExecutor(){
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Only clears the static reference, so the next getInstance call builds a new instance with a
     * new worker thread.
     */
    public static void destroy() {
        instance = null;
    }

    public static synchronized ISingleThreadExecutor getInstance() {
        if (instance == null) {
            instance = new ISingleThreadExecutor();
        }
        return instance;
    }

    public void execute(Runnable command) {
        if (executor != null) {
            executor.execute(command);
        }
    }

}
