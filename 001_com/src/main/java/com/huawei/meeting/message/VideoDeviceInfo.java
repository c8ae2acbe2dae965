/*
 * Tracks one member video device: a fixed user id, device id and name, plus a status and
 * orientation that can change. Identity is only the user and device pair, so equals and hashCode
 * ignore name, status and orientation. A fresh report can therefore find the stored entry and pass
 * its state in through setStatus(VideoDeviceInfo). String ids from XML go through toLong, which
 * turns null or unreadable text into 0.
 */
package com.huawei.meeting.message;

import com.huawei.meeting.ConfMsg;

/**
 * One video device of a conference member. Two infos are equal when user and device match, so a
 * member's device list can be updated in place (ConferenceMemberEntity.modifyVideoDeviceInfo).
 */
public class VideoDeviceInfo
{
    private final long userId;

    private final long deviceId;

    private final String deviceName;

    private int orientation;

    /**
     * A new device starts as Close until a status is set.
     */
    private ConfMsg.VideoDeviceStatus status = ConfMsg.VideoDeviceStatus.Close;

    public VideoDeviceInfo(long userId, long deviceId, String deviceName)
    {
        this.userId = userId;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    /** Ids as the library writes them in XML; text that is not a number counts as 0. */
    public VideoDeviceInfo(String userId, String deviceId, String deviceName)
    {
        this(toLong(userId), toLong(deviceId), deviceName);
    }

    private static long toLong(String s)
    {
        try
        {
            // Surrounding spaces are trimmed, so " 7 " gives 7; null gives 0.
            return s == null ? 0 : Long.parseLong(s.trim());
        }
        catch (NumberFormatException e)
        {
            // Text that is not a number, or that overflows a long, also gives 0, so two devices
            // with unreadable ids under the same user compare equal.
            return 0;
        }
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

    public int getOrientation()
    {
        return orientation;
    }

    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }

    public ConfMsg.VideoDeviceStatus getStatus()
    {
        return status;
    }

    /** Copies the open/closed state and orientation of another report of this device. */
    public void setStatus(VideoDeviceInfo info)
    {
        // The name is not copied: it is final and is not part of the device state.
        this.status = info.status;
        this.orientation = info.orientation;
    }

    public void setStatus(ConfMsg.VideoDeviceStatus status)
    {
        this.status = status;
    }

    public boolean sameStatus(ConfMsg.VideoDeviceStatus other)
    {
        return status == other;
    }

    /** Case-insensitive; "front" finds the front camera. */
    public boolean deviceNameContains(String part)
    {
        // Both sides are lower-cased with the default locale; a null name or part returns false.
        return deviceName != null && part != null && deviceName.toLowerCase().contains(part.toLowerCase());
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof VideoDeviceInfo && ((VideoDeviceInfo) o).userId == userId
                && ((VideoDeviceInfo) o).deviceId == deviceId;
    }

    @Override
    public int hashCode()
    {
        // Built only from the two ids, so equal pairs hash alike; user 1 and device 2 give 1*31+2
        // = 33.
        return Long.hashCode(userId) * 31 + Long.hashCode(deviceId);
    }

    @Override
    public String toString()
    {
        return "VideoDeviceInfo [userId=" + userId + ", deviceId=" + deviceId + ", deviceName=" + deviceName
                + ", orientation=" + orientation + ", status=" + status + "]";
    }
}
