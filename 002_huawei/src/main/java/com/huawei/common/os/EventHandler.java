/*
 * Lazily creates one Handler bound to the main looper, so work posted to it runs on the UI thread
 * no matter which thread first calls getIns.
 */
package com.huawei.common.os;

import android.os.Handler;
import android.os.Looper;

/**
 * The main (UI) thread's handler, for work that must run there, such as toasts.
 */
public final class EventHandler extends Handler
{
    private static EventHandler ins;

    private EventHandler()
    {
        super(Looper.getMainLooper());
    }

    public static synchronized EventHandler getIns()
    {
        if (null == ins)
        {
            ins = new EventHandler();
        }
        return ins;
    }
}
