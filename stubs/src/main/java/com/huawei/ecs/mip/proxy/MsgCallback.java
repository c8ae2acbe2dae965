// Stand-in for the maker's message library (ecs.mip.proxy): receives the messages Proxy delivers (acks of
// a request, pushes and TCP events registered with Proxy.registerCallback). Runs on Proxy's callback thread.
package com.huawei.ecs.mip.proxy;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.TcpEvent;

public class MsgCallback
{
    private final String name;
    private final Object param;
    private volatile int id;

    public MsgCallback(String name)
    {
        this(name, null);
    }

    public MsgCallback(String name, Object param)
    {
        this.name = name;
        this.param = param;
    }

    public String name()
    {
        return name;
    }

    public Object param()
    {
        return param;
    }

    /** id (sno) of the request this callback was last used for; Proxy.sendMsg sets it */
    public int id()
    {
        return id;
    }

    public void id(int id)
    {
        this.id = id;
    }

    /** Default: a TCP event (or its registered processor) processes itself with this callback's param. */
    public void onMsg(BaseMsg msg)
    {
        if (msg instanceof TcpEvent)
        {
            ((TcpEvent) msg).onProcess(param);
        }
    }
}
