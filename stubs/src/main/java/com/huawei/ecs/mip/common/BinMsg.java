// Stand-in for the maker's message library (ecs.mip): a binary message, tagged with its sender.
package com.huawei.ecs.mip.common;

public abstract class BinMsg extends BaseMsg
{
    protected SenderType sender = SenderType.ST_UNKNOWN;

    public SenderType getSender()
    {
        return sender;
    }
}
