/*
 * A process-wide singleton holding two executors made with the class: a four-thread pool where
 * tasks may run at the same time, and a single thread where tasks run one after another in the
 * order submitted.
 */
package com.huawei.espace.framework.common;

import com.huawei.common.os.ThreadTools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's worker threads: a fixed pool for independent jobs and one thread for jobs that must
 * run in order.
 */
public final class ThreadManager
{
    /**
     * At most four pool tasks run at once; further tasks wait in the fixed pool's unbounded queue.
     */
    private static final int POOL_SIZE = 4;

    private static final ThreadManager INS = new ThreadManager();

    private final ExecutorService fixedPool = Executors.newFixedThreadPool(POOL_SIZE, ThreadTools.daemon("fixed-pool"));

    private final ExecutorService singleThread = Executors.newSingleThreadExecutor(ThreadTools.daemon("single-thread"));

    private ThreadManager()
    {
    }

    public static ThreadManager getInstance()
    {
        return INS;
    }

    public void addToFixedThreadPool(Runnable task)
    {
        fixedPool.execute(task);
    }

    public void addToSingleThread(Runnable task)
    {
        // Tasks here never overlap, so jobs that need a strict order must all go through this
        // method.
        singleThread.execute(task);
    }
}
