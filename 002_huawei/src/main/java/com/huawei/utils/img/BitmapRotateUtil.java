/*
 * Rotates an image file on disk and writes the result back to the same path. rotate decodes a
 * reduced copy sized to the display, rotates it and saves it as PNG at quality 100. rotatePicture
 * decodes with default options, rotates and saves as JPEG at quality 100. Both log
 * OutOfMemoryError instead of throwing it, and rotatePicture also logs any other exception.
 */
package com.huawei.utils.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.Display;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.io.FileUtil;

import java.io.File;

public class BitmapRotateUtil {

    private final String path;

    private final Display display;

    public BitmapRotateUtil(final Display display, final String path) {
        this.display = display;
        this.path = path;
    }

    /**
     * The decode limit is the larger of the screen's width and height, so a big photo comes back
     * downsampled and the rewritten file keeps that smaller size. A null decode ends the call
     * without changing the file.
     */
    public void rotate(final int ori) {
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Logger.debug("eSpaceService", "width=" + width + "/height=" + height);

        try {
            File file = FileUtil.newFile(path);
            Bitmap bp = PhotoUtil.loadBitmapFromFile(file, width, height);
            if (bp == null) {
                return;
            }
            Bitmap bpout = doRotate(ori, bp);
            // Passing true recycles the rotated bitmap after writing; the source bitmap is
            // recycled on the next line.
            PhotoUtil.saveMyBitmap(file, bpout, true, 100, true);
            bp.recycle();
        } catch (OutOfMemoryError e) {
            Logger.error("eSpaceService", e);
        }
    }

    /**
     * The matrix rotates by ori degrees; for 90 or 270 the output swaps width and height.
     */
    private Bitmap doRotate(final int ori, Bitmap bp) throws OutOfMemoryError {
        Matrix matrix = new Matrix();
        matrix.postRotate(ori);
        int width = bp.getWidth();
        int height = bp.getHeight();
        Logger.debug("eSpaceService", "bitmap height=" + height + "/width=" + width);
        // The last argument turns on filtering, which smooths pixels at non-right angles.
        return Bitmap.createBitmap(bp, 0, 0, width, height, matrix, true);
    }

    public void rotatePicture(final int degree) {
        Bitmap bitmap = null;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        try {
            // Default options decode at full resolution, so large images are where
            // OutOfMemoryError can arise.
            bitmap = BitmapUtil.decodeFile(path, newOpts);

            if (bitmap == null) {
                return;
            }

            Matrix matrix = new Matrix();
            matrix.setRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            boolean isPng = false;
            // false selects JPEG in saveMyBitmap, so the file is rewritten as JPEG whatever its
            // original format.
            PhotoUtil.saveMyBitmap(FileUtil.newFile(path), bitmap, isPng, 100, true);

            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

        } catch (OutOfMemoryError e) {
            Logger.error("eSpaceService", "e = " + e.toString());
        } catch (Exception e) {
            Logger.error("eSpaceService", "e = " + e.toString());
        }
    }
}
