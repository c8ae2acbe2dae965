// Stand-in for the maker's message library (ecs.mip): base of the connection events Proxy delivers
// (TcpConnected, TcpClosed, TcpUnreachable, TcpTimedout). They are never sent on the wire.
package com.huawei.ecs.mip.common;

public abstract class TcpEvent extends BaseMsg
{
    /** no command code: events are not protocol messages */
    @Override
    public CmdCode getCmdCode()
    {
        return null;
    }

    /** Run by MsgCallback.onMsg with the callback's param; processor subclasses override it. */
    public void onProcess(Object param)
    {
    }
}
