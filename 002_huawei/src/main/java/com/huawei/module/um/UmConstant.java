/*
 * Builds the string keys and broadcast action names for file transfers. Both action helpers pick
 * upload or download names from the same flag.
 */
package com.huawei.module.um;

import com.huawei.utils.io.FileUtil;

import java.io.File;

/**
 * Keys and broadcast actions of the unified-message file transfers. A transfer is keyed by its
 * message id and media id, with "_s" for the thumbnail.
 */
public final class UmConstant
{
    /** Where the transfer engines write their logs. */
    public static final String LOG_PATH = FileUtil.getSdcardPath() + File.separator + "eSpace" + File.separator + "log";

    private UmConstant()
    {
    }

    /**
     * getKey(12, 3, true) gives "12_3_s", and with thumbNail false it gives "12_3".
     */
    public static String getKey(long msgId, int mediaId, boolean thumbNail)
    {
        return msgId + "_" + mediaId + (thumbNail ? "_s" : "");
    }

    /** Transfer flag 0 is an upload, anything else a download. */
    public static String getFinishAction(int uploadFlag)
    {
        return 0 == uploadFlag ? "local_um_upload_file_finish" : "local_um_download_file_finish";
    }

    public static String getProcessAction(int uploadFlag)
    {
        // Follows the same flag rule as getFinishAction: only 0 selects the upload name.
        return 0 == uploadFlag ? "local_um_upload_process_update" : "local_um_download_process_update";
    }
}
