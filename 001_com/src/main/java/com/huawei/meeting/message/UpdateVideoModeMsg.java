/*
 * Immutable holder for a multi-picture video mode request, read through getters. It has no XML
 * method of its own; the getters feed the code that builds the request.
 */
package com.huawei.meeting.message;

import com.huawei.meeting.ConfMsg;

/**
 * Sets the conference's multi-picture video mode; cycle time, user and device count only for
 * VIDEO_MODE_VIDEOCYCLE (ConferenceHandler.makeUpdateVideoModeXmlData).
 */
public class UpdateVideoModeMsg
{
    private final ConfMsg.VIDEO_MODE mode;

    private final int cycleTime;

    /**
     * Ids are strings here, unlike the long ids of the video command messages.
     */
    private final String userId;

    private final String deviceId;

    /**
     * Nothing here checks that the cycle values fit the mode; they are stored exactly as given.
     */
    public UpdateVideoModeMsg(ConfMsg.VIDEO_MODE mode, int cycleTime, String userId, String deviceId)
    {
        this.mode = mode;
        this.cycleTime = cycleTime;
        this.userId = userId;
        this.deviceId = deviceId;
    }

    public ConfMsg.VIDEO_MODE getMode()
    {
        return mode;
    }

    public int getCycleTime()
    {
        return cycleTime;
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
