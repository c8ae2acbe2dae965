// Stand-in for the message library's message class RejectFriendAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class RejectFriendAck extends DefaultAckMsg
{
    private String type;
    private String errinfo;
    public String getType() { return type; }
    public String errinfo() { return errinfo; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_RejectFriend; }
}
