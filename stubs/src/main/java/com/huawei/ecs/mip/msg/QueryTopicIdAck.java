// Stand-in for the message library's message class QueryTopicIdAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class QueryTopicIdAck extends DefaultAckMsg
{
    private List<Record> list;
    private String errinfo;
    public List<Record> getList() { return list; }
    public String errinfo() { return errinfo; }

    public static class Record
    {
        private String topicId;
        private long updateTime;
        public String getTopicId() { return topicId; }
        public long getUpdateTime() { return updateTime; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryTopicId; }
}
