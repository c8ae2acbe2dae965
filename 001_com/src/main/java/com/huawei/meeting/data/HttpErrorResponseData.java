/*
 * Error result for a meeting request. It carries a response code and a description on top of the
 * base request id, and both start null.
 */
package com.huawei.meeting.data;

import com.huawei.http.data.BaseHttpResponseData;
import com.huawei.meeting.common.MeetingType;

/**
 * A meeting HTTP request that failed before the server answered.
 */
public class HttpErrorResponseData extends BaseHttpResponseData
{
    private static final long serialVersionUID = -1893320476357163262L;

    private MeetingType.MeetingResponseCode responseCode;

    /**
     * Free text, stored as given and not checked.
     */
    private String desc;

    public MeetingType.MeetingResponseCode getResponseCode()
    {
        return responseCode;
    }

    public void setResponseCode(MeetingType.MeetingResponseCode responseCode)
    {
        this.responseCode = responseCode;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }
}
