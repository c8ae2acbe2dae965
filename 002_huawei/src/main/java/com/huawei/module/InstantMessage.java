/*
 * Delivers received instant messages to the rest of the app as local broadcasts. A single message
 * or a list enters through onIncomingMessage. That method cuts the list into chunks of at most
 * MAX_INTENT_MESSAGE and passes each chunk to sendBroadcast. sendBroadcast copies the chunk into a
 * Messages payload and posts it, unless the first-login flag is still set.
 */
package com.huawei.module;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.data.Message;
import com.huawei.data.Messages;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 即时消息广播处理类
 * 
 */
public final class InstantMessage
{
    private static InstantMessage inst = new InstantMessage();
    /**
     * Caps how many messages go into one intent, so a large batch is split across several
     * broadcasts.
     */
    private final static int MAX_INTENT_MESSAGE = 500;// 最大intent上可以传输的消息条数

    private InstantMessage()
    {
    }

    public static InstantMessage getInstance()
    {
        return inst;
    }

    /**
     * 收到新的即时消息
     * 
     * @param message
     */
    public void onIncomingMessage(Message message)
    {
        onIncomingMessage(Arrays.asList(message));
    }

    /**
     * 收到多条消息<br/>
     * 
     * @param messageList
     */
    public void onIncomingMessage(List<Message> messageList)
    {
        // Example: 1,234 messages give broadcasts of 500 and 500 inside the loop, then 234 after
        // it. Exactly 500 gives one broadcast. An empty list skips the loop and still sends one
        // broadcast with no messages.
        List<Message> msgList = messageList;
        int msgSize;

        while (true)
        {
            msgSize = msgList.size();
            
            if(msgSize <= MAX_INTENT_MESSAGE)
            {
                break;
            }

            sendBroadcast(msgList.subList(0, MAX_INTENT_MESSAGE));
            // subList returns views backed by the caller's list, so that list must not be
            // structurally changed while this loop runs.
            msgList = msgList.subList(MAX_INTENT_MESSAGE, msgSize);
        }

        sendBroadcast(msgList);
    }

    // 将msgList数据拷贝一份，再放入广播中发送
    private void sendBroadcast(List<Message> msgList)
    {
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.recvmessage");
        intent.putExtra("result", 1);
        // Copying the view into a new ArrayList detaches the payload from the caller's list before
        // it is put into the intent.
        List<Message> list = new ArrayList<Message>();
        list.addAll(msgList);
        Messages messages = new Messages(null, list);
        intent.putExtra("data", messages);

        // While the first-login flag is set, the chunk is dropped and only its size is logged;
        // nothing retries it.
        if (!CommonVariables.getIns().isFirstLogin())
        {
            Dispatcher.postLocBroadcast(intent);
        }
        else
        {
            Logger.warn("eSpaceHD",
                    "get a message , but loginAck is null  , return."
                            + msgList.size());
        }
    }
}
