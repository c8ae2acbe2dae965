/*
 * Pairs a fixed request id with a status that can be changed after construction through setStatus.
 */
package com.huawei.meeting.data;

import com.huawei.meeting.common.MeetingType;

/**
 * What sending a meeting HTTP request gave at once: the request id and whether it went out.
 */
public class HttpRequestResult
{
    /**
     * Final, so the id given to the constructor never changes, unlike status.
     */
    private final String id;

    private MeetingType.HttpRequestStatus status;

    public HttpRequestResult(String id, MeetingType.HttpRequestStatus status)
    {
        this.id = id;
        this.status = status;
    }

    public String getId()
    {
        return id;
    }

    public MeetingType.HttpRequestStatus getStatus()
    {
        return status;
    }

    public void setStatus(MeetingType.HttpRequestStatus status)
    {
        this.status = status;
    }
}
