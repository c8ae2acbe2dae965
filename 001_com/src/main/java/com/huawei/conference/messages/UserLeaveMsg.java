/*
 * Leave notify whose user fields come unchanged from RoleMsg's parsing.
 */
package com.huawei.conference.messages;

/**
 * A user that left the data conference.
 */
public class UserLeaveMsg extends RoleMsg
{
    public UserLeaveMsg(String message)
    {
        super(message);
    }
}
