// Stand-in for the maker's message library (ecs.mip.proxy): told (onMsg with a TcpTimedout) when the
// request it was sent with gets no ack within waitMillis; arg() is that request.
package com.huawei.ecs.mip.proxy;

import com.huawei.ecs.mip.common.BaseMsg;

public class TimedoutCallback extends MsgCallback
{
    private final int waitMillis;
    private final BaseMsg arg;

    public TimedoutCallback(String name, Object param, int waitMillis, BaseMsg arg)
    {
        super(name, param);
        this.waitMillis = waitMillis;
        this.arg = arg;
    }

    public int waitMillis()
    {
        return waitMillis;
    }

    public BaseMsg arg()
    {
        return arg;
    }
}
