/*
 * Immutable record of a received chat message: group, sender id and name, message type, text and
 * server time, all fixed at construction and read through getters.
 */
package com.huawei.meeting.message;

/**
 * A chat message received in the conference.
 */
public class ConfInstantNotifyMsg
{
    private final String groupId;

    private final String userId;

    private final String userName;

    /**
     * The raw int type as received; it is not mapped to any enum here.
     */
    private final int msgType;

    private final String content;

    /** server time in ms */
    private final long dateTime;

    /**
     * Ids and text are kept exactly as given, and nothing is parsed or checked.
     */
    public ConfInstantNotifyMsg(String groupId, String userId, String userName, int msgType, String content,
            long dateTime)
    {
        this.groupId = groupId;
        this.userId = userId;
        this.userName = userName;
        this.msgType = msgType;
        this.content = content;
        this.dateTime = dateTime;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public int getMsgType()
    {
        return msgType;
    }

    public String getContent()
    {
        return content;
    }

    public long getDateTime()
    {
        return dateTime;
    }
}
