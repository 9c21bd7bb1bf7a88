/*
 * Runs network work on a shared cached pool of daemon threads named "net-pool".
 */
package com.vellenia.net.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** 网络请求线程池 */
public class ThreadPool {
    /**
     * A cached pool creates a thread whenever none is idle, with no upper bound, and removes
     * threads left idle for 60 seconds.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "net-pool");
            // Daemon threads do not keep the JVM alive on their own.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
