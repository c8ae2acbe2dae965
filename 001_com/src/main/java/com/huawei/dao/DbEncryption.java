/*
 * Converts strings to and from stored form: AES under the class's fixed key and vector, with the
 * ciphertext carried as Base64 text. A null input passes through both ways unchanged.
 */
package com.huawei.dao;

import com.huawei.ecs.mtk.util.Base64;
import com.huawei.utils.security.DataEncryption;

public class DbEncryption
{
    public static final String ENCRYPT_KEY = "<encrypt-key-16>";
    
    public static final String ENCRYPT_VECTOR = "fhkp8hji01jdjdkf";
    
    public static String encrypt(String data)
    {
        if (data == null)
        {
            return data;
        }
        
        byte[] encrypt_data = DataEncryption.aesEncrypt(ENCRYPT_KEY, ENCRYPT_VECTOR, data.getBytes());
        // If encryption yields null, the plain input is returned unchanged instead of Base64 text.
        if (encrypt_data != null)
        {
            data = Base64.encode(encrypt_data);
        }
        
        return data;
    }
    
    public static String unEncrypt(String data)
    {
        if (data == null)
        {
            return data;
        }
        
        String data_str = DataEncryption.aesUnEncrypt(ENCRYPT_KEY, ENCRYPT_VECTOR, Base64.decode(data));
        // If decryption yields null, the Base64 input is returned as given, which mirrors
        // encrypt's fallback.
        if (data_str != null)
        {
            data = data_str;
        }
        
        return data;
    }
}
