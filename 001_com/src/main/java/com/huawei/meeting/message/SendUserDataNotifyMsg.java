/*
 * Mutable holder for raw bytes that a member's component sent to this client, with the sender id
 * and the message type. The sender id is always held as a string, whichever setter fills it.
 */
package com.huawei.meeting.message;

/**
 * Raw data a member's component sent to us; msgType is MeetingCommonParam.SendUserDataMsgType.
 */
public class SendUserDataNotifyMsg
{
    private String userId;

    private int msgType;

    /**
     * Held by reference, not copied, in both the constructor and the setter, so later changes to
     * the caller's array show through.
     */
    private byte[] data;

    public SendUserDataNotifyMsg()
    {
    }

    public SendUserDataNotifyMsg(String userId, int msgType, byte[] data)
    {
        this.userId = userId;
        this.msgType = msgType;
        this.data = data;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    /** The 002 engine gives member ids as numbers. */
    public void setUserId(long userId)
    {
        // Numeric ids become decimal strings, so 42 is stored as "42" and reads back the same as a
        // string id of "42".
        this.userId = String.valueOf(userId);
    }

    public int getMsgType()
    {
        return msgType;
    }

    public void setMsgType(int msgType)
    {
        this.msgType = msgType;
    }

    public byte[] getData()
    {
        return data;
    }

    public void setData(byte[] data)
    {
        this.data = data;
    }
}
