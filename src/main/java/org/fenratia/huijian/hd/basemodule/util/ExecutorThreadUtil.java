/*
 * Hands out one shared cached thread pool through a lazily created singleton. destoryExcutor shuts
 * that pool down and clears both the pool and the instance, so the next getInstance call builds a
 * new object with a new pool.
 */
package org.fenratia.huijian.hd.basemodule.util;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

//管理线程
public class ExecutorThreadUtil {

    private static ExecutorThreadUtil instance;
    private SRLog log = new SRLog(ExecutorThreadUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    //共用线程池
    private ExecutorService cachedThreadPool = null;

    public static ExecutorThreadUtil getInstance() {
        if (instance == null) {
            synchronized (ExecutorThreadUtil.class) {
                if (instance == null) {
                    instance = new ExecutorThreadUtil();
                }
            }
        }
        return instance;
    }

    public void destoryExcutor() {
        //线程跟踪：结束会议，关闭线程池
        log.E("线程跟踪：结束会议，关闭线程池");
        if (cachedThreadPool != null) {
            cachedThreadPool.shutdown();
        }
        // shutdown lets queued tasks finish but rejects new ones, so callers still holding the old
        // ExecutorService get RejectedExecutionException on submit.
        cachedThreadPool = null;
        instance = null;
    }

    public ExecutorService getCachedThreadPool() {
        if (cachedThreadPool == null) {
            // The pool is created on first request, not in the constructor, so a pool is only
            // started when some caller asks for one.
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        return cachedThreadPool;
    }
}
