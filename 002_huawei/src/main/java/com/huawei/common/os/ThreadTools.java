package com.huawei.common.os;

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
}
