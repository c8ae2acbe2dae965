/*
 * Packs a byte array into an in-memory zip archive with one entry named "0" and reads back the
 * data of the first entry of an archive. Both methods return null for null or empty input, and log
 * an IOException instead of rethrowing it. Output of zip is meant to be fed back through unZip.
 */
package com.huawei.utils;

import com.huawei.ecs.mtk.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipUtil {
    private ZipUtil() {
        
    }
    
    /**
     * 将一个压缩的字节数组解压
     *             一个zip条目对应一个ZipEntry，而每个对象中包含了相应的zip条目的信息，
     *             比如：条目名称、压缩前/后的大小、创建时间等。
     *             这里只读取第一个条目的数据。
     * @param adataZipped 待解压数组
     * @return byte[] 解压后的数组
     */
    public static byte[] unZip(byte[] adataZipped) {
        if ((null == adataZipped) || (0 == adataZipped.length)) {
            return null;
        }
        
        ByteArrayOutputStream bos = null;
        ByteArrayInputStream bis = null;
        ZipInputStream zis = null;
        byte[] adataSource = null;
        
        try {
            bos = new ByteArrayOutputStream();
            bis = new ByteArrayInputStream(adataZipped);
            zis = new ZipInputStream(bis);
            byte[] temp = new byte[1024];
            int n = -1;
            // Only the first entry is opened, so read returns that entry's bytes up to its end and
            // any later entries are ignored; an archive with no entries yields an empty array.
            zis.getNextEntry();
            
            // Copies in 1024-byte chunks; n can be less than the buffer size, so exactly n bytes
            // are written each pass.
            while ((n = zis.read(temp)) != -1) {
                bos.write(temp, 0, n);
            }
            
            adataSource = bos.toByteArray();
            bos.close();
            bos = null;
            bis.close();
            bis = null;
            zis.close();
            zis = null;
        } catch (IOException e) {
            Logger.beginError("eSpaceService").end();
        } finally {
            bos = null;
            bis = null;
            zis = null;
        }
        return adataSource;
    }
    
    /**
     * 将一个字节数组压缩
     * @param adataSource 待压缩数组
     * @return byte[] 压缩后的数组
     */
    public static byte[] zip(byte[] adataSource) {
        if ((null == adataSource) || (0 == adataSource.length)) {
            return null;
        }
        
        ByteArrayOutputStream bos = null;
        ZipOutputStream zos = null;
        byte[] adataZipped = null;
        
        try {
            bos = new ByteArrayOutputStream();
            zos = new ZipOutputStream(bos);
            // The entry has to be opened before any write, since data written to a zip stream with
            // no open entry is rejected.
            zos.putNextEntry(new ZipEntry("0"));
            
            zos.setMethod(ZipOutputStream.DEFLATED);
            zos.write(adataSource);
            // finish writes the entry's trailing data and the archive directory into bos;
            // toByteArray before this would give an incomplete archive.
            zos.finish();
            adataZipped = bos.toByteArray();
            zos.close();
            zos = null;
            bos.close();
            bos = null;
        } catch (IOException e) {
            Logger.beginError("eSpaceService").end();
        } finally {
            zos = null;
            bos = null;
        }
        return adataZipped;
    }
}
