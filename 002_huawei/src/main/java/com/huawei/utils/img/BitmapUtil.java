/*
 * Wraps bitmap decoding so running out of memory gives a logged null instead of an Error.
 */
package com.huawei.utils.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.ecs.mtk.log.Logger;

public final class BitmapUtil
{
    private BitmapUtil()
    {
    }

    /**
     * Decodes the file with the options (with inJustDecodeBounds only its size is read into them).
     * Null when it cannot be decoded or memory runs out.
     */
    public static Bitmap decodeFile(String path, BitmapFactory.Options options)
    {
        try
        {
            // Only OutOfMemoryError is caught; a null that BitmapFactory returns for an unreadable
            // file passes through as it is.
            return BitmapFactory.decodeFile(path, options);
        }
        catch (OutOfMemoryError e)
        {
            Logger.error("eSpaceService", "decodeFile out of memory: " + path);
            return null;
        }
    }
}
