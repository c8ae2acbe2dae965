/*
 * Immutable payload pairing a changed parameter's name with its raw bytes. The getter hands out
 * the stored array itself, so changes to it are seen by every holder.
 */
package com.huawei.meeting;

/**
 * A conference parameter changed: its name and raw value.
 */
public class ConfExtendParamMsg extends ConfExtendMsg
{
    private final String paramName;

    private final byte[] paramData;

    public ConfExtendParamMsg(String paramName, byte[] paramData)
    {
        this.paramName = paramName;
        this.paramData = paramData;
    }

    public String getParamName()
    {
        return paramName;
    }

    public byte[] getParamData()
    {
        return paramData;
    }
}
