/*
 * Mutable holder for one network quality level; the level is null until setNetworkLevel is called.
 */
package com.huawei.meeting.message;

import com.huawei.meeting.MeetingCommonParam;

/**
 * Network quality, bucketed from the reported latency.
 */
public class FlowControlNotifyMsg
{
    private MeetingCommonParam.NetworkLevel networkLevel;

    public MeetingCommonParam.NetworkLevel getNetworkLevel()
    {
        return networkLevel;
    }

    public void setNetworkLevel(MeetingCommonParam.NetworkLevel networkLevel)
    {
        this.networkLevel = networkLevel;
    }
}
