/*
 * Builds the external folder path once when the class loads, from FileUtil's sdcard path.
 */
package com.huawei.common.constant;

import com.huawei.utils.io.FileUtil;

import java.io.File;

public final class Constant
{
    /** The app's folder on external storage (sdcard/eSpace); logs go below it. */
    public static final String ESPACE_EXT_STORAGE_PATH = FileUtil.getSdcardPath() + File.separator + "eSpace";

    private Constant()
    {
    }
}
