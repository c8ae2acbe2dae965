// Stand-in for the maker's message library (ecs.mip): helpers for the login credentials, which are
// encrypted with the session key (AES, key = iv = the given key bytes, zero padded) and sent as Base64.
package com.huawei.ecs.mip.common;

import com.huawei.ecs.mtk.util.AES;
import com.huawei.ecs.mtk.util.Base64;

public final class Functions
{
    private Functions()
    {
    }

    public static String base64(byte[] data)
    {
        return Base64.encode(data);
    }

    public static byte[] encryptPrivate(byte[] data, byte[] key)
    {
        return new AES(key, key).encrypt(data);
    }

    /** inverse of encryptPrivate (trailing zero padding removed); used by the server side */
    public static byte[] decryptPrivate(byte[] data, byte[] key)
    {
        byte[] plain = new AES(key, key).decrypt(data);
        return java.util.Arrays.copyOf(plain, AES.getValidSize(plain));
    }
}
