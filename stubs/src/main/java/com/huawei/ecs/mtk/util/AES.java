// Stand-in for the maker's toolkit (ecs.mtk): AES-128/CBC on the JDK. Key and iv are cut or zero-filled
// to 16 bytes; data is zero padded to whole blocks, so getValidSize() finds the end of decrypted text.
package com.huawei.ecs.mtk.util;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES
{
    private static final int BLOCK = 16;

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public AES(byte[] key, byte[] iv)
    {
        this.key = new SecretKeySpec(Arrays.copyOf(key, BLOCK), "AES");
        this.iv = new IvParameterSpec(Arrays.copyOf(iv == null ? key : iv, BLOCK));
    }

    public byte[] encrypt(byte[] data)
    {
        int len = (data.length + BLOCK - 1) / BLOCK * BLOCK;
        return run(Cipher.ENCRYPT_MODE, Arrays.copyOf(data, Math.max(len, BLOCK)));
    }

    public byte[] decrypt(byte[] data)
    {
        return run(Cipher.DECRYPT_MODE, data);
    }

    /** length of the data without its trailing zero padding */
    public static int getValidSize(byte[] data)
    {
        int n = data.length;
        while (n > 0 && data[n - 1] == 0)
        {
            n--;
        }
        return n;
    }

    private byte[] run(int mode, byte[] data)
    {
        try
        {
            Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
            c.init(mode, key, iv);
            return c.doFinal(data);
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalArgumentException(e);
        }
    }
}
