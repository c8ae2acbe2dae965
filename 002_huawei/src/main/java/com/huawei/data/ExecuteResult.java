/*
 * Pairs a send flag with the callback registered for the request. The flag may be changed after
 * construction, and the callback is attached later through setCb.
 */
package com.huawei.data;

import com.huawei.ecs.mip.proxy.MsgCallback;

/**
 * Outcome of sending a request: whether it was sent, and the callback that will receive its ack.
 * The id is the request's message id, used to match the later response.
 */
public class ExecuteResult
{
    private boolean result;

    private MsgCallback cb;

    public ExecuteResult(boolean result)
    {
        this.result = result;
    }

    public boolean isResult()
    {
        return result;
    }

    public void setResult(boolean result)
    {
        this.result = result;
    }

    public void setCb(MsgCallback cb)
    {
        this.cb = cb;
    }

    /**
     * @return the id of the request, or -1 when there is no callback
     */
    public int getId()
    {
        // Before setCb runs, or after setCb(null), the id is -1.
        return null == cb ? -1 : cb.id();
    }
}
