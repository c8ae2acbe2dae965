package com.huawei.msghandler.auto;

import com.huawei.data.ExecuteResult;
import com.huawei.data.topic.Topic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.http.FileUploader;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.msghandler.json.LinkDataJsonBody;
import com.huawei.msghandler.topic.SendTopicHandler;

import java.util.List;

/**
 * Publishes a topic (text with pictures or video, or a link card) through SendTopicHandler; the
 * topic is cached and shown at once, and its send can be cancelled under its local id until its
 * publish request goes out: the uploads not yet started and the request are then skipped.
 */
public class AutoSendTopic implements AutoCancelStack.Cancelable
{
    private final SendTopicHandler handler;

    private boolean cancelled;

    private boolean sent;

    public AutoSendTopic(String user, LinkDataJsonBody linkData)
    {
        handler = new Handler(user, linkData);
    }

    public AutoSendTopic(String user, String content, List<String> media, boolean isVideo, boolean needToast)
    {
        handler = new Handler(user, content, media, isVideo, needToast);
    }

    public void sendForFirst()
    {
        AutoCancelStack.getIns().addAutoCancel(handler.getTopic().getTopicId(), this);
        handler.sendRequest();
    }

    @Override
    public synchronized boolean cancel()
    {
        if (isDone() || sent)
        {
            return false;
        }
        cancelled = true;
        return true;
    }

    @Override
    public synchronized boolean isDone()
    {
        return cancelled || !handler.getTopic().isSameSendState(Topic.SendState.SENDING);
    }

    /** Starts no further upload and sends no publish request once the send is cancelled. */
    private class Handler extends SendTopicHandler
    {
        Handler(String user, LinkDataJsonBody linkData)
        {
            super(user, linkData);
        }

        Handler(String user, String content, List<String> media, boolean isVideo, boolean needToast)
        {
            super(user, content, media, isVideo, needToast);
        }

        @Override
        public void onlyDoUpload(FileUploader transfer, MediaResource resource)
        {
            synchronized (AutoSendTopic.this)
            {
                if (cancelled)
                {
                    return;
                }
            }
            super.onlyDoUpload(transfer, resource);
        }

        @Override
        public ExecuteResult sendRequest(BaseMsg arg)
        {
            synchronized (AutoSendTopic.this)
            {
                if (cancelled)
                {
                    return null;
                }
                sent = true;
            }
            return super.sendRequest(arg);
        }
    }
}
