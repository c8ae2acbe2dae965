// Stand-in for the maker's message library (ecs.mip): base of every request message; Proxy.sendMsg assigns its sno.
package com.huawei.ecs.mip.common;

public abstract class ArgMsg extends BaseMsg
{
}
