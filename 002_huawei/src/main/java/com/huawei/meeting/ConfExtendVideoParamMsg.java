/*
 * Immutable payload carrying only the id of the video device that was switched on or off.
 */
package com.huawei.meeting;

/**
 * The video device an on/off event is about.
 */
public class ConfExtendVideoParamMsg extends ConfExtendMsg
{
    private final long deviceId;

    public ConfExtendVideoParamMsg(long deviceId)
    {
        this.deviceId = deviceId;
    }

    public long getDeviceId()
    {
        return deviceId;
    }
}
