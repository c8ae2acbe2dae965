/*
 * Stores one process-wide Context in a volatile field, so every thread sees what init set; all the
 * resource shortcuts go through getContext.
 */
package com.huawei.common.res;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * The Context the SDK works in, with shortcuts to its resources. LocService.init sets it from the
 * running service (its application context); until then the process's Application is used.
 */
public final class LocContext
{
    private static volatile Context context;

    private LocContext()
    {
    }

    public static void init(Context ctx)
    {
        // Null input leaves any earlier context in place.
        if (null != ctx)
        {
            // Keeps the application context, because a static field holding the service itself
            // would keep it from being freed; if that context is null, the given context is kept
            // instead.
            Context app = ctx.getApplicationContext();
            context = null == app ? ctx : app;
        }
    }

    public static Context getContext()
    {
        Context ctx = context;
        // Before init, the process's current Application from ActivityThread is returned.
        return null == ctx ? ActivityThread.currentApplication() : ctx;
    }

    public static String getString(int resId)
    {
        return getContext().getString(resId);
    }

    public static Resources getResources()
    {
        return getContext().getResources();
    }

    public static File getFilesDir()
    {
        return getContext().getFilesDir();
    }

    public static String getPackageName()
    {
        return getContext().getPackageName();
    }

    public static DisplayMetrics getDisplayMetrics()
    {
        return getResources().getDisplayMetrics();
    }
}
