/*
 * Immutable holder for the status text reported when a phone join fails.
 */
package com.huawei.meeting.message;

/**
 * Status text of a failed phone join.
 */
public class PhoneCallCommonStatusNotifyMsg
{
    private final String status;

    public PhoneCallCommonStatusNotifyMsg(String status)
    {
        this.status = status;
    }

    public String getStatus()
    {
        return status;
    }
}
