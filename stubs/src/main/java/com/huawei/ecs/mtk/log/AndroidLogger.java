// Stand-in for the maker's toolkit (ecs.mtk): the Logger sink that writes to android.util.Log.
package com.huawei.ecs.mtk.log;

import android.util.Log;

public class AndroidLogger extends Logger
{
    @Override
    protected void write(int level, String tag, String msg)
    {
        Log.println(level, tag, msg);
    }
}
