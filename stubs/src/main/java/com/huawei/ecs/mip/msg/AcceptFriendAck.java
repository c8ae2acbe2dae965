// Stand-in for the message library's message class AcceptFriendAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class AcceptFriendAck extends DefaultAckMsg
{
    private String type;
    private boolean update;
    private String errinfo;
    public String getType() { return type; }
    public boolean isUpdate() { return update; }
    public String errinfo() { return errinfo; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_AcceptFriend; }
}
