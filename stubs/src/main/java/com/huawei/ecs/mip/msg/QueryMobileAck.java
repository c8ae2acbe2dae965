// Stand-in for the message library's message class QueryMobileAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class QueryMobileAck extends DefaultAckMsg
{
    private List<String> list;
    private String desc;
    public List<String> getList() { return list; }
    public String getDesc() { return desc; }

    public static class Record
    {
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryMobile; }
}
