/*
 * Immutable notice that a member's audio device changed state, naming the member, which device
 * changed and its new status.
 */
package com.huawei.meeting.message;

import com.huawei.meeting.ConfMsg;

/**
 * A member's microphone or speaker changed state.
 */
public class MemberAudioStatusNotifyMsg
{
    private final String userId;

    /**
     * Says which device changed, microphone or speaker, with the new state kept separately in
     * status.
     */
    private final ConfMsg.AUDIO_DEVICE device;

    private final ConfMsg.AUDIO_DEVICE_STATUS status;

    public MemberAudioStatusNotifyMsg(String userId, ConfMsg.AUDIO_DEVICE device, ConfMsg.AUDIO_DEVICE_STATUS status)
    {
        this.userId = userId;
        this.device = device;
        this.status = status;
    }

    public String getUserId()
    {
        return userId;
    }

    public ConfMsg.AUDIO_DEVICE getDevice()
    {
        return device;
    }

    public ConfMsg.AUDIO_DEVICE_STATUS getStatus()
    {
        return status;
    }
}
