/*
 * Scales and recompresses image files. getOptions reads only the image bounds first, then sets a
 * power-of-two inSampleSize aimed at 1280 pixels and an inDensity/inTargetDensity pair so the
 * decoder shrinks the image further. zoomPicture chains getOptions, the decode, getCompressRate
 * from the source size and saveMyBitmap, and then copies the raw EXIF orientation tag onto the
 * output. loadBitmapFromFile reuses getOptions with no file-size limit.
 */
package com.huawei.utils.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.io.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtil {
    
    public static final String MIME_TYPE_PNG = "image/png";
    
    public static final String MIME_TYPE_GIF = "image/gif";
    
    public static final int PHOTO_SIZE = 100 * 1024;
    
    private static final int KB_300 = 300 * 1024;
    
    private static final int KB_1 = 1024;
    
    private static final float MAX_RATIO = 1f / 5;
    
    public static final int NORMAL_LENGTH = 1280;
    
    public static final int Min_LENGTH = 1200;
    
    public static final int COMPRESS_RATE_100 = 100;
    
    private static final int COMPRESS_RATE_90 = 90;
    
    public static final int COMPRESS_RATE_85 = 85;
    
    private static final int COMPRESS_RATE_75 = 75;
    
    public static final int COMPRESS_RATE_70 = 70;
    
    /**
     * 保存图片 参数说明： destFile：目标文件 bitmap: Bitmap对象 quality:压缩质量 0-100
     */
    public static boolean saveMyBitmap(final File destFile, final Bitmap bitmap, final boolean isPng,
            final int quality, boolean recycle) {
        // Ends up false only when opening, flushing or closing the stream throws IOException.
        boolean result = true;
        FileOutputStream fos = null;
        try {
            fos = FileUtil.newFileOutputStream(destFile.getAbsolutePath());
            Bitmap.CompressFormat cf = isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bitmap.compress(cf, quality, fos);
            // With recycle true the caller's bitmap is unusable after this call.
            if (recycle) {
                bitmap.recycle();
            }
            fos.flush();
        } catch (IOException e) {
            result = false;
            Logger.error("eSpaceService", e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                result = false;
                Logger.error("eSpaceService", e);
            }
        }
        return result;
    }
    
    /**
     * 缩放图片
     */
    public static boolean zoomPicture(String srcPicPath, String destPicPath, boolean isPng, int requeWidth) {
        return zoomPicture(srcPicPath, destPicPath, isPng, requeWidth, false);
    }
    
    /**
     * 缩放图片
     */
    public static boolean zoomPicture(String srcPicPath, String destPicPath, boolean isPng, int requeWidth,
            boolean needCheck) {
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
        BitmapFactory.Options options = getOptions(srcPicPath, fileSize, requeWidth);
        
        // With needCheck, an image more elongated than 1:5 either way (say 1000x6000) is copied
        // unchanged and true is returned without scaling.
        if (needCheck
                && (isExceedRatio1to5(options.outHeight, options.outWidth) || isExceedRatio1to5(options.outWidth,
                        options.outHeight))) {
            Logger.debug("eSpaceService", "ratio exceed 5 / 1, don't compress.");
            FileUtil.copyFile(srcPicPath, destPicPath);
            return true;
        }
        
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
        
        int quality = getCompressRate(fileSize);
        
        boolean result = saveMyBitmap(FileUtil.newFile(destPicPath), bitmap, isPng, quality, true);
        if (result) {
            // Copies the raw tag only when it is positive, so -1 and 0 write nothing; a tag of 1
            // (normal) is still copied.
            int orientation = ExifOriUtil.doGetExifOri(srcPicPath);
            if (orientation > 0) {
                ExifOriUtil.setExifOrientation(destPicPath, orientation);
            }
        }
        return result;
    }
    
    /**
     * True when outA/outB is below 0.2; for example 100/600 is about 0.167, so true. A zero
     * divisor (unknown bounds) gives false.
     */
    private static boolean isExceedRatio1to5(int outA, int outB) {
        if (outB == 0) {
            return false;
        }
        
        if (MAX_RATIO - (float) outA / outB > 0f) {
            return true;
        }
        return false;
    }
    
    /**
     * Uses whole megabytes from integer division. Examples: 500 KB gives 0 and quality 90; 1 MB
     * gives 73; 2 MB gives 71; 3 MB gives 69, raised to the minimum of 70.
     */
    public static int getCompressRate(long fileLenth) {
        long mSize = fileLenth / (KB_1 * KB_1);
        if (mSize <= 0) {
            return COMPRESS_RATE_90;
        }
        int compressRate = COMPRESS_RATE_75 - (int) mSize * 2;
        if (compressRate < COMPRESS_RATE_70) { // 最小压缩质量70
            compressRate = COMPRESS_RATE_70;
        }
        return compressRate;
    }
    
    /**
     * 加载图片
     */
    public static Bitmap loadBitmapFromFile(File srcFile, int reqWidth, int reqHeight) {
        // 取最大边长来计算最大的缩放比例 防止多余压缩
        int reqMaxLen = Math.max(reqHeight, reqWidth);
        // Integer.MAX_VALUE as the size makes the size cap in getOptions so large that the
        // dimension ratio alone sets the scale.
        BitmapFactory.Options options = getOptions(srcFile.getAbsolutePath(), Integer.MAX_VALUE, reqMaxLen);
        return BitmapUtil.decodeFile(srcFile.getAbsolutePath(), options);
    }
    
    /**
     * 获取图片压缩options
     */
    public static BitmapFactory.Options getOptions(String path, long fileSize, int requeWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 为true只返回图片长宽 为false要加载图片数据
        options.inJustDecodeBounds = true;
        // Called only to fill outWidth, outHeight and outMimeType; the returned bitmap is ignored.
        BitmapUtil.decodeFile(path, options);
        String mimeType = options.outMimeType;
        Logger.debug("eSpaceService", mimeType);
        
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = options.inSampleSize;
        Logger.debug("eSpaceService", "widthoptions width =" + width + "/height=" + height + "/insampleSize="
                + inSampleSize);
        options.inJustDecodeBounds = false;
        options.inJustDecodeBounds = false;
        
        // Sampling always aims at 1280 on both sides whatever requeWidth is; requeWidth only
        // affects the density scale below.
        options.inSampleSize = calculateInSampleSize(options, NORMAL_LENGTH, NORMAL_LENGTH);
        
        // 对于支持处理质量和速度权衡的格式，设置为false优先返回速度
        options.inPreferQualityOverSpeed = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inScaled = true;
        int reaWidth = Math.max(height, width);
        // 当前设备的DPI
        int de = LocContext.getDisplayMetrics().densityDpi;
        // Example: a 4000x3000 image of 2 MB, requeWidth 1280, 480 dpi. Sampling gives 2, so a =
        // 4000/(1280*2) = 1.5625, b = 2097152/307200 ≈ 6.83, and calc = 1.5625. inDensity becomes
        // 750 against a target of 480, so the 2000x1500 sample is scaled by 0.64 to 1280x960.
        float a = reaWidth / ((float) requeWidth * options.inSampleSize);
        float b = Integer.MAX_VALUE;
        // The size cap applies only to 1280 requests: a file under 300 KB gives b below 1, clamped
        // to 1, so calc is 1 and there is no density scaling beyond sampling.
        if (requeWidth == NORMAL_LENGTH) {
            b = fileSize / (float) KB_300;
        }
        // 300K图片判断
        if (b < 1.0f) {
            b = 1.0f;
        }
        if (a < 1.0f) {
            a = 1.0f;
        }
        float calc = Math.min(a, b);
        
        options.inDensity = Math.round(de * calc);
        options.inTargetDensity = de;
        return options;
    }
    
    /**
     * 计算缩放参数
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            
            // 采样率按2的倍数递增，直到半边长不超过要求尺寸
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
