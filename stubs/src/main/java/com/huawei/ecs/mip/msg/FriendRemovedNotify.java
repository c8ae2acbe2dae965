// Stand-in for the message library's message class FriendRemovedNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class FriendRemovedNotify extends BaseMsg
{
    private String type;
    private String from;
    private String to;
    public String getType() { return type; }
    public String getFrom() { return from; }
    public String getTo() { return to; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_FriendRemoved; }
}
