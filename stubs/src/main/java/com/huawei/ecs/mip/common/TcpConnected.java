// Stand-in for the maker's message library (ecs.mip): event: the connection to the server is up.
package com.huawei.ecs.mip.common;

public class TcpConnected extends TcpEvent
{
    /** address of the server that was connected to */
    public String connectedServerIp_;
}
