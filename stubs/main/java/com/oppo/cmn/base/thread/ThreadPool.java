package com.oppo.cmn.base.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the common library's thread pool ThreadPool: a cached pool of daemon threads, so a
 * task that waits on another task of the pool never starves it.
 */
public final class ThreadPool {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "cmn-pool");
            thread.setDaemon(true);
            return thread;
        }
    });

    private ThreadPool() {
    }

    public static void executeTask(Runnable task) {
        EXECUTOR.execute(task);
    }
}
