/*
 * Lets callers hand a group chat channel one Param to send.
 */
package com.huawei.message;

import com.huawei.message.param.Param;

/**
 * A chat channel that sends messages to its participants.
 */
public interface ChatSession
{
    void sendMessageAsync(Param param);
}
