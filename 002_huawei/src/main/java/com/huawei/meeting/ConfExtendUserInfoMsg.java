/*
 * Immutable payload describing one member as the engine reports it on entry, exit or change:
 * numeric id, URI, display name, capability value, OS and device type codes and extra bytes. Every
 * value is set once in the constructor and exposed only through getters.
 */
package com.huawei.meeting;

/**
 * A member entering, leaving or changing; userInfo holds extra XML.
 */
public class ConfExtendUserInfoMsg extends ConfExtendMsg
{
    private final long userid;

    private final String userUri;

    private final String userName;

    private final long userCapability;

    private final int osType;

    private final int deviceType;

    /**
     * Kept as raw bytes with no parsing here. The getter returns this same array, so a caller that
     * edits it changes the message.
     */
    private final byte[] userInfo;

    public ConfExtendUserInfoMsg(long userid, String userUri, String userName, long userCapability, int osType, int deviceType, byte[] userInfo)
    {
        this.userid = userid;
        this.userUri = userUri;
        this.userName = userName;
        this.userCapability = userCapability;
        this.osType = osType;
        this.deviceType = deviceType;
        this.userInfo = userInfo;
    }

    public long getUserid()
    {
        return userid;
    }

    public String getUserUri()
    {
        return userUri;
    }

    public String getUserName()
    {
        return userName;
    }

    public long getUserCapability()
    {
        return userCapability;
    }

    public int getOsType()
    {
        return osType;
    }

    public int getDeviceType()
    {
        return deviceType;
    }

    public byte[] getUserInfo()
    {
        return userInfo;
    }
}
