/*
 * Sends one comment through an anonymous SendTopicCommentHandler and funnels every outcome into
 * finish. The handler's response and the synchronous failure check both go there, and cancel
 * shares the same done flag. Whichever of finish or cancel runs first sets done, so the result is
 * reported at most once and never after a cancel.
 */
package com.huawei.msghandler.auto;

import com.huawei.data.ExecuteResult;
import com.huawei.data.topic.TopicComment;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.msghandler.topic.SendTopicCommentHandler;

/**
 * Sends a comment and reports the outcome once to handleResponse: success with the server's
 * comment id, or failure (error ack, timeout or no connection). While pending it sits in
 * AutoCancelStack under the comment id; a cancelled send reports nothing.
 */
public abstract class AutoSendComment implements AutoCancelStack.Cancelable
{
    private final TopicComment comment;

    /**
     * Guarded by this object's lock. It is set exactly once, by whichever of finish or cancel runs
     * first.
     */
    private boolean done;

    protected AutoSendComment(TopicComment comment)
    {
        this.comment = comment;
    }

    protected abstract void handleResponse(boolean isSuccess, String commentId);

    private void finish(boolean isSuccess, String commentId)
    {
        // Only the check-and-set is done under the lock. handleResponse then runs without holding
        // the monitor, so a slow subclass callback cannot block cancel or isDone.
        synchronized (this)
        {
            if (done)
            {
                return;
            }
            done = true;
        }
        handleResponse(isSuccess, commentId);
    }

    public void sendForFirst()
    {
        // The process is registered under the comment's id before the request goes out, so it can
        // be cancelled from the moment sending starts.
        AutoCancelStack.getIns().addAutoCancel(comment.getCommentId(), this);
        SendTopicCommentHandler handler = new SendTopicCommentHandler(comment)
        {
            @Override
            public void handleResponse(boolean success, String commentId)
            {
                finish(success, commentId);
            }

            @Override
            public void onNetWorkError(BaseMsg msg, int status)
            {
                // With no message, -1 is passed in place of the message id.
                notifyError(msg == null ? -1 : msg.id(), status);
            }
        };
        ExecuteResult result = handler.sendRequest();
        // A null result is not treated as failure here; only an explicit false result reports
        // failure at once.
        if (result != null && !result.isResult())
        {
            finish(false, null);
        }
    }

    @Override
    public synchronized boolean cancel()
    {
        // Returns false once the outcome has been reported, so a cancel and a report never both
        // take effect.
        if (done)
        {
            return false;
        }
        done = true;
        return true;
    }

    @Override
    public synchronized boolean isDone()
    {
        return done;
    }
}
