/*
 * Wraps a SendTopicHandler built from either a link card or text with media. sendForFirst
 * registers this wrapper under the topic's id and starts the request. Completion is read from the
 * topic's send state: the process counts as done once the topic leaves SENDING or after a cancel.
 */
package com.huawei.msghandler.auto;

import com.huawei.data.topic.Topic;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.msghandler.json.LinkDataJsonBody;
import com.huawei.msghandler.topic.SendTopicHandler;

import java.util.List;

/**
 * Publishes a topic (text with pictures or video, or a link card) through SendTopicHandler; the
 * topic is cached and shown at once, and its send can be cancelled under its local id until the
 * server answers.
 */
public class AutoSendTopic implements AutoCancelStack.Cancelable
{
    private final SendTopicHandler handler;

    /**
     * Only cancel sets this flag, and isDone reports it.
     */
    private boolean cancelled;

    public AutoSendTopic(String user, LinkDataJsonBody linkData)
    {
        handler = new SendTopicHandler(user, linkData);
    }

    public AutoSendTopic(String user, String content, List<String> media, boolean isVideo, boolean needToast)
    {
        handler = new SendTopicHandler(user, content, media, isVideo, needToast);
    }

    public void sendForFirst()
    {
        // The key is the id the topic has when sending starts, and it is registered before the
        // request goes out.
        AutoCancelStack.getIns().addAutoCancel(handler.getTopic().getTopicId(), this);
        handler.sendRequest();
    }

    @Override
    public synchronized boolean cancel()
    {
        // isDone is entered while this object's lock is already held, which works because Java
        // monitors are reentrant.
        if (isDone())
        {
            return false;
        }
        cancelled = true;
        return true;
    }

    @Override
    public synchronized boolean isDone()
    {
        // Done as soon as the topic's send state is anything other than SENDING, whether the send
        // succeeded or failed.
        return cancelled || !handler.getTopic().isSameSendState(Topic.SendState.SENDING);
    }
}
