package com.oppo.cmn.base.thread;

/**
 * Stand-in for the common library's thread pool ThreadPoolTool: runs tasks on ThreadPool's pool.
 */
public final class ThreadPoolTool {

    private ThreadPoolTool() {
    }

    public static void executeTask(Runnable task) {
        ThreadPool.executeTask(task);
    }
}
