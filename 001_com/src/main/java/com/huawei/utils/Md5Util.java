/*
 * Hashes strings with MessageDigest and writes digests as uppercase hex. get16Md5 chains encrypt
 * and bytesToHex, then keeps the middle 16 of the 32 MD5 hex digits. Hash errors are logged and
 * give a null result.
 */
package com.huawei.utils;

import com.huawei.ecs.mtk.log.Logger;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 对指字字符串进行MD5加密，并取16位
 * 
 */
public final class Md5Util {

    /*
     * MD5编码用的字符
     */
    private static final String HEX = "0123456789ABCDEF";

    /*
     * 加密算法名称所用对应字符
     */
    public static final String MD5 = "MD5";

    public static final String SHA256 = "SHA-256";
    
    /*
     * 16位加密时按照数据的为置
     */
    public static final int MD5_START_16 = 8;
    
    public static final int MD5_END_16 = 24;

    /**
     * <p>
     * encrypt
     * </p>
     * 使用MD5或SHA256算法加密内容
     *
     * @param str
     * @param algorithmName 使用算法(MD5,SHA-256等)
     * @return
     */
    public static byte[] encrypt(String str, String algorithmName)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        
        MessageDigest md = MessageDigest.getInstance(algorithmName);
        
        // getBytes() uses the platform default charset, so the same text can hash differently
        // where that default differs.
        return md.digest(str.getBytes());
    }

    /**
     * <p>
     * bytesToHex
     * </p>
     * 将byte 数组转换成 16进制字符串
     *
     * @param bts
     * @return
     */
    public static String bytesToHex(byte[] bts) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bts.length; i++) {
            // Each byte always adds exactly two characters, so a 16-byte digest gives 32.
            sb.append(Md5Util.byteToHex(bts[i]));
        }
        return sb.toString();
    }

    /**
     * <p>
     * byteToHex
     * </p>
     * 将指字的字节转换成 16进制格式(如: 0x41，转换成41)
     *
     * @param b
     * @return
     */
    public static String byteToHex(final byte b) {
        // Masking with 0x0f after the shift removes sign extension: byte -1 (0xFF) shifts to -1,
        // masks to 15, and gives "FF".
        return new StringBuilder().append(Md5Util.HEX.charAt((b >> 4) & 0x0f))
                .append(Md5Util.HEX.charAt(b & 0x0f)).toString();
    }

    /**
     * <p>
     * get16Md5
     * </p>
     * 返回指字字符串16位的MD5加密
     *
     * @param str
     * @return
     */
    public static String get16Md5(final String str) {
        String result = null;
        try {
            byte[] bytes = Md5Util.encrypt(str, MD5);
            result = Md5Util.bytesToHex(bytes);
            // An MD5 digest is 16 bytes, which is 32 hex digits, so this check holds and indices 8
            // to 23 are kept; these are the hex digits of digest bytes 4 to 11.
            if (null != result && result.length() > MD5_END_16) {
                result = result.substring(MD5_START_16, MD5_END_16);
            }
        }
        catch (NoSuchAlgorithmException nException) {
            Logger.beginError("eSpaceService").p(nException.toString()).end();
        }
        catch (UnsupportedEncodingException uException) {
            Logger.beginError("eSpaceService").p(uException.toString()).end();
        }
        // Null when the algorithm or encoding fails, because result is only assigned inside the
        // try.
        return result;
    }
}
