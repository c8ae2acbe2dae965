// Stand-in for the maker's toolkit (ecs.mtk): thrown when encoded data (JSON/XML) cannot be decoded.
package com.huawei.ecs.mtk.codec;

public class DecodeException extends Exception
{
    private static final long serialVersionUID = 1L;

    public DecodeException(String message)
    {
        super(message);
    }

    public DecodeException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
