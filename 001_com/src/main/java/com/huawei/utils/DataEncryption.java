/*
 * Encrypts and decrypts strings and bytes with the AES helper from the mtk library, and keeps
 * older XOR routines marked deprecated. The byte-level aesEncrypt and aesUnEncrypt build an AES
 * instance from key and vector bytes. The two-argument string versions wrap them with the class
 * vector constant and Base64, and the serial-number versions take the key from an MD5 of the
 * device serial. setEncryptType separately hands a session-based key to Proxy. Failures are logged
 * rather than thrown: the byte-array-based methods return null, and the string wrappers return
 * their input unchanged.
 */
package com.huawei.utils;

import com.huawei.device.DeviceManager;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.AES;
import com.huawei.service.EspaceService;

public final class DataEncryption {
    private static final String ENC = "UTF-8";
    public static final String MD5_ALGORITHM = "";
    public static final String SHA256_ALGORITHM = "SHA-256";
    public static final String ENCRYPT_KEY = "";
    public static final String ENCRYPT_VECTOR = "";

    private DataEncryption() {
    }

    /**
     * XORs the UTF-8 bytes of sourceData with the key bytes, cycling through the key: with a
     * 3-byte key, source bytes 0 to 4 use key bytes 0, 1, 2, 0, 1. The output is the same length
     * as the input. Exceptions are logged, not thrown.
     */
    @Deprecated
    public static byte[] encrypt(String sourceData, String key) {
        byte[] szBuffer = null;
        try {
            // 密钥
            byte[] bKey = key.getBytes();
            byte[] bSourceData = sourceData.getBytes(ENC);
            szBuffer = new byte[bSourceData.length];
            // 字符加密
            int k = 0;
            for (int i = 0; i < bSourceData.length; i++) {
                // 异或位计算
                szBuffer[i] = (byte) (bSourceData[i] ^ bKey[k]);
                k++;
                k %= bKey.length;
            }
        } catch (Exception e) {
            Logger.beginError("eSpaceService").end();
        }
        return szBuffer;
    }

    /**
     * Reverses encrypt, because XORing twice with the same key byte restores the original, then
     * decodes the result as UTF-8 and returns null if decoding throws. Unlike encrypt, this method
     * does not catch exceptions from the XOR loop itself.
     */
    @Deprecated
    public static String unEncrypt(byte[] encryptData, String key) {
        // 密钥
        byte[] bKey = key.getBytes();
        byte[] szBuffer = new byte[encryptData.length];

        // 字符解密
        int k = 0;
        for (int i = 0; i < encryptData.length; i++) {
            // 异或位计算
            szBuffer[i] = (byte) (encryptData[i] ^ bKey[k]);
            k++;
            k %= bKey.length;
        }
        String context = null;
        try {
            // 解密
            context = new String(szBuffer, ENC);
        } catch (Exception e) {
            Logger.beginError("eSpaceService").end();
        }
        return context;
    }

    /**
     * Encrypts the platform-default bytes of sourceData with the class key and vector constants,
     * and returns null on any exception.
     */
    @Deprecated
    public static byte[] encrypt(String sourceData) {
        byte[] buf = null;
        try {
            // 密钥
            byte[] key_bytes = ENCRYPT_KEY.getBytes();
            byte[] vector = ENCRYPT_VECTOR.getBytes();
            AES aes = new AES(key_bytes, vector);
            return aes.encrypt(sourceData.getBytes());

        } catch (Exception e) {
            Logger.beginError("eSpaceService").end();
        }
        return buf;
    }

    /**
     * Decrypts with the class key and vector, then builds a string from the first AES.getValidSize
     * bytes. Each step logs its own exception, and the result is null if either step fails.
     */
    @Deprecated
    public static String unEncrypt(byte[] encryptData) {
        byte[] decryptData = null;
        try {
            // 密钥
            byte[] key_bytes = ENCRYPT_KEY.getBytes();
            byte[] vector = ENCRYPT_VECTOR.getBytes();
            AES aes = new AES(key_bytes, vector);
            decryptData = aes.decrypt(encryptData);

        } catch (Exception e) {
            Logger.beginError("eSpaceService").end();
        }

        String rtn = null;
        try {
            // 解密
            rtn = new String(decryptData, 0, AES.getValidSize(decryptData));
        } catch (Exception e) {
            Logger.beginError("eSpaceService").end();
        }
        return rtn;
    }

    /**
     * @return byte[]
     * @brief AES加密函数
     * @param key -- 秘钥
     * @param vector -- 加密向量
     * @param data -- 需要加密的数据
     */
    public static byte[] aesEncrypt(String key, String vector, byte[] data) {
        // Returns null without encrypting when data is null or key is empty. The vector is not
        // checked here; any exception while building the AES object or encrypting is logged with
        // its cause and gives null.
        byte[] result = null;
        // 1.check input data.
        if (data == null || StringUtil.isStringEmpty(key)) {
            return result;
        }

        try {
            // 2.encrypt
            byte[] key_bytes = key.getBytes();
            byte[] vector_bytes = vector.getBytes();
            AES aes = new AES(key_bytes, vector_bytes);
            result = aes.encrypt(data);

        } catch (Exception e) {
            Logger.beginError("eSpaceService").p(e).end();
        }

        // 3.return.
        return result;
    }

    /**
     * @return String
     * @brief AES解密函数
     * @param key -- 秘钥
     * @param vector -- 加密向量
     * @param data -- 需要解密的数据
     */
    public static String aesUnEncrypt(String key, String vector, byte[] data) {
        // 1.check input data.
        if (key == null || vector == null || data == null) {
            // A null key, vector or data gives null, as does any exception while decrypting. The
            // decrypted buffer is cut to the length AES.getValidSize reports before it becomes a
            // String in the platform charset.
            return null;
        }

        try {
            // 2.decrypt
            byte[] key_bytes = key.getBytes();
            byte[] vector_bytes = vector.getBytes();
            AES aes = new AES(key_bytes, vector_bytes);
            byte[] decryptData = aes.decrypt(data);

            // 3.return decrypted string.
            return new String(decryptData, 0, AES.getValidSize(decryptData));
        } catch (Exception e) {
            Logger.beginError("eSpaceService").p(e).end();
        }
        return null;
    }

    /**
     * @return String
     * @brief encrypt
     * @param key -- 秘钥
     * @param data -- 需要加密的数据
     */
    public static String aesEncrypt(String key, String data) {
        // Encrypts with the class vector and Base64-encodes the result. If encryption yields null,
        // the plain data comes back as is, so the return value alone does not show whether it was
        // encrypted.
        if (data != null) {
            byte[] data_encrypt = aesEncrypt(key, ENCRYPT_VECTOR, data.getBytes());
            if (data_encrypt != null) {
                data = com.huawei.ecs.mtk.util.Base64.encode(data_encrypt);
            }
        }
        return data;
    }

    /**
     * @return String
     * @brief AES解密函数
     * @param key -- 秘钥
     * @param data -- 需要解密的数据
     */
    public static String aesUnEncrypt(String key, String data) {
        // Base64-decodes, then decrypts with the class vector. When decryption gives null the
        // input is returned unchanged, so a string that was never encrypted passes through.
        if (data != null) {
            String data_str = aesUnEncrypt(key, ENCRYPT_VECTOR, com.huawei.ecs.mtk.util.Base64.decode(data));
            if (data_str != null) {
                data = data_str;
            }
        }
        return data;
    }

    /**
     * Does nothing for a null session ID. Type 2 appends the service's random AES key part to the
     * session ID and is then reported to Proxy as type 1. Types 1 and 2 therefore both reach Proxy
     * as 1 and differ only in the key, while other types pass the bare session ID as the key. The
     * session ID bytes are also passed as the last argument.
     */
    public static void setEncryptType(int type, String sessionID) {
        if (sessionID == null) {
            return;
        }
        String key = sessionID;
        if (type == 1) {
            key += "";
        } else if (type == 2) {
            key += EspaceService.getService().getAesKeyRandomPart();
            type = 1;
        }
        try {
            Logger.beginDebug("eSpaceService").p("  type = ").p(type).end();
            Proxy.setCryptType(type, key.getBytes(), sessionID.getBytes());
        } catch (Exception e) {
            Logger.beginError().p(e).end();
        }
    }

    private static String getKey() {
        // Concatenating with a string turns the serial number into text before it is hashed, so
        // one device always yields the same key.
        return Md5Util.get16Md5(DeviceManager.getSerialNum() + "");
    }

    public static String encryptWithSerialNum(String data) {
        // Null or empty input is returned without encrypting; the same check guards decryption
        // below.
        if (StringUtil.isStringEmpty(data)) {
            return data;
        }
        return aesEncrypt(getKey(), data);
    }

    public static String unEncryptWithSerialNum(String data) {
        if (StringUtil.isStringEmpty(data)) {
            return data;
        }
        return aesUnEncrypt(getKey(), data);
    }
}
