// Stand-in for the maker's message library (ecs.mip): event: no address of the server could be reached.
package com.huawei.ecs.mip.common;

public class TcpUnreachable extends TcpEvent
{}
