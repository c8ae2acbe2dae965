// Stand-in for the maker's message library (ecs.mip): event: a request got no ack in time (given to its TimedoutCallback).
package com.huawei.ecs.mip.common;

public class TcpTimedout extends TcpEvent
{}
