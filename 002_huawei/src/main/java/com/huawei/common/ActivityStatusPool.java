/*
 * Answers whether the app's main process is in the foreground by scanning the running processes
 * that ActivityManager reports.
 */
package com.huawei.common;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

/**
 * Whether the app's pages are in front of the user, from the process list of the system.
 */
public final class ActivityStatusPool
{
    private ActivityStatusPool()
    {
    }

    public static boolean isAppForeground(Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service and a null process list both count as background.
        List<RunningAppProcessInfo> processes = null == am ? null : am.getRunningAppProcesses();
        if (null == processes)
        {
            return false;
        }
        String pkg = context.getPackageName();
        for (RunningAppProcessInfo info : processes)
        {
            // Only the process named exactly like the package is checked, so a separate process
            // such as pkg:remote never decides the answer. The first match answers, and any
            // importance other than foreground returns false.
            if (pkg.equals(info.processName))
            {
                return RunningAppProcessInfo.IMPORTANCE_FOREGROUND == info.importance;
            }
        }
        return false;
    }
}
