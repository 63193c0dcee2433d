/*
 * Process-wide singleton holding a main-thread executor and pool sizes computed once from the CPU
 * count.
 */
package app.task2;

/**
 * 线程池
 */
public final class ThreadPools {
    public static final ThreadPools instance = new ThreadPools();
    public static final int corePoolSize;
    public static final int maxPoolSize;

    public final MainThreadExecutor mainExecutor;

    public ThreadPools() {
        this.mainExecutor = new MainThreadExecutor();
    }

    static {
        // Example: with 4 processors, corePoolSize is 5 and maxPoolSize is 9.
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        corePoolSize = availableProcessors + 1;
        maxPoolSize = availableProcessors * 2 + 1;
    }
}
