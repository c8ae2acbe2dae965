/*
 * Starts plain threads and builds the daemon thread factory that the SDK executors use.
 */
package com.huawei.common.os;

import java.util.concurrent.ThreadFactory;

public final class ThreadTools
{
    private ThreadTools()
    {
    }

    public static void start(Runnable task)
    {
        new Thread(task).start();
    }

    /** Runs the task on a new thread with the given name. */
    public static void start(Runnable task, String name)
    {
        new Thread(task, name).start();
    }

    /** Makes daemon threads with the given name, for the SDK's background executors. */
    public static ThreadFactory daemon(final String name)
    {
        // Every thread from one factory gets the same name. Daemon status keeps these threads from
        // holding the process open.
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }
}
