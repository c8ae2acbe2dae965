/*
 * Reads both values from LocContext's current Context, so they follow whichever context is set.
 */
package com.huawei.config.info;

import com.huawei.common.res.LocContext;

import java.io.File;

/**
 * Where the app keeps its files, and the fixed salt of the database key.
 */
public final class ConfigInfo
{
    private ConfigInfo()
    {
    }

    /** The app's private files folder. */
    public static File getApplicationFile()
    {
        return LocContext.getFilesDir();
    }

    /** The static salt (the same for every account of this app): its package name. */
    public static String getTupEncryptSalt()
    {
        // Renaming the package changes this value.
        return LocContext.getPackageName();
    }
}
