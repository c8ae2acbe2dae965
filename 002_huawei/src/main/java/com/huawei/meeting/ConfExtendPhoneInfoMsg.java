/*
 * Immutable payload describing a phone member reached through the MGW: its device id, its URI and
 * an int video capability flag. All are fixed at construction and only read afterwards.
 */
package com.huawei.meeting;

/**
 * A phone (MGW) member: its device id, URI and whether it can send video (1).
 */
public class ConfExtendPhoneInfoMsg extends ConfExtendMsg
{
    private final long phoneDeviceId;

    private final String phoneUri;

    private final int videoDevCapable;

    public ConfExtendPhoneInfoMsg(long phoneDeviceId, String phoneUri, int videoDevCapable)
    {
        this.phoneDeviceId = phoneDeviceId;
        this.phoneUri = phoneUri;
        this.videoDevCapable = videoDevCapable;
    }

    public long getPhoneDeviceId()
    {
        return phoneDeviceId;
    }

    public String getPhoneUri()
    {
        return phoneUri;
    }

    public int getVideoDevCapable()
    {
        return videoDevCapable;
    }
}
