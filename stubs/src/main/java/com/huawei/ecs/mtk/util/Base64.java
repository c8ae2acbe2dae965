// Stand-in for the maker's toolkit (ecs.mtk): Base64 on the JDK codec.
package com.huawei.ecs.mtk.util;

public final class Base64
{
    private Base64()
    {
    }

    public static String encode(byte[] data)
    {
        return data == null ? null : java.util.Base64.getEncoder().encodeToString(data);
    }

    /** decodes standard Base64, ignoring line breaks and spaces */
    public static byte[] decode(String text)
    {
        return text == null ? null : java.util.Base64.getMimeDecoder().decode(text);
    }
}
