/*
 * File and folder helpers. Most failures are logged and turned into empty or null results; only
 * the stream openers and createTempFile throw. Folders are made through createPath, which
 * checkFile, createTempFile and copyFile all use, and streams are closed through closeCloseable.
 */
package com.huawei.utils.io;

import android.os.Environment;

import com.huawei.ecs.mtk.log.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil
{
    public static final String DOT = ".";

    public static final String SUFFIX_JPG = ".jpg";

    public static final String SUFFIX_PNG = ".png";

    public static final String SUFFIX_GIF = ".gif";

    /** EXIF data sits in the first segment of a JPEG, which is at most 64 KB. */
    private static final int EXIF_HEAD_SIZE = 64 * 1024;

    private static final String TAG = "eSpaceService";

    private FileUtil()
    {
    }

    public static String getSdcardPath()
    {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** A null path (a transfer that failed before it had one) names no file. */
    public static File newFile(String path)
    {
        // new File("") names no file, so a null path gives a File whose exists() is false instead
        // of a NullPointerException.
        return new File(null == path ? "" : path);
    }

    public static boolean isFileExist(String path)
    {
        return null != path && new File(path).exists();
    }

    public static void createPath(String path)
    {
        createPath(path, true);
    }

    /**
     * Creates the folder and its parents. With visibleToGallery false a ".nomedia" file keeps the
     * media scanner out of it (temporary files, thumbnails, head photos).
     */
    public static void createPath(String path, boolean visibleToGallery)
    {
        if (null == path)
        {
            return;
        }
        File dir = new File(path);
        // exists() comes first because mkdirs() returns false for a folder that is already there;
        // a plain file of that name also passes this test.
        if (!dir.exists() && !dir.mkdirs())
        {
            Logger.warn(TAG, "cannot create " + path);
            return;
        }
        if (!visibleToGallery)
        {
            try
            {
                // createNewFile returns false when .nomedia already exists, and that is ignored,
                // so repeated calls change nothing.
                new File(dir, ".nomedia").createNewFile();
            }
            catch (IOException e)
            {
                Logger.warn(TAG, "no .nomedia in " + path);
            }
        }
    }

    /** Makes sure the folder of the file exists; returns the path. */
    public static String checkFile(String path)
    {
        if (null != path)
        {
            // A bare name such as "a.txt" has no parent, so no folder is created.
            File parent = new File(path).getParentFile();
            if (null != parent)
            {
                createPath(parent.getPath());
            }
        }
        return path;
    }

    /**
     * A new empty temporary file in the folder, or in its encrypted (MDM) counterpart.
     */
    public static File createTempFile(File dir, boolean isNeedMdm) throws IOException
    {
        File target = dir;
        if (isNeedMdm && null != dir)
        {
            target = new File(EncryptUtil.getMdmPath(dir.getAbsolutePath() + File.separator));
        }
        if (null != target)
        {
            createPath(target.getPath());
        }
        // A null target makes createTempFile use the system temporary folder. The name is
        // "download", then random digits, then ".tmp".
        return File.createTempFile("download", ".tmp", target);
    }

    /**
     * The name unchanged when the folder has no such file, otherwise "name(1).ext", "name(2).ext",
     * ... whichever is free first.
     */
    public static String renameFileIfExist(String dir, String name)
    {
        if (!new File(dir, name).exists())
        {
            return name;
        }
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading dot in the base: "a.jpg" becomes "a(1).jpg", ".nomedia" becomes
        // ".nomedia(1)" and "readme" becomes "readme(1)".
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1;; i++)
        {
            String candidate = base + '(' + i + ')' + ext;
            if (!new File(dir, candidate).exists())
            {
                return candidate;
            }
        }
    }

    public static FileOutputStream newFileOutputStream(String path) throws FileNotFoundException
    {
        return new FileOutputStream(path);
    }

    public static InputStream newFileInputStream(String path) throws FileNotFoundException
    {
        return new FileInputStream(path);
    }

    /** The head of the file where EXIF data is kept; empty when it cannot be read. */
    public static byte[] getFileBytesForExif(String path)
    {
        InputStream in = null;
        try
        {
            in = newFileInputStream(path);
            byte[] buf = new byte[EXIF_HEAD_SIZE];
            int total = 0;
            int n;
            // read may return fewer bytes than asked, so the loop fills until the buffer is full
            // or the stream ends with -1. A 10 KB file gives 10240 bytes and a 1 MB file 65536.
            while (total < buf.length && (n = in.read(buf, total, buf.length - total)) > 0)
            {
                total += n;
            }
            // Trimmed copy, so the array length is exactly the number of bytes read.
            byte[] head = new byte[total];
            System.arraycopy(buf, 0, head, 0, total);
            return head;
        }
        catch (IOException e)
        {
            Logger.error(TAG, "read exif head failed: " + e);
            // A missing or unreadable file gives an empty array, never null.
            return new byte[0];
        }
        finally
        {
            closeCloseable(in);
        }
    }

    public static void copyFile(String src, String dest)
    {
        InputStream in = null;
        OutputStream out = null;
        try
        {
            // The destination folder is made first. The source is opened before the destination,
            // so a missing source creates no empty destination file.
            checkFile(dest);
            in = newFileInputStream(src);
            out = newFileOutputStream(dest);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
            {
                out.write(buf, 0, n);
            }
        }
        catch (IOException e)
        {
            // Errors are only logged, so the caller gets no signal, and a copy that stops midway
            // leaves a partial destination.
            Logger.error(TAG, "copy " + src + " failed: " + e);
        }
        finally
        {
            closeCloseable(in);
            // Both streams are closed even if the first close fails, because closeCloseable
            // swallows the IOException.
            closeCloseable(out);
        }
    }

    public static void closeCloseable(Closeable closeable)
    {
        if (null != closeable)
        {
            try
            {
                closeable.close();
            }
            catch (IOException e)
            {
                // Close errors are logged, not thrown, so the finally blocks above never replace
                // an earlier outcome.
                Logger.warn(TAG, "close failed: " + e);
            }
        }
    }
}
