/*
 * Holds static byte conversions only; the private constructor prevents instances.
 */
package com.huawei.utils;

/**
 * Conversions of binary values received from the conference engine.
 */
public final class FormatTransfer
{
    private FormatTransfer()
    {
    }

    /** The int in the first (up to) four bytes, low byte first (little endian). */
    public static int lBytesToInt(byte[] bytes)
    {
        int value = 0;
        // Null gives 0, and fewer than four bytes fill only the low bytes: {0x01, 0x02} gives
        // 0x0201, which is 513.
        int n = null == bytes ? 0 : Math.min(4, bytes.length);
        for (int i = 0; i < n; i++)
        {
            // Masking with 0xff keeps a negative byte from setting the higher bits through sign
            // extension.
            value |= (bytes[i] & 0xff) << (8 * i);
        }
        return value;
    }
}
