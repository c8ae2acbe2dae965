// Stand-in for the maker's message library (ecs.mip): event: an open connection was closed.
package com.huawei.ecs.mip.common;

public class TcpClosed extends TcpEvent
{}
