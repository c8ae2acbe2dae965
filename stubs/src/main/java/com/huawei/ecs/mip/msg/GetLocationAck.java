// Stand-in for the message library's message class GetLocationAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class GetLocationAck extends DefaultAckMsg
{
    private String desc;
    private List<Location> list;
    public String getDesc() { return desc; }
    public List<Location> getList() { return list; }

    public static class Location
    {
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetLocation; }
}
