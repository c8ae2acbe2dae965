/*
 * Wraps System.loadLibrary so that a library which fails to link is logged, with its name and the
 * error text, instead of thrown.
 */
package com.huawei.os;

import com.huawei.ecs.mtk.log.Logger;

/**
 * System calls of the SDK. A native library that cannot be loaded is logged, so the features that
 * do not need it keep working.
 */
public final class LocSystem
{
    private LocSystem()
    {
    }

    public static void loadLibrary(String name)
    {
        try
        {
            System.loadLibrary(name);
        }
        catch (UnsatisfiedLinkError e)
        {
            // Only link errors are caught; a null name or a SecurityException still propagates.
            Logger.error("eSpaceService", "loadLibrary " + name + " failed: " + e.getMessage());
        }
    }
}
