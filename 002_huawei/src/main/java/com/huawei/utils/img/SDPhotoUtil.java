/*
 * Builds thumbnail paths under a fixed folder on external storage, scales photos into PNG files,
 * and loads GIF files as Movie objects. Thumbnail names put "_thumbnail" before the last dot of
 * the source file name. zoomPicture follows the same steps as PhotoUtil.zoomPicture, but always
 * writes PNG and has no aspect-ratio check. getMovie tries the given path first and then its
 * EncryptUtil.getMdmPath form.
 */
package com.huawei.utils.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.text.TextUtils;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.io.EncryptUtil;
import com.huawei.utils.io.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SDPhotoUtil {
    
    /**
     * Computed once when the class is initialized, so a later change in the storage path is not
     * reflected here or in SD_PHOTO_THUMBNAIL.
     */
    public static final String ROOT_PATH = FileUtil.getSdcardPath() + File.separator + "eSpace" + File.separator;
    
    public static final String SD_PHOTO_THUMBNAIL = ROOT_PATH + "eSpace" + File.separator + "Thumbnail";
    
    /**
     * Examples: "a.b.jpg" gives "a.b_thumbnail.jpg", "photo" gives "photo_thumbnail", and
     * ".hidden" gives "_thumbnail.hidden" because the dot is at index 0.
     */
    private static String getThubnailFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            Logger.error("eSpaceService", "wrong path, wrong all!");
            return null;
        }
        int separator = fileName.lastIndexOf(".");
        if (separator == -1) {
            return fileName + "_thumbnail";
        }
        return fileName.substring(0, separator) + "_thumbnail" + fileName.substring(separator);
    }
    
    /**
     * Returns only a path string; it is null for an empty path or a missing source, and no folder
     * or file is created.
     */
    public static String getThumbnailPath(String path) {
        if (TextUtils.isEmpty(path)) {
            Logger.error("eSpaceService", "wrong path, wrong all!");
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        String fileName = file.getName();
        return SD_PHOTO_THUMBNAIL + File.separator + getThubnailFileName(fileName);
    }
    
    /**
     * createDir runs before the name check, so the folder is set up even when fileName is empty
     * and null is returned.
     */
    public static String createSdPhtotoThubnailPath(String fileName) {
        String parentPath = createDir();
        if (parentPath == null) {
            return null;
        }
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        return parentPath + File.separator + fileName;
    }
    
    private static String createDir() {
        String sdCardPath = FileUtil.getSdcardPath();
        if (TextUtils.isEmpty(sdCardPath)) {
            Logger.error("eSpaceService", "wrong path, wrong all!");
            return null;
        }
        String thumbnailPath = SD_PHOTO_THUMBNAIL;
        FileUtil.createPath(thumbnailPath, false);
        // Returns the fixed folder path whatever createPath did.
        return thumbnailPath;
    }
    
    /**
     * 缩放图片
     */
    public static boolean zoomPicture(String srcPicPath, String destPicPath, int requeWidth) {
        if (srcPicPath == null || destPicPath == null) {
            Logger.error("eSpaceService", "path null, please check.");
            return false;
        }
        
        File srcPicFile = FileUtil.newFile(srcPicPath);
        if (!srcPicFile.exists()) {
            Logger.error("eSpaceService", "file not exist. path = " + srcPicPath);
            return false;
        }
        
        long fileSize = srcPicFile.length();
        BitmapFactory.Options options = PhotoUtil.getOptions(srcPicPath, fileSize, requeWidth);
        
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtil.decodeFile(srcPicPath, options);
        } catch (OutOfMemoryError e) {
            Logger.error("eSpaceService", "error = " + e.toString());
        }
        if (bitmap == null) {
            Logger.error("eSpaceService", "dest bitmap null.");
            return false;
        }
        
        // 获取压缩质量
        int quality = PhotoUtil.getCompressRate(fileSize);
        
        // true selects PNG, a lossless format for which the computed quality has no effect.
        boolean result = PhotoUtil.saveMyBitmap(FileUtil.newFile(destPicPath), bitmap, true, quality, true);
        if (result) {
            int orientation = ExifOriUtil.doGetExifOri(srcPicPath);
            if (orientation > 0) {
                ExifOriUtil.setExifOrientation(destPicPath, orientation);
            }
        }
        return result;
    }
    
    /**
     * 加载GIF图片
     */
    public static Movie getMovie(String path) {
        Movie movie = decodeMovie(path);
        if (movie == null) {
            path = EncryptUtil.getMdmPath(path);
            movie = decodeMovie(path);
        }
        // 宽度无效时视为解码失败
        if ((movie != null) && (movie.width() <= 0)) {
            movie = null;
        }
        return movie;
    }
    
    /**
     * Returns null for a missing file, a FileNotFoundException or data that Movie.decodeByteArray
     * cannot decode.
     */
    private static Movie decodeMovie(String path) {
        Movie movie = null;
        if (!FileUtil.isFileExist(path)) {
            return null;
        }
        InputStream istr = null;
        try {
            istr = FileUtil.newFileInputStream(path);
            // 图片读取到byte数组后，利用Movie.decodeByteArray方法获得图片
            byte[] data = streamToBytes(istr);
            movie = Movie.decodeByteArray(data, 0, data.length);
        } catch (FileNotFoundException fe) {
            Logger.debug("eSpaceApp", "");
        } finally {
            FileUtil.closeCloseable(istr);
        }
        return movie;
    }
    
    /**
     * Reads until read returns -1. On IOException the bytes read so far are returned, and the
     * stream is left for the caller to close.
     */
    private static byte[] streamToBytes(InputStream is) {
        ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = is.read(buffer)) >= 0) {
                os.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Logger.error("eSpaceService", e);
        }
        return os.toByteArray();
    }
}
