/*
 * Notification of a video mode change with its cycle time and the user and device it concerns. All
 * four values are fixed by the constructor and read through getters. The constructor does not set
 * the inherited message type, so it remains null unless setMsgType is called, and toString leaves
 * it out.
 */
package com.huawei.meeting.message;

import com.huawei.meeting.ConfMsg;

public class VideoModePrivilegeNotifyMsg extends UpdateParamNotifyMsg
{
    private ConfMsg.VIDEO_MODE videoMode;
    
    private int cycleTime;
    
    private String userId;
    
    private String deviceId;
    
    
    public ConfMsg.VIDEO_MODE getVideoMode()
    {
        return videoMode;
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
    
    /**
     * Stores the arguments without checks; a null mode is kept and printed as null by toString.
     */
    public VideoModePrivilegeNotifyMsg(ConfMsg.VIDEO_MODE videoMode, int cycleTime, String userId, String deviceId)
    {
        this.videoMode = videoMode;
        this.cycleTime = cycleTime;
        this.userId = userId;
        this.deviceId = deviceId;
    }
    
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("VideoModePrivilegeNotifyMsg [videoMode=");
        builder.append(videoMode);
        builder.append(", cycleTime=");
        builder.append(cycleTime);
        builder.append(", userId=");
        builder.append(userId);
        builder.append(", deviceId=");
        builder.append(deviceId);
        builder.append("]");
        return builder.toString();
    }
    
}
