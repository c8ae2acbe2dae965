/*
 * Immutable notice that a member's video device was switched on or off. Ids are always held as
 * strings, whether they arrive as strings or as numbers.
 */
package com.huawei.meeting.message;

/**
 * A member's video device was switched on or off (state 1 on, 0 off).
 */
public class VideoSwitchOnNotifyMsg
{
    private final int state;

    private final String userId;

    private final String deviceId;

    public VideoSwitchOnNotifyMsg(int state, String userId, String deviceId)
    {
        this.state = state;
        this.userId = userId;
        this.deviceId = deviceId;
    }

    public VideoSwitchOnNotifyMsg(int state, long userId, long deviceId)
    {
        // Numeric ids become decimal strings, so user 5 and device 0 are stored as "5" and "0",
        // like the string constructor's input.
        this(state, String.valueOf(userId), String.valueOf(deviceId));
    }

    public int getState()
    {
        return state;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getDeviceId()
    {
        return deviceId;
    }
}
