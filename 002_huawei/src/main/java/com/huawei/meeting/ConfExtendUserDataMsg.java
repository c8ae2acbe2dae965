/*
 * Immutable payload for data a member sent: the sender's user id, an int message type and the
 * bytes. The bytes array is returned as stored, not copied.
 */
package com.huawei.meeting;

/**
 * Raw data a member's component sent.
 */
public class ConfExtendUserDataMsg extends ConfExtendMsg
{
    private final long fromuserid;

    private final int msgtype;

    private final byte[] userData;

    public ConfExtendUserDataMsg(long fromuserid, int msgtype, byte[] userData)
    {
        this.fromuserid = fromuserid;
        this.msgtype = msgtype;
        this.userData = userData;
    }

    public long getFromuserid()
    {
        return fromuserid;
    }

    public int getMsgtype()
    {
        return msgtype;
    }

    public byte[] getUserData()
    {
        return userData;
    }
}
