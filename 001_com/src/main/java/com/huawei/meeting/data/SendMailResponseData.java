/*
 * Carries the outcome of mailing the meeting invitation as a MailInviteResponse value, on top of
 * the fields inherited from the base HTTP response type.
 */
package com.huawei.meeting.data;

import com.huawei.http.data.BaseHttpResponseData;
import com.huawei.meeting.common.MeetingType;

/**
 * Result of mailing the meeting invitation to the attendees.
 */
public class SendMailResponseData extends BaseHttpResponseData
{
    private static final long serialVersionUID = -6434785135542120218L;

    /**
     * Starts as FAILED, so a response whose result is never set reads as a failed invitation
     * rather than as null.
     */
    private MeetingType.MailInviteResponse result = MeetingType.MailInviteResponse.FAILED;

    public MeetingType.MailInviteResponse getResult()
    {
        return result;
    }

    public void setResult(MeetingType.MailInviteResponse result)
    {
        this.result = result;
    }
}
