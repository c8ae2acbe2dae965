/*
 * Host-change notify that is parsed entirely by RoleMsg and adds nothing.
 */
package com.huawei.conference.messages;

/**
 * The new host of the data conference.
 */
public class HosterMsg extends RoleMsg
{
    public HosterMsg(String message)
    {
        super(message);
    }
}
