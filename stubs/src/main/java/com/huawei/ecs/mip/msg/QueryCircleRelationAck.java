// Stand-in for the message library's message class QueryCircleRelationAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.DefaultAckMsg;
import com.huawei.ecs.mip.common.CmdCode;
import java.util.List;

public class QueryCircleRelationAck extends DefaultAckMsg
{
    private List<Record> list;
    private String errinfo;
    public List<Record> getList() { return list; }
    public String errinfo() { return errinfo; }

    /** one account related to the user: relation is 0 invited by it, 1 relieved, 2 accepted, 3 rejected */
    public static class Record
    {
        private String account;
        private String name;
        private int relation;
        private long time;
        public String getAccount() { return account; }
        public String getName() { return name; }
        public int getRelation() { return relation; }
        public long getTime() { return time; }
    }
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryCircleRelation; }
}
