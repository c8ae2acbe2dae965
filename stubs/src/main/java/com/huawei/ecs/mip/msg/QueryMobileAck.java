// Stand-in for the message library's message class QueryMobileAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class QueryMobileAck extends DefaultAckMsg
{
    private List<Record> list;
    private String desc;
    public List<Record> getList() { return list; }
    public String getDesc() { return desc; }

    /** one number of the query that belongs to an account */
    public static class Record implements java.io.Serializable
    {
        private String number;
        public String getNumber() { return number; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryMobile; }
}
