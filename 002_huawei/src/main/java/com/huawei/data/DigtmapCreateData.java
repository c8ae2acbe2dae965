/*
 * Parses a digit-map creation reply once, in the constructor, through the tag helpers of
 * DigtmapData.
 */
package com.huawei.data;

/**
 * The engine's reply to creating a digit-map handle: the result code (0 = success) and the handle.
 */
public class DigtmapCreateData
{
    private final int result;

    private final long handle;

    public DigtmapCreateData(String reply)
    {
        // A missing or non-numeric tag leaves -1 in result or handle.
        result = DigtmapData.intTag(reply, "result", -1);
        handle = DigtmapData.longTag(reply, "handle", -1);
    }

    public int getResult()
    {
        return result;
    }

    public long getHandle()
    {
        return handle;
    }
}
