/*
 * Hashes strings with a named MessageDigest algorithm and renders the digest as upper-case hex;
 * get16Md5 builds on this to return a 16-character slice of an MD5 digest.
 */
package com.huawei.utils.security;

import com.huawei.ecs.mtk.log.Logger;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final  class Md5Util{
    /**
     * MD5摘要算法
     */
    static final String MD5 = "MD5";
    
    /**
     * Sha256
     */
    public static final String SHA256 = "SHA-256";
    
    /**
     * MD5截取16字节的起始位置
     */
    public static final int MD5_START_16 = 8;
    
    /**
     * MD5截取16字节的结束位置
     */
    public static final int MD5_END_16 = 24;
    
    /**
     *对字符串做摘要并转为十六进制字符串
     * @param str 原始字符串
     * @param mode 摘要算法
     * @return 十六进制摘要字符串
     */
    public static String encrypt(String str, String mode) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md5 = MessageDigest.getInstance(mode);
        // The string is read with the platform default charset, so the same text can hash
        // differently on devices with another default.
        byte[] bytes = md5.digest(str.getBytes(Charset.defaultCharset()));
        return bytesToHex(bytes);
    }
    
    /**
     * 字节转换
     * @param bts byte原始数组
     * @return 十六进制字符串
     */
    public static String bytesToHex(byte[] bts) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bts.length; i++) {
            sb.append(byteToHex(bts[i]));
        }
        return sb.toString();
    }
    
    private static final String HEX = "0123456789ABCDEF";
    
    /**
     * 字节转换
     * @param bt 转换的字节
     * @return 返回转换结果
     */
    public static String byteToHex(byte bt) {
        // Each byte becomes two characters, high nibble first; the & 0x0F removes the sign
        // extension of >>, e.g. (byte) 0xA7 is -89, -89 >> 4 is -6, and -6 & 0x0F is 10, giving
        // "A" then "7".
        return new String() + HEX.charAt((bt >> 4) & 0x0F) + HEX.charAt(0x0F & bt);
    }
    
    /**
     * 获取字符串的md5算法16位的返回值
     * @param str 原始字符串
     * @return 失败返回null
     */
    public static String get16Md5(String str) {
        // Null input gives an empty string, while a missing algorithm or encoding error gives
        // null.
        if (str == null) {
            return "";
        }
        String result = null;
        try {
            result = encrypt(str, MD5);
            // An MD5 hex string is 32 characters, so this always applies and keeps characters 8 to
            // 23, the middle 16.
            if (result.length() > 24) {
                result = result.substring(MD5_START_16, MD5_END_16);
            }
        } catch (NoSuchAlgorithmException nException) {
            Logger.beginError("eSpaceService").p(nException.toString()).end();
        } catch (UnsupportedEncodingException uException) {
            Logger.beginError("eSpaceService").p(uException.toString()).end();
        }
        return result;
    }

}
