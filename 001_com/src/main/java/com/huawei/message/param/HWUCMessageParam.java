/*
 * Carries the chat text on top of the common sender, group, type and participants.
 */
package com.huawei.message.param;

/**
 * A chat message to all participants of a group.
 */
public class HWUCMessageParam extends Param
{
    private String message;

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}
