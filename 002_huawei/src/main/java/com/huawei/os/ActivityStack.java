/*
 * A single shared instance whose popup finishes a page unless it is null or already finishing, so
 * calling it twice for one page finishes it once.
 */
package com.huawei.os;

import android.app.Activity;

/**
 * The app's stack of open pages.
 */
public final class ActivityStack
{
    private static final ActivityStack INS = new ActivityStack();

    private ActivityStack()
    {
    }

    public static ActivityStack getIns()
    {
        return INS;
    }

    /** Closes the page on top of which the user swiped back. */
    public void popup(Activity activity)
    {
        if (null != activity && !activity.isFinishing())
        {
            activity.finish();
        }
    }
}
