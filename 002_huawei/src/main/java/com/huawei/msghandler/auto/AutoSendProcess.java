/*
 * Tries Proxy.sendMsg at once. If that fails, it keeps re-arming a one-shot task on a shared
 * scheduler that tries again after each delay. One done flag, guarded by the instance lock, means
 * sent, cancelled or given up, and every retry checks it first. sendForFirst must run first
 * because it sets the start time against which maxWaitTime is measured.
 */
package com.huawei.msghandler.auto;

import com.huawei.common.dispatcher.MessageDispatcher;
import com.huawei.common.os.ThreadTools;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.network.MsgTimeoutCallbackEx;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Sends a request and, while the connection cannot take it, sends it again every RETRY_MS until
 * it goes out, is cancelled, or maxWaitTime has passed; then its handler gets error -2. Once sent,
 * the ack goes to the callback and a timeout to the timeout callback.
 */
public class AutoSendProcess implements AutoCancelStack.Cancelable
{
    /**
     * Delay between the end of one attempt and the next try.
     */
    static final long RETRY_MS = 5000L;

    /**
     * One daemon thread serves every instance, so retries from all processes run one after another
     * on it.
     */
    static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(ThreadTools.daemon("AutoSend"));

    private final BaseMsg arg;
    private final MsgCallback cb;
    private final MsgTimeoutCallbackEx tcb;
    /**
     * Measured from start. It is read on every retry, so a change made after sendForFirst still
     * applies to later retries.
     */
    private long maxWaitTime = 60000L;
    private long start;
    /**
     * True once the message went out, was cancelled, or the retries gave up.
     */
    private boolean done;

    public AutoSendProcess(BaseMsg arg, MsgCallback cb, MsgTimeoutCallbackEx tcb)
    {
        this.arg = arg;
        this.cb = cb;
        this.tcb = tcb;
    }

    public void setMaxWaitTime(long maxWaitTime)
    {
        this.maxWaitTime = maxWaitTime;
    }

    /** First attempt; on failure the retries run in the background. @return true if it went out */
    public boolean sendForFirst()
    {
        // start must be set before the first retry is scheduled, or the elapsed-time check would
        // be measured from 0.
        start = System.currentTimeMillis();
        boolean sent = trySend();
        if (!sent)
        {
            scheduleRetry();
        }
        return sent;
    }

    private synchronized boolean trySend()
    {
        if (done)
        {
            return false;
        }
        // done takes the send result, so a failed send leaves done false and the next retry may
        // try again.
        done = Proxy.sendMsg(arg, cb, tcb);
        return done;
    }

    private void scheduleRetry()
    {
        TIMER.schedule(new Runnable()
        {
            @Override
            public void run()
            {
                // trySend checks done again under the lock, so a cancel that lands between these
                // two calls still stops the send.
                if (isDone() || trySend())
                {
                    return;
                }
                // With the defaults, retries come about 5 s, 10 s and so on up to 60 s after
                // start. When the retry near 60 s fails, elapsed is at least 60000, so the process
                // gives up.
                if (System.currentTimeMillis() - start >= maxWaitTime)
                {
                    // done is set before reporting, so a later cancel returns false and no retry
                    // sends the message.
                    synchronized (AutoSendProcess.this)
                    {
                        done = true;
                    }
                    Logger.beginInfo("eSpaceService").p("auto send gave up: ").p(arg.info()).end();
                    MessageDispatcher.getIns().errorHandler(arg, -2);
                    return;
                }
                // Re-armed only after a failed attempt, so attempts never overlap and each delay
                // starts after the previous try.
                scheduleRetry();
            }
        }, RETRY_MS, TimeUnit.MILLISECONDS);
    }

    @Override
    public synchronized boolean cancel()
    {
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
