// Stand-in for the maker's message library (ecs.mip): base of the ack messages that carry a return value (0 = success).
package com.huawei.ecs.mip.common;

public abstract class DefaultAckMsg extends BaseMsg
{
    protected int retval;

    public int getRetval()
    {
        return retval;
    }

    public void setRetval(int retval)
    {
        this.retval = retval;
    }
}
