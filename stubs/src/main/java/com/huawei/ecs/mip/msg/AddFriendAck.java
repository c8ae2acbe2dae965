// Stand-in for the message library's message class AddFriendAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import com.huawei.ecs.mip.common.ErrorQuery;

public class AddFriendAck extends DefaultAckMsg
{
    private String type;
    private String errinfo;
    private ErrorQuery query;
    public String getType() { return type; }
    public String errinfo() { return errinfo; }
    public ErrorQuery getQuery() { return query; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_AddFriend; }
}
