/*
 * Maps file paths under the app's root folder on external storage to matching paths under its
 * encrypt subfolder, and tests whether a path already lies there; both methods rely on
 * ENCRYPT_HEAD starting with ROOT_PATH.
 */
package com.huawei.utils.io;

import android.text.TextUtils;

import java.io.File;

/**
 * @Explain (加密数据路径工具类)
 */
public class EncryptUtil {
    
    /**
     * (非加密版本存放路径：sdcard/eSpace/)
     */
    static final String ROOT_PATH = FileUtil.getSdcardPath() + File.separator + "eSpace" + File.separator;
    
    /**
     * (MDM数据文件或文件夹的加密路径 sdcard/eSpace/encrypt/)
     */
    static final String ENCRYPT_HEAD = ROOT_PATH + "encrypt" + File.separator;
    
    /**
     * 判断是否是加密路径
     * @param path 待判断的路径
     * @return true为加密路径；否则为false
     */
    public static boolean isEncrypt(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith(ENCRYPT_HEAD);
    }
    
    /**
     * (加密的路径添加加密根路径：sdcard/eSpace/encrypt/)
     * @param source 原始路径
     * @return 加密后的路径
     */
    public static String getMdmPath(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        
        String path;
        
        // Paths already under ENCRYPT_HEAD are kept as they are, so calling this twice never nests
        // the encrypt folder twice.
        if (source.startsWith(ENCRYPT_HEAD)) {
            path = source;
        } else {
            // For example ROOT_PATH + "img/a.png" becomes ENCRYPT_HEAD + "img/a.png"; only the
            // first match of ROOT_PATH is replaced.
            path = source.replaceFirst(ROOT_PATH, ENCRYPT_HEAD);
        }
        
        int index = path.lastIndexOf(File.separator);
        
        // The parent folder is passed to FileUtil.createPath before returning; with no separator,
        // or only one at position 0, this step is skipped.
        if (index > 0) {
            FileUtil.createPath(path.substring(0, index), false);
        }
        
        return path;
    }
}
