/*
 * Reads and writes the EXIF orientation tag of image files. getExifOri finds the file at the given
 * path or, if it is missing and the path is not flagged encrypted, at the path from
 * EncryptUtil.getMdmPath, returning 0 when neither exists. doGetExifOri then reads plain files
 * with ExifInterface and encrypted ones by parsing bytes with ExifHelper. getExifOrientation turns
 * the raw tag into degrees, while doGetExifOri returns the raw tag itself.
 */
package com.huawei.utils.img;

import android.media.ExifInterface;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.ExifHelper;
import com.huawei.utils.io.EncryptUtil;
import com.huawei.utils.io.FileUtil;

import java.io.File;
import java.io.IOException;

public class ExifOriUtil {
    
    private static final int DEGREE_90 = 90;
    
    private static final int DEGREE_180 = 180;
    
    private static final int DEGREE_270 = 270;
        
    /**
     * Example: tag 6 (ORIENTATION_ROTATE_90) gives 90. Tag 1, mirrored or transposed values, -1
     * (unreadable) and 0 (file not found) all give 0.
     */
    public static int getExifOrientation(String filepath) {
        int degree = 0;
        int exifOri = getExifOri(filepath);
        if (exifOri != -1) {
            switch (exifOri) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = DEGREE_90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = DEGREE_180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = DEGREE_270;
                break;
            default:
                break;
            }
        }
        return degree;
    }
    
    private static int getExifOriBySystem(String filepath) {
        ExifInterface exifInterface = null;
        // Stays -1 when the file cannot be opened or has no orientation tag.
        int exifOri = -1;

        try {
            exifInterface = new ExifInterface(filepath);
        } catch (IOException e) {
            Logger.error("eSpaceService", "cannot read exif " + e);
        }

        if (exifInterface != null) {
            exifOri = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        }
        return exifOri;
    }
    
    private static int getExifOri(final byte[] imgbuff) {
        ExifHelper exh = new ExifHelper();
        exh.parseExif(imgbuff);
        return exh.getOrientation();
    }
    
    private static int getExifOri(final String filePath) {
        File srcFile = FileUtil.newFile(filePath);
        // When the path exists it is used directly, even if an MDM-path copy also exists.
        if (srcFile.exists()) {
            return doGetExifOri(filePath);
        } else {
            if (!EncryptUtil.isEncrypt(filePath)) {
                String mdmPath = EncryptUtil.getMdmPath(filePath);
                srcFile = FileUtil.newFile(mdmPath);
                if (srcFile.exists()) {
                    return doGetExifOri(mdmPath);
                }
            }
            return 0;
        }
    }
    
    /**
     * Returns the raw tag value (such as 6), not degrees, and -1 when the system reader finds no
     * tag.
     */
    public static int doGetExifOri(final String filePath) {
        if (!EncryptUtil.isEncrypt(filePath)) {
            return getExifOriBySystem(filePath);
        }
        byte[] imgBuff = FileUtil.getFileBytesForExif(filePath);
        return getExifOri(imgBuff);
    }
    
    /**
     * The int is written verbatim as the tag value; PhotoUtil and SDPhotoUtil pass the raw tag
     * from doGetExifOri here. A failure to read or save is only logged.
     */
    public static void setExifOrientation(String filepath, int degree) {
        try {
            ExifInterface exifInterface = new ExifInterface(filepath); // save Exif to the bitmap file.. if necessary
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(degree));
            exifInterface.saveAttributes();
        } catch (IOException e) {
            Logger.error("eSpaceService", "cannot save exif " + e);
        }
    }
}
