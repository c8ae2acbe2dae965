/*
 * Reads only the result tag of a release reply, through DigtmapData.intTag; missing or non-numeric
 * text gives -1.
 */
package com.huawei.data;

/**
 * The engine's reply to releasing a digit-map handle: the result code (0 = success).
 */
public class DigtmapDestroyData
{
    private final int result;

    public DigtmapDestroyData(String reply)
    {
        result = DigtmapData.intTag(reply, "result", -1);
    }

    public int getResult()
    {
        return result;
    }
}
