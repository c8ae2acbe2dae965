/*
 * Adapts a boolean background job to Runnable so that AsynProcess can queue it.
 */
package com.huawei.common.library.async;

/**
 * A task for an AsynProcess queue. doInBackground runs on the queue's thread; its result is the
 * task's own outcome, which the queue does not use.
 */
public abstract class SimpleESpaceProcess implements Runnable
{
    public abstract boolean doInBackground();

    /**
     * Final, so subclasses put their work only in doInBackground.
     */
    @Override
    public final void run()
    {
        doInBackground();
    }
}
