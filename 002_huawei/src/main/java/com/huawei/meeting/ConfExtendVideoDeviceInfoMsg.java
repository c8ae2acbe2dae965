/*
 * Immutable payload for a video device being added or removed: the owning member's id, the device
 * id and name, and an int status code. All are fixed at construction.
 */
package com.huawei.meeting;

/**
 * A member's video device was added or removed; deviceStatus is its orientation.
 */
public class ConfExtendVideoDeviceInfoMsg extends ConfExtendMsg
{
    private final long userId;

    private final long deviceId;

    private final String deviceName;

    private final int deviceStatus;

    public ConfExtendVideoDeviceInfoMsg(long userId, long deviceId, String deviceName, int deviceStatus)
    {
        this.userId = userId;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceStatus = deviceStatus;
    }

    public long getUserId()
    {
        return userId;
    }

    public long getDeviceId()
    {
        return deviceId;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public int getDeviceStatus()
    {
        return deviceStatus;
    }
}
