/*
 * Mutable entry for one of the loudest speakers, holding a member id and that member's speaker
 * status.
 */
package com.huawei.meeting.message;

import com.huawei.meeting.ConfMsg;

/**
 * One of the loudest speakers (the library reports up to five).
 */
public class MicMaxVoiceNotifyMsg
{
    private String id;

    /**
     * Starts as SPEAKER_STATUS_NULL, so an entry that is never set reports a defined status
     * instead of null.
     */
    private ConfMsg.SpeakerStatus speakerStatus = ConfMsg.SpeakerStatus.SPEAKER_STATUS_NULL;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public ConfMsg.SpeakerStatus getSpeakerStatus()
    {
        return speakerStatus;
    }

    public void setSpeakerStatus(ConfMsg.SpeakerStatus speakerStatus)
    {
        this.speakerStatus = speakerStatus;
    }
}
