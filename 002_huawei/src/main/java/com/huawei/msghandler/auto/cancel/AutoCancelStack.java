/*
 * A single shared registry maps keys to Cancelable processes, with every method synchronized on
 * the instance. Entries are dropped when they are cancelled, or when a lookup finds them already
 * done.
 */
package com.huawei.msghandler.auto.cancel;

import java.util.HashMap;
import java.util.Map;

/**
 * Pending automatic sends and uploads, by the key their caller gave (a message or comment id), so
 * they can be cancelled before they are done.
 */
public final class AutoCancelStack
{
    /** A process that keeps trying until it is done or cancelled. */
    public interface Cancelable
    {
        /** @return true if the process was still pending and is now stopped */
        boolean cancel();

        boolean isDone();
    }

    private static final AutoCancelStack INS = new AutoCancelStack();

    /**
     * Holds one process per key, so adding under an existing key replaces the earlier process.
     */
    private final Map<String, Cancelable> processes = new HashMap<String, Cancelable>();

    private AutoCancelStack()
    {
    }

    public static AutoCancelStack getIns()
    {
        return INS;
    }

    public synchronized void addAutoCancel(String key, Cancelable process)
    {
        // A null key or process is ignored without any error.
        if (key != null && process != null)
        {
            processes.put(key, process);
        }
    }

    /** True while a process under key has not finished. */
    public synchronized boolean containKey(String key)
    {
        // Finished entries are removed here, on lookup, rather than when they complete.
        Cancelable p = processes.get(key);
        if (p != null && p.isDone())
        {
            processes.remove(key);
            return false;
        }
        return p != null;
    }

    /** Stops and drops the process under key; true if it was still pending. */
    public synchronized boolean cancelAuto(String key)
    {
        Cancelable p = processes.remove(key);
        // The entry is removed even if it was already done. cancel is only called when isDone is
        // false, and its return value is what the caller gets.
        return p != null && !p.isDone() && p.cancel();
    }
}
