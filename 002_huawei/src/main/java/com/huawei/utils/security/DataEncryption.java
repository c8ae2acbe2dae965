/*
 * Provides reversible scrambling of strings and bytes: a repeating-key XOR pair, AES with a
 * caller-given or fixed vector plus Base64 string wrappers, and device-bound keys made by hashing
 * a device identifier together with EKEY_DB through Md5Util.get16Md5. The string AES methods
 * return their input unchanged when processing fails, so callers always get a value back.
 * setEncryptType separately builds a session key from the session ID and hands it to Proxy.
 */
package com.huawei.utils.security;

import android.text.TextUtils;

import com.huawei.device.DeviceManager;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.AES;
import com.huawei.ecs.mtk.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 数据加密
 */
public final class DataEncryption {
    public static final String EKEY_DB = "YOUR_DB_KEY_HERE";

    /**
     * Fixed vector used by both Base64 string overloads, so text written by one can be read back
     * by the other.
     */
    public static final String ENCRYPT_VECTOR = "7B6D6A04";

    private static final String ENC = "UTF-8";
    
    private DataEncryption() {
        
    }

    /**
     * 加密字符串
     * @param sourceData 源数据
     * @param key 密钥
     * @return 返回加密的数据
     */
    @Deprecated
    public static byte[] encrypt(String sourceData, String key) {
        // Stays null only if UTF-8 is reported as unsupported; otherwise the loop below always
        // fills it.
        byte[] szBuffer = null;
        
        try {
            byte[] bKey = key.getBytes(Charset.defaultCharset());
            
            byte[] bSourceData = sourceData.getBytes(ENC);
            
            szBuffer = new byte[bSourceData.length];
            int k = 0;
            // The key bytes repeat over the data: with key "ab" (0x61, 0x62), three data bytes are
            // XORed with 0x61, 0x62, 0x61. An empty key with non-empty data throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            for (int i = 0; i < bSourceData.length; i++) {
                szBuffer[i] = (byte) (bSourceData[i] ^ bKey[k]);
                k += 1;
                k %= bKey.length;
            }
            
        } catch (UnsupportedEncodingException e) {
            Logger.beginError("eSpaceService").end();
        }
        return szBuffer;
    }

    /**
     * 解密二进制数据到字符串
     * @param encryptData 加密的源数据
     * @param key 密钥
     * @return 返回字符串数据，失败为null
     */
    public static String unEncrypt(byte[] encryptData, String key) {
         byte[] bKey = key.getBytes(Charset.defaultCharset());
        
        byte[] szBuffer = new byte[encryptData.length];
        int k = 0;
        // This is the same XOR as encrypt, which undoes itself, so unEncrypt(encrypt(s, k), k)
        // gives back s when both calls read the key with the same default charset.
        for (int i = 0; i < encryptData.length; i++) {
            szBuffer[i] = (byte) (encryptData[i] ^ bKey[k]);
            k++;
            k %= bKey.length;
        }
        String context = null;
        try {
            context = new String(szBuffer, ENC);
        } catch (Exception e) {
            Logger.beginError("eSpaceService").end();
        }
        return context;
    }
    
    /**
     * AES 加密
     * @param key 密钥
     * @param vector 向量
     * @param data 要加密的数据
     * @return 失败为null
     */
    public static byte[] aesEncrypt(String key, String vector, byte[] data) {
        byte[] result = null;
        
        // A null vector is not checked here; its NullPointerException is caught below and also
        // yields null.
        if (data == null || TextUtils.isEmpty(key)) {
            return result;
        }
        try {
            byte[] key_bytes = key.getBytes(Charset.defaultCharset());
            
            byte[] vector_bytes = vector.getBytes(Charset.defaultCharset());
            
            AES aes = new AES(key_bytes, vector_bytes);
            
            result = aes.encrypt(data);
            
        } catch (Exception e) {
            Logger.beginError("eSpaceService").p(e).end();
        }
        
        return result;
    }

    /**
     * AES 解密
     * @param key 密钥
     * @param vector 向量
     * @param data 要解密的数据
     * @return 失败为null
     */
    public static String aesUnEncrypt(String key, String vector, byte[] data) {
        
        if (null == key || null == vector || null == data) {
            return null;
        }
        try {
            byte[] key_bytes = key.getBytes(Charset.defaultCharset());
            
            byte[] vector_bytes = vector.getBytes(Charset.defaultCharset());
            
            AES aes = new AES(key_bytes, vector_bytes);
            
            byte[] decryptData = aes.decrypt(data);
            
            if (decryptData == null) {
                return null;
            }
                
            // Only the first AES.getValidSize(decryptData) bytes are turned into text, and they
            // are read with the default charset, not UTF-8.
            return new String(decryptData, 0, AES.getValidSize(decryptData), Charset.defaultCharset());
            
        } catch (Exception e) {
            Logger.beginError("eSpaceService").p(e).end();
            return null;
        }
    }

    /**
     * 将字符串加密后转为base64字符串
     * @param key 密钥
     * @param data 加密的字符串
     * @return data为null时返回null，加密失败时返回原字符串
     */
    public static String aesEncrypt(String key, String data) {
        if (data == null) {
            return null;
        }
        
        byte[] data_encrypt = aesEncrypt(key, 
                ENCRYPT_VECTOR, 
                data.getBytes(Charset.defaultCharset()));
        
        // On failure the plain text is returned as is, so a caller cannot tell from the result
        // whether encryption happened.
        if (data_encrypt != null) {
            data = Base64.encode(data_encrypt);
        }
        
        return data;
    }

    /**
     * 解密base64字符串
     * @param key 密钥
     * @param data 加密的字符串BASE64编码
     * @return 解密失败时返回原字符串
     */
    public static String aesUnEncrypt(String key, String data) {
        
        // Base64-decodes the input and decrypts it with ENCRYPT_VECTOR; any failure leaves the
        // input untouched, which lets unencrypted text pass through.
        if (data != null) {
            String data_str = aesUnEncrypt(key,
                    ENCRYPT_VECTOR,
                    Base64.decode(data));
            if (data_str != null) {
                data = data_str;
            }
        }
        return data;
    }

    /**
     * 设置加密类型
     * @param type 密态类型
     * @param sessionID 会话ID
     * @param randomPart 随机的一段用于加密或解密
     */
    public static void setEncryptType(int type, String sessionID, String randomPart) {
        if (sessionID == null) {
            return;
        }
        
        String key = sessionID;
        
        int value = type;
        // Type 2 mixes randomPart into the key and is then reported to Proxy as type 1; for
        // example type 2, sessionID "S" and randomPart "R" give setCryptType(1, bytes of "SR",
        // bytes of "S"). Any other type keeps the bare sessionID as the key and passes the type
        // through unchanged.
        if (type == 1) {
            key += "YOUR_SESSION_KEY";
        } else if (type == 2) {
            key += randomPart;
            value = 1;
        }
        try {
            Proxy.setCryptType(value,
                    key.getBytes(Charset.defaultCharset()),
                    sessionID.getBytes(Charset.defaultCharset()));
        } catch (Exception e) {
            Logger.beginError().p(e).end();
        }
    }

    /**
     * 使用手机串号生成的key加密数据
     */
    public static String encryptWithSerialNum(String data) {
        // Null and empty input are returned unchanged without deriving a key.
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        return aesEncrypt(getSerialNumberKey(), data);
    }

    /**
     * 使用手机串号生成的key解密数据
     */
    public static String unEncryptWithSerialNum(String data) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        return aesUnEncrypt(getSerialNumberKey(), data);
    }

    /**
     * 根据手机串号获取加密的key，手机串号变化后，获取到的key也会变化
     */
    public static String getSerialNumberKey() {
        // The key is rebuilt on every call, so once the serial number changes, data stored earlier
        // no longer decrypts to its original text. A null serial becomes the text "null" through
        // string concatenation.
        String content = DeviceManager.getSerialNum();
        return Md5Util.get16Md5(content + EKEY_DB);
    }

    /**
     * 根据MAC地址获取加密的key
     */
    public static String getEncryptKey() {
        // Same derivation as getSerialNumberKey, but from the MAC address.
        String content = DeviceManager.getMacAddress();
        return Md5Util.get16Md5(content + EKEY_DB);
    }

    /**
     * 获取加密数据库的key，可使用IMEI号
     */
    public static String getIMEIEncryptKey() {
        // Same derivation again, from DeviceManager.getDeviceId.
        String content = DeviceManager.getDeviceId();
        return Md5Util.get16Md5(content + EKEY_DB);
    }
    
}
