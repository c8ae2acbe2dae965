/*
 * Presenter-change notify parsed entirely by RoleMsg; only its type tells it apart.
 */
package com.huawei.conference.messages;

/**
 * The new presenter (data sharer) of the data conference.
 */
public class PresenterMsg extends RoleMsg
{
    public PresenterMsg(String message)
    {
        super(message);
    }
}
